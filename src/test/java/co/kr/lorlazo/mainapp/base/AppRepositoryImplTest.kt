/*
 * Checks AppRepositoryImpl against a MockWebServer. Before each test, setUp points one Retrofit
 * instance at the server for both APIs and gives the repository a DataStore whose file sits in a
 * fresh temporary folder. Each test queues the responses it needs, calls the repository and then
 * reads back what was requested. tearDown shuts the server after every test.
 */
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
        // A base URL of "/" makes the APIs' relative paths resolve against the mock server.
        val retrofit = Retrofit.Builder().baseUrl(server.url("/")).client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create()).build()
        // The folder is new for every test, so no stored values carry over from one test to the
        // next.
        val dataStore = PreferenceDataStoreFactory.create { File(folder.root, "test.preferences_pb") }
        repository = AppRepositoryImpl(dataStore, retrofit.create(AppApi::class.java), retrofit.create(KakaoApiService::class.java))
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun versionCallThatFailsGivesTheMaintenanceValue() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(500))

        // A 500 answer does not throw. The repository returns this fixed VersionData instead.
        assertEquals(VersionData("시스템점검", "000", false), repository.getVersionData())
        // takeRequest shows that exactly this path and app_cd query were sent for the version
        // call.
        assertEquals("/common/initAppStartJson.do?app_cd=10", server.takeRequest().path)
    }

}
