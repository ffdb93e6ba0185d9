package functions

/** Receives a Kakao user after login: the fields the login page's SNS calls take, in their order. */
fun interface SevenArgFunction {
    fun invoke(name: String?, accessToken: String?, userId: Long?, email: String?, phone: String?, birthyear: String?, birthday: String?): Any?
}
