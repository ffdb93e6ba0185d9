package app.dispatch2

import Y2.x_2
import android.util.Log
import co.kr.lorlazo.mainapp.base.AppApplication
import co.kr.lorlazo.mainapp.base.OpPrList
import com.braze.ui.banners.jsinterface.BannerJavascriptInterface
import java.io.File

/**
 * Behaviour is picked by kind. Each branch casts obj to the type it expects, so input of the wrong
 * type throws ClassCastException rather than returning null.
 */
class DispatchFunction(val kind: Int) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        return when (this.kind) {
            0 -> (obj as ElementSequence).iterator()
            1 -> obj
            2 -> obj == null
            // A null obj passes both casts and yields null; a non-null ha.f_2 that is not a Kb.s_2
            // also yields null.
            3 -> (obj as ha.f_2?) as? Kb.s_2
            4 -> {
                val assume = obj as Vb.a_2
                assume.b = ea.s_2.a
                Unit
            }

            5 -> {
                val assume = obj as Vb.a_2
                assume.a(
                    "JsonPrimitive",
                    Yb.o_2(x_2(22))
                )
                assume.a(
                    "JsonNull",
                    Yb.o_2(x_2(23))
                )
                assume.a(
                    "JsonLiteral",
                    Yb.o_2(x_2(24))
                )
                assume.a(
                    "JsonObject",
                    Yb.o_2(x_2(25))
                )
                assume.a(
                    "JsonArray",
                    Yb.o_2(x_2(26))
                )
                Unit
            }

            6 -> {
                val entry = obj as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as Yb.l_2?
                val builder = StringBuilder()
                Zb.x_2.a(key, builder)
                // The key is written into builder by Zb.x_2.a before the colon, and the value
                // after it. A null value is appended as "null".
                builder.append(':').append(value).toString()
            }

            7 -> AppApplication.registerPushToken(obj as String)
            8 -> BannerJavascriptInterface.i(obj as Double)
            9 -> {
                val assume = obj as b0.b_2
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", assume)
                i9.k.b
            }

            10 -> com.braze.triggers.managers.a_2.a(obj as File)
            11 -> {
                obj as String
                Unit
            }
            // Kinds 11 to 15 only check that obj is a String and return Unit.
            12,13 -> {
                obj as String
                Unit
            }
            14,15 -> {
                obj as String
                Unit
            }
            else -> {
                // Every kind above 15 lands here. A missing code becomes the empty string, never
                // null.
                val assume = obj as OpPrList
                assume.OP_PB_CODE ?: ""

            }
        }
    }

    /**
     * source is ignored, so this constructor always builds kind 4.
     */
    constructor(source: Tb.a_2?) : this(4)
}
