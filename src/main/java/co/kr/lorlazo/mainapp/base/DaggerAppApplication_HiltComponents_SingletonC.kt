package co.kr.lorlazo.mainapp.base

import datastore.PreferenceFileProducer

import di.AppInterceptor
import di.AppModule

import co.kr.lorlazo.mainapp.view.DLiveActivity
import co.kr.lorlazo.mainapp.view.LoginActivity
import co.kr.lorlazo.mainapp.view.MainActivity
import co.kr.lorlazo.mainapp.view.PhotoReviewDetailActivity
import co.kr.lorlazo.mainapp.view.PhotoReviewListActivity
import co.kr.lorlazo.mainapp.view.ProductActivity
import co.kr.lorlazo.mainapp.view.SettingActivity
import co.kr.lorlazo.mainapp.view.SubActivity

import com.google.gson.Gson

import app.callback.HomeFragment

import java.util.concurrent.TimeUnit

import android.app.Activity
import android.app.Service
import android.view.View

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle

/**
 * Root component. Each nested builder hands its parent implementations down to the child it
 * builds, so a child can reach every provider of the scopes above it.
 */
class DaggerAppApplication_HiltComponents_SingletonC private constructor() {
  companion object {
    @JvmStatic
    fun builder(): Builder = Builder()
  }

  class Builder {
    private var appModule: AppModule? = null

    private var applicationContextModule: W9.a_2? = null

    fun appModule(appModule: AppModule): Builder {
      this.appModule = appModule
      return this
    }

    fun applicationContextModule(applicationContextModule: W9.a_2): Builder {
      this.applicationContextModule = applicationContextModule
      return this
    }

    /**
     * An unset app module is replaced with a default one. The application context module has no
     * default, so build fails if it was never supplied.
     */
    fun build(): AppApplication_HiltComponents.SingletonC {
      if (appModule == null) {
        appModule = AppModule()
      }
      k2.f_2.f(W9.a_2::class.java, applicationContextModule)
      // A null context module fails here at the latest, through the non-null assertion.
      return SingletonCImpl(appModule!!, applicationContextModule!!)
    }
  }

