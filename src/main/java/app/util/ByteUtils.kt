/*
 * Small helpers for division with a zero guard, stack-trace text and lowercase hex encoding.
 */
package app.util

import java.io.PrintWriter
import java.io.StringWriter

object ByteUtils
{
	val lock = Any()

	fun divideInt(a: Int, b: Float): Int
	{
		// A zero divisor returns the dividend unchanged: divideInt(7, 0f) gives 7, while
		// divideInt(7, 2f) gives 3.
		if(b == 0f) {
			return a
		}

		return (a / b).toInt()
	}

	fun divideLong(a: Long, b: Float): Long
	{
		if(b == 0f) {
			return a
		}

		return (a / b).toLong()
	}

	fun stackTraceToString(th: Throwable): String
	{
		val stringWriter = StringWriter()
		val printWriter = PrintWriter(stringWriter)

		th.printStackTrace(printWriter)

		return stringWriter.toString()
	}

	fun toHex(bytes: ByteArray): String
	{
		val hexArray = "0123456789abcdef".toCharArray()
		val hexChars = CharArray(bytes.size * 2)

		var j = 0
		var v: Int
		while(j < bytes.size) {
			// The mask maps negative bytes to 0–255, so -1 becomes "ff".
			v = bytes[j].toInt() and 0xFF
			hexChars[j * 2] = hexArray[v ushr 0x4]
			hexChars[j * 2 + 1] = hexArray[v and 0x0F]

			j++
		}

		return String(hexChars)
	}
}
