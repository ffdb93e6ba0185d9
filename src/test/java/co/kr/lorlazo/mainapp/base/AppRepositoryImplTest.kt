package co.kr.lorlazo.mainapp.base

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppRepositoryImplTest {
    @get:Rule val folder = TemporaryFolder()
    private val server = MockWebServer()
    private lateinit var repository: AppRepositoryImpl

    @Before
    fun setUp() {
        server.start()
        val retrofit = Retrofit.Builder().baseUrl(server.url("/")).client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create()).build()
        val dataStore = PreferenceDataStoreFactory.create { File(folder.root, "test.preferences_pb") }
        repository = AppRepositoryImpl(dataStore, retrofit.create(AppApi::class.java), retrofit.create(KakaoApiService::class.java))
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun menusComeFromTheIndexCall() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"result":"SUCCESS","dealStartTime":"1000","dealEndTime":"2200","List1":[{"title":"홈","url":"/index.do","new":"new"}]}"""))

        val menus = repository.getMenuData()!!

        assertEquals("/common/apiTbcAppIndex.do", server.takeRequest().path)
        assertEquals(MenuData(null, "홈", "/index.do", "new"), menus.single())
    }

    @Test
    fun addCartPostsTheFormAndReturnsTheCartData() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"result":"SUCCESS","data":{"certify":"Y","returnValue":"OK","cartCnt":3}}"""))

        val cart = repository.addCart("P1", "11,12", "user1", "2", "S9")

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/common/apiTbcAddCart.do", request.path)
        assertEquals("PB_CODE=P1&PO_SEQs=11%2C12&USER_ID=user1&PB_CNT=2&SESSION_ID=S9", request.body.readUtf8())
        assertEquals(CartData(null, "Y", "OK", 3), cart)
    }

    @Test
    fun versionCallThatFailsGivesTheMaintenanceValue() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(500))

        assertEquals(VersionData("시스템점검", "000", false), repository.getVersionData())
        assertEquals("/common/initAppStartJson.do?app_cd=10", server.takeRequest().path)
    }

    @Test
    fun savedFieldsComeBackInUserData() = runBlocking {
        assertEquals(false, repository.getUserData().isLogin)

        repository.saveData(Const.IS_LOGIN, true)
        repository.saveData(Const.USER_ID, "user1")
        repository.saveData(Const.ACCESS_TOKEN, "token-a")

        val user = repository.getUserData()
        assertEquals(true, user.isLogin)
        assertEquals("user1", user.userID)
        assertEquals("token-a", user.accessToken)
        assertEquals("", user.refreshToken)
        assertEquals("token-a", repository.loadStringData(Const.ACCESS_TOKEN))
    }
}
