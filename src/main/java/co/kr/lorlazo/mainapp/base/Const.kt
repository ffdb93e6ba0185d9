/*
 * Holds the app's server addresses and the string keys for saved preferences and stored settings.
 * The URLs are built once, when the object is first used. SERVER is read from the system property,
 * BASE_URL and IMAGE_URL fall back to fixed hosts when it is unset, and each page URL appends a
 * path to BASE_URL. None of these values change afterwards while the process runs.
 */
package co.kr.lorlazo.mainapp.base

object Const {

    /**
     * The system property "lorlazo.server" (a base URL such as http://127.0.0.1:8080) points BASE_URL, IMAGE_URL,
     * HOST_URL and the Kakao API at another server, e.g. the stand-in in stubs/; unset, the shop's own hosts stay.
     */
    val SERVER: String? = System.getProperty("lorlazo.server")

    /**
     * This must stay below SERVER. Object initializers run top to bottom, and reading SERVER
     * before its own initializer ran would give null and quietly select the default host.
     */
    val BASE_URL = SERVER ?: "https://m.shop.example"
    val IMAGE_URL = SERVER ?: "https://image.shop.example"
    val HOST_URL = SERVER?.substringAfter("://") ?: "m.shop.example"

    // 리뷰 이미지 URL
    val PHOTO_REVIEW_IMAGE = "http://image.shop.example/upload/C00001/mypage/review/250"
    /**
     * This address and the one above are fixed strings that ignore SERVER, unlike the lounge path
     * below, which follows IMAGE_URL.
     */
    val PHOTO_REVIEW_PROFILE_IMAGE = "http://image.shop.example/upload/C00001/mypage/profile/tbc/"
    val PHOTO_REVIEW_LOUNGE_IMAGE = "${IMAGE_URL}/tbcImg/web/images/lounge/"

    val HOME_URL = "${BASE_URL}/index.do"
    val CATEGORY_URL = "${BASE_URL}/category/index.do"
    val MY_PAGE_URL = "${BASE_URL}/mypage/main.do"
    val ORDER_LIST_URL = "${BASE_URL}/mypage/myOrderList.do"
    val RECENT_LIST_URL = "${BASE_URL}/product/recentList.do"
    val LOGIN_URL = "${BASE_URL}/secure/login.do"
    val SIGN_UP_URL = "${BASE_URL}/member/join/join.do"
    val SEARCH_URL = "${BASE_URL}/search/search_init.do"
    val SEARCH_DETAIL_URL = "${BASE_URL}/search/hsearch.do"
    val CART_URL = "${BASE_URL}/order/cart/list.do"

    const val MALL_CD = "009"

    //Preferences Key
    const val PREFERENCES_NAME = "lorlazo"
    /**
     * The string values, not the constant names, are the stored keys, so changing a value leaves
     * entries saved under the old text unreachable.
     */
    const val CART_COUNT = "cart_count"
    const val USER_ID = "user_id"
    const val USER_PW = "user_pw"
    const val USER_NAME = "user_name"
    const val COOKIE_PW = "cookie_pw"
    const val NOTIFICATION_PERMISSION = "notification_permission"

    //Storage Key
    const val DATA_STORE_NAME = "lorlazo_data_store"
    /**
     * The key text here differs from the constant name, so readers and writers must both go
     * through IS_LAUNCHED rather than a literal.
     */
    const val IS_LAUNCHED = "isTutorial"
    const val IS_LOGIN = "is_login"
    const val IS_AUTO_LOGIN = "is_auto_login"
    const val IS_BIO_LOGIN = "is_bio_login"
    const val IS_PUSH = "is_push"
    const val PUSH_DATE = "push_date"
    const val FNB_ONLY_BUY_FLAG = "fnb_only_buy_flag"
    const val FIID = "firebase_installation_id"

    val AIRBRIDGE_APP_NAME = "YOUR_AIRBRIDGE_APP_NAME"

    const val ACCESS_TOKEN = "accessToken"
    const val REFRESH_TOKEN = "refreshToken"

    // 회원 번호
    const val CM_SEQ = "cm_seq"

    const val IS_NIGHT_PUSH = "is_night_push"
    const val REVIEW_ONBOARDING = "review_onboarding"


    const val TYPE_MAIN = "type_main"
    const val TYPE_SUB = "type_sub"

    const val TYPE_DLIVE  = "type_d_live"

    //야간알림
    const val NIGHT_PUSH_DATE = "night_push_date"

    // 팝업 미시청 체크
    const val POP_UP_DATE = "popup_date"

    //이벤트 플로팅 버튼
    const val EVENT_FLOATING_BUTTON_DATE  = "event_floating_button_date"

    //직원 여부
    const val EMPLOYEE_YN = "employ_yn"

    const val PUNG_CART_TIMER_DATE = "pung_cart_timer_date"

}
