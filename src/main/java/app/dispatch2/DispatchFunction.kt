package app.dispatch2

import co.kr.lorlazo.mainapp.base.AppApplication
import co.kr.lorlazo.mainapp.base.OpPrList

/**
 * Behaviour is picked by kind. Each branch casts obj to the type it expects, so input of the wrong
 * type throws ClassCastException rather than returning null.
 */
class DispatchFunction(val kind: Int) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        return when (this.kind) {
            7 -> AppApplication.registerPushToken(obj as String)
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

}