  class ActivityCBuilder(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
  ) : AppApplication_HiltComponents.ActivityC.Builder {
    private var activity: Activity? = null

    override fun activity(activity: Activity): ActivityCBuilder {
      this.activity = activity
      return this
    }

    override fun build(): AppApplication_HiltComponents.ActivityC {
      k2.f_2.f(Activity::class.java, activity)
      return ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity!!)
    }
  }

  class ActivityCImpl(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    activity: Activity,
  ) : AppApplication_HiltComponents.ActivityC() {
    private val activityCImpl: ActivityCImpl = this

    /**
     * Fragments reuse this factory through FragmentCImpl, so a fragment and its host activity
     * resolve view models from the same key set.
     */
    override fun getHiltInternalFactoryFactory(): U9.c_2 {
      val viewModelKeys = getViewModelKeys()
      val builder = ViewModelCBuilder(singletonCImpl, activityRetainedCImpl)
      return U9.c_2(viewModelKeys, builder)
    }

    /**
     * These keys must match those in ViewModelCImpl.getHiltViewModelMap. A key listed here without
     * a provider there has nothing to resolve it.
     */
    override fun getViewModelKeys(): Map<Class<*>, Boolean> {
      val included = true
      // keyed by view model class name
      val keys = W7.c0_2.e("y2.h", included, "y2.C", included, "y2.N", included, "y2.j0", included)
      return Y9.b_2(keys, 0)
    }

    override fun getViewModelComponentBuilder(): T9.f_2 = ViewModelCBuilder(singletonCImpl,
        activityRetainedCImpl)

    override fun fragmentComponentBuilder(): T9.c_2 = FragmentCBuilder(singletonCImpl,
        activityRetainedCImpl, activityCImpl)

    override fun viewComponentBuilder(): T9.e_2 = ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl)

    /**
     * No members are injected into these activities. The overrides exist only because the
     * component interface declares them.
     */
    override fun injectMainActivity(mainActivity: MainActivity) {
    }

    override fun injectLoginActivity(loginActivity: LoginActivity) {
    }

    override fun injectSubActivity(subActivity: SubActivity) {
    }

    override fun injectDLiveActivity(dLiveActivity: DLiveActivity) {
    }

    override fun injectSettingActivity(settingActivity: SettingActivity) {
    }

    override fun injectPhotoReviewListActivity(photoReviewListActivity: PhotoReviewListActivity) {
    }

    override fun injectPhotoReviewDetailActivity(photoReviewDetailActivity: PhotoReviewDetailActivity) {
    }

    override fun injectProductActivity(productActivity: ProductActivity) {
    }
  }

  class ActivityRetainedCBuilder(
    private val singletonCImpl: SingletonCImpl,
  ) : AppApplication_HiltComponents.ActivityRetainedC.Builder {
    private var savedStateHandleHolder: V9.j_2? = null

    override fun savedStateHandleHolder(savedStateHandleHolder: V9.j_2): ActivityRetainedCBuilder {
      this.savedStateHandleHolder = savedStateHandleHolder
      return this
    }

    override fun build(): AppApplication_HiltComponents.ActivityRetainedC {
      k2.f_2.f(V9.j_2::class.java, savedStateHandleHolder)
      return ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder!!)
    }
  }

  class ActivityRetainedCImpl(
    private val singletonCImpl: SingletonCImpl,
    savedStateHandleHolder: V9.j_2,
  ) : AppApplication_HiltComponents.ActivityRetainedC() {
    internal lateinit var provideActivityRetainedLifecycleProvider:
        Y9.c_2<P9.a_2>

    private val activityRetainedCImpl: ActivityRetainedCImpl = this

    init {
      initialize(savedStateHandleHolder)
    }

    override fun activityComponentBuilder(): T9.a_2 = ActivityCBuilder(singletonCImpl,
        activityRetainedCImpl)

    override fun getActivityRetainedLifecycle(): P9.a_2 =
        provideActivityRetainedLifecycleProvider.get()

    /**
     * The only entry in this scope is id 0. Any other id reaching the provider below throws
     * AssertionError.
     */
    private fun initialize(savedStateHandleHolder: V9.j_2) {
      this.provideActivityRetainedLifecycleProvider = Y9.a_2.a(SwitchingProvider<P9.a_2>(singletonCImpl,
          activityRetainedCImpl, 0))
    }

    class SwitchingProvider<T : Any>(
      private val singletonCImpl: SingletonCImpl,
      private val activityRetainedCImpl: ActivityRetainedCImpl,
      private val id: Int,
    ) : Y9.c_2<T> {
      override fun `get`(): T {
        val result = when (id) {
          0 -> U9.h_2() as T
          else -> throw AssertionError(id)
        }
        return result
      }
    }
  }

  class ServiceCBuilder(
    private val singletonCImpl: SingletonCImpl,
  ) : AppApplication_HiltComponents.ServiceC.Builder {
    private var service: Service? = null

    override fun service(service: Service): ServiceCBuilder {
      this.service = service
      return this
    }

    override fun build(): AppApplication_HiltComponents.ServiceC {
      k2.f_2.f(Service::class.java, service)
      return ServiceCImpl(singletonCImpl, service!!)
    }
  }

  class ServiceCImpl(
    private val singletonCImpl: SingletonCImpl,
    service: Service,
  ) : AppApplication_HiltComponents.ServiceC() {
    private val serviceCImpl: ServiceCImpl = this
  }

  class SingletonCImpl(
    private val appModule: AppModule,
    private val applicationContextModule: W9.a_2,
  ) : AppApplication_HiltComponents.SingletonC() {
    /**
     * Each provider is assigned in initialize, which the constructor calls. Calling get on one
     * before the constructor finishes throws UninitializedPropertyAccessException.
     */
    internal lateinit var provideDataStoreProvider: Y9.c_2<b0.i_2<Preferences>>

    internal lateinit var provideOKHttpClientProvider: Y9.c_2<bc.z_2>

    internal lateinit var provideRetrofitProvider: Y9.c_2<vc.U_2>

    internal lateinit var provideApiProvider: Y9.c_2<AppApi>

    internal lateinit var provideKaKaoApiRetrofitProvider: Y9.c_2<vc.U_2>

    internal lateinit var provideKakaoApiProvider: Y9.c_2<KakaoApiService>

    internal lateinit var appRepositoryImplProvider: Y9.c_2<AppRepositoryImpl>

    internal lateinit var bindAppRepositoryProvider: Y9.c_2<AppRepository>

    private val singletonCImpl: SingletonCImpl = this

    init {
      initialize(appModule, applicationContextModule)
    }

    override fun getDisableFragmentGetContextFix(): Set<Boolean> {
      // reading the field makes sure its class is initialized first
      W7.J_2.c
      return W7.d0_2.j as Set<Boolean>
    }

    override fun retainedComponentBuilder(): T9.b_2 =
        ActivityRetainedCBuilder(singletonCImpl)

    override fun serviceComponentBuilder(): T9.d_2 = ServiceCBuilder(singletonCImpl)

    override fun injectAppApplication(appApplication: AppApplication) {
    }

    /**
     * Assignment order does not matter here, because SwitchingProvider reads the other fields only
     * inside get. The id chains are 0 -> {1, 2, 5}, 2 -> 3 -> 4, and 5 -> 6 -> 4, so both Retrofit
     * instances draw on the same HTTP client provider.
     */
    private fun initialize(appModule: AppModule, applicationContextModule: W9.a_2) {
      this.provideDataStoreProvider = Y9.a_2.a(SwitchingProvider<b0.i_2<Preferences>>(singletonCImpl,
          1))
      this.provideOKHttpClientProvider = Y9.a_2.a(SwitchingProvider<bc.z_2>(singletonCImpl,
          4))
      this.provideRetrofitProvider = Y9.a_2.a(SwitchingProvider<vc.U_2>(singletonCImpl,
          3))
      this.provideApiProvider = Y9.a_2.a(SwitchingProvider<AppApi>(singletonCImpl,
          2))
      this.provideKaKaoApiRetrofitProvider = Y9.a_2.a(SwitchingProvider<vc.U_2>(singletonCImpl,
          6))
      this.provideKakaoApiProvider = Y9.a_2.a(SwitchingProvider<KakaoApiService>(singletonCImpl,
          5))
      // This provider is left unwrapped, and each get on it constructs a new AppRepositoryImpl.
      // Consumers go through bindAppRepositoryProvider instead.
      this.appRepositoryImplProvider = SwitchingProvider<AppRepositoryImpl>(singletonCImpl, 0)
      this.bindAppRepositoryProvider = Y9.a_2.a(appRepositoryImplProvider as Y9.c_2<AppRepository>)
    }

    class SwitchingProvider<T : Any>(
      private val singletonCImpl: SingletonCImpl,
      private val id: Int,
    ) : Y9.c_2<T> {
      /**
       * Ids must match the numbers used in initialize. An unlisted id throws AssertionError rather
       * than returning null.
       */
      override fun `get`(): T {
        val result = when (id) {
          0 -> AppRepositoryImpl(singletonCImpl.provideDataStoreProvider.get(),
              singletonCImpl.provideApiProvider.get(), singletonCImpl.provideKakaoApiProvider.get()) as T
          1 -> {
            // The context comes from the application context module. A null is rejected with the
            // same message used for every non-null provision.
            val context = singletonCImpl.applicationContextModule.a
            if (context == null) {
              throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
            // The second argument to PreferenceFileProducer is passed through as given.
            val dataStore = PreferenceDataStoreFactory.create(produceFile = PreferenceFileProducer(context, 3))
            if (dataStore == null) {
              throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
            dataStore as T
          }
          2 -> {
            val retrofit = singletonCImpl.provideRetrofitProvider.get()
            retrofit.b(AppApi::class.java) as T
          }
          3 -> {
            val okHttpClient = singletonCImpl.provideOKHttpClientProvider.get()
            // Both Retrofit instances get a fresh Gson-backed converter and the shared HTTP
            // client. They differ only in base URL.
            val retrofitBuilder = k2.i_2(15)
            val gson = Gson()
            val converterFactory = wc.a_2(gson)
            (retrofitBuilder.d as ArrayList<Any>).add(converterFactory)
            retrofitBuilder.b = okHttpClient
            retrofitBuilder.j(Const.BASE_URL)
            retrofitBuilder.k() as T
          }
          4 -> {
            // Only Const.HOST_URL is in the traced host map. Requests to any other host, such as
            // the Kakao API, are not listed for trace headers.
            val tracedHosts = listOf(Const.HOST_URL)
            val clientBuilder = bc.y_2()
            val unit = TimeUnit.SECONDS
            // Three 30-second timeouts are set, so one slow call waits up to 30 s at each of these
            // limits before failing.
            clientBuilder.x = cc.e_2.b(30L, unit)
            clientBuilder.y = cc.e_2.b(30L, unit)
            clientBuilder.z = cc.e_2.b(30L, unit)
            // every traced host gets both tracing header types
            val headerTypesByHost = tracedHosts.associateWith { setOf(Z5.c_2.DATADOG, Z5.c_2.TRACECONTEXT) }
            val requestListener = w8.b_2(16)
            val sampler = U8.f_2(Z4.d_2(0, 4))
            val attributesProvider = P7.e_2(15)
            // This is the first of two tracing interceptors registered through the same builder
            // call. The second, added further down, uses a different sampler.
            clientBuilder.a(W4.e_2(headerTypesByHost, requestListener, attributesProvider, sampler))
            val networkHeaderTypesByHost = tracedHosts.associateWith { setOf(Z5.c_2.DATADOG, Z5.c_2.TRACECONTEXT) }
            val networkRequestListener = w8.b_2(16)
            val networkSampler = U8.f_2(Z4.d_2(0, 4))
            // The network-level interceptor is passed null where the other two receive an
            // attributes provider.
            val networkInterceptor = Z4.e_2(networkHeaderTypesByHost, networkRequestListener, null, networkSampler)
            clientBuilder.d.add(networkInterceptor)
            clientBuilder.e = W4.b_2()
            val fullHeaderTypesByHost = tracedHosts.associateWith { setOf(Z5.c_2.DATADOG, Z5.c_2.TRACECONTEXT) }
            val fullRequestListener = w8.b_2(16)
            val fullAttributesProvider = P7.e_2(15)
            val fullSampler = k2.c_2(100.0F)
            clientBuilder.a(W4.e_2(fullHeaderTypesByHost, fullRequestListener, fullAttributesProvider, fullSampler))
            // This is added after both tracing interceptors registered through the same call, so
            // it follows them in registration order.
            clientBuilder.a(AppInterceptor())
            bc.z_2(clientBuilder) as T
          }
          5 -> {
            val retrofit = singletonCImpl.provideKaKaoApiRetrofitProvider.get()
            retrofit.b(KakaoApiService::class.java) as T
          }
          6 -> {
            val okHttpClient = singletonCImpl.provideOKHttpClientProvider.get()
            val retrofitBuilder = k2.i_2(15)
            val gson = Gson()
            val converterFactory = wc.a_2(gson)
            (retrofitBuilder.d as ArrayList<Any>).add(converterFactory)
            retrofitBuilder.b = okHttpClient
            // The Kakao client keeps its own fixed base URL but shares the HTTP client, so the
            // same timeouts and interceptors apply to its calls.
            retrofitBuilder.j(Const.SERVER ?: "https://kapi.kakao.com")
            retrofitBuilder.k() as T
          }
          else -> throw AssertionError(id)
        }
        return result
      }
    }
  }

  class ViewModelCBuilder(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
  ) : AppApplication_HiltComponents.ViewModelC.Builder {
    private var savedStateHandle: SavedStateHandle? = null

    private var viewModelLifecycle: P9.b_2? = null

    override fun savedStateHandle(savedStateHandle: SavedStateHandle): ViewModelCBuilder {
      this.savedStateHandle = savedStateHandle
      return this
    }

    override fun viewModelLifecycle(viewModelLifecycle: P9.b_2): ViewModelCBuilder {
      this.viewModelLifecycle = viewModelLifecycle
      return this
    }

    /**
     * Both the saved state handle and the lifecycle are required. Either one left unset fails at
     * the non-null assertions below.
     */
    override fun build(): AppApplication_HiltComponents.ViewModelC {
      k2.f_2.f(SavedStateHandle::class.java, savedStateHandle)
      k2.f_2.f(P9.b_2::class.java, viewModelLifecycle)
      return ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle!!,
          viewModelLifecycle!!)
    }
  }

  class ViewModelCImpl(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    savedStateHandle: SavedStateHandle,
    viewModelLifecycle: P9.b_2,
  ) : AppApplication_HiltComponents.ViewModelC() {
    internal lateinit var loginViewModelProvider: Y9.c_2<y2.h>

    internal lateinit var mainViewModelProvider: Y9.c_2<app.viewmodel.C>

    internal lateinit var settingViewModelProvider: Y9.c_2<app.viewmodel.N>

    internal lateinit var subViewModelProvider: Y9.c_2<y2.j0>

    private val viewModelCImpl: ViewModelCImpl = this

    init {
      initialize(savedStateHandle, viewModelLifecycle)
    }

    /**
     * The key strings must stay identical to those in ActivityCImpl.getViewModelKeys.
     */
    override fun getHiltViewModelMap(): Map<Class<*>, ca.a_2<*>> {
      // keyed by view model class name
      val providers = W7.c0_2.e("y2.h", loginViewModelProvider, "y2.C", mainViewModelProvider, "y2.N",
          settingViewModelProvider, "y2.j0", subViewModelProvider)
      return Y9.b_2(providers, 0)
    }

    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = W7.c0_2.g as Map<Class<*>, Any>

    /**
     * The view model providers are not wrapped. Each get constructs a new view model, and each one
     * receives the repository from bindAppRepositoryProvider.
     */
    private fun initialize(savedStateHandle: SavedStateHandle,
        viewModelLifecycle: P9.b_2) {
      this.loginViewModelProvider = SwitchingProvider<y2.h>(singletonCImpl,
          activityRetainedCImpl, viewModelCImpl, 0)
      this.mainViewModelProvider = SwitchingProvider<app.viewmodel.C>(singletonCImpl,
          activityRetainedCImpl, viewModelCImpl, 1)
      this.settingViewModelProvider = SwitchingProvider<app.viewmodel.N>(singletonCImpl,
          activityRetainedCImpl, viewModelCImpl, 2)
      this.subViewModelProvider = SwitchingProvider<y2.j0>(singletonCImpl,
          activityRetainedCImpl, viewModelCImpl, 3)
    }

    class SwitchingProvider<T : Any>(
      private val singletonCImpl: SingletonCImpl,
      private val activityRetainedCImpl: ActivityRetainedCImpl,
      private val viewModelCImpl: ViewModelCImpl,
      private val id: Int,
    ) : Y9.c_2<T> {
      override fun `get`(): T {
        val result = when (id) {
          0 -> y2.h(singletonCImpl.bindAppRepositoryProvider.get()) as T
          1 -> app.viewmodel.C(singletonCImpl.bindAppRepositoryProvider.get()) as T
          2 -> app.viewmodel.N(singletonCImpl.bindAppRepositoryProvider.get()) as T
          3 -> y2.j0(singletonCImpl.bindAppRepositoryProvider.get()) as T
          else -> throw AssertionError(id)
        }
        return result
      }
    }
  }

  class ViewCBuilder(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    private val activityCImpl: ActivityCImpl,
  ) : AppApplication_HiltComponents.ViewC.Builder {
    private var view: View? = null

    override fun view(view: View): ViewCBuilder {
      this.view = view
      return this
    }

    override fun build(): AppApplication_HiltComponents.ViewC {
      k2.f_2.f(View::class.java, view)
      return ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view!!)
    }
  }

  class ViewCImpl(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    private val activityCImpl: ActivityCImpl,
    view: View,
  ) : AppApplication_HiltComponents.ViewC() {
    private val viewCImpl: ViewCImpl = this
  }

  class FragmentCBuilder(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    private val activityCImpl: ActivityCImpl,
  ) : AppApplication_HiltComponents.FragmentC.Builder {
    private var fragment: Fragment? = null

    override fun fragment(fragment: Fragment): FragmentCBuilder {
      this.fragment = fragment
      return this
    }

    override fun build(): AppApplication_HiltComponents.FragmentC {
      k2.f_2.f(Fragment::class.java, fragment)
      return FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment!!)
    }
  }

  class FragmentCImpl(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    private val activityCImpl: ActivityCImpl,
    fragment: Fragment,
  ) : AppApplication_HiltComponents.FragmentC() {
    private val fragmentCImpl: FragmentCImpl = this

    /**
     * Delegating to the activity keeps fragment view models keyed and built the same way as the
     * host activity's.
     */
    override fun getHiltInternalFactoryFactory(): U9.c_2 =
        activityCImpl.getHiltInternalFactoryFactory()

    override fun viewWithFragmentComponentBuilder(): T9.g_2 =
        ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl)

    override fun injectHomeFragment(homeFragment: HomeFragment) {
    }
  }

  class ViewWithFragmentCBuilder(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    private val activityCImpl: ActivityCImpl,
    private val fragmentCImpl: FragmentCImpl,
  ) : AppApplication_HiltComponents.ViewWithFragmentC.Builder {
    private var view: View? = null

    override fun view(view: View): ViewWithFragmentCBuilder {
      this.view = view
      return this
    }

    override fun build(): AppApplication_HiltComponents.ViewWithFragmentC {
      k2.f_2.f(View::class.java, view)
      return ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl,
          fragmentCImpl, view!!)
    }
  }

  class ViewWithFragmentCImpl(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    private val activityCImpl: ActivityCImpl,
    private val fragmentCImpl: FragmentCImpl,
    view: View,
  ) : AppApplication_HiltComponents.ViewWithFragmentC() {
    private val viewWithFragmentCImpl: ViewWithFragmentCImpl = this
  }
}
