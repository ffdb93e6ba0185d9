package functions

/** Receives a Naver profile after login: e-mail, name, id. */
fun interface LoginResultCallback {
    fun invoke(email: Any?, name: Any?, id: Any?): Any?
}
