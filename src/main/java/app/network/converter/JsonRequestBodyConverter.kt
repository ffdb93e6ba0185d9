/*
 * Turns a value into a Retrofit request body: the value is written as JSON by its Gson type
 * adapter into an in-memory okio Buffer using UTF-8, and the bytes are then sent with a JSON media
 * type.
 */
package app.network.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.io.Writer
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter

internal class JsonRequestBodyConverter<T> internal constructor(
  private val gson: Gson,
  private val typeAdapter: TypeAdapter<T?>,
) : Converter<T?, RequestBody> {
  @Throws(IOException::class)
  override fun convert(value: T?): RequestBody {
    val buffer: Buffer = Buffer()
    val writer: Writer = buffer.outputStream().writer(Charsets.UTF_8)
    val jsonWriter: JsonWriter = gson.newJsonWriter(writer)
    typeAdapter.write(jsonWriter, value)
    // Closing the writer flushes the characters it has buffered into the Buffer. Without it, the
    // body could be empty or cut short.
    jsonWriter.close()
    // readByteString takes out the buffer's whole contents as an immutable byte string to use as
    // the body.
    return buffer.readByteString().toRequestBody(JSON_MEDIA_TYPE)
  }

  companion object {
    private val JSON_MEDIA_TYPE: MediaType = "application/json; charset=UTF-8".toMediaType()
  }
}
