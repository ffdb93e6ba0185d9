/*
 * Builds the app's dependency graph as a tree of Hilt components: a singleton root, an
 * activity-retained child, then activity, view model, fragment, view and service components below
 * it. Each child is made by a builder that keeps references to all of its parents, so deeper
 * components can call the singleton's providers directly. The singleton wires one preferences
 * DataStore, one OkHttpClient with Datadog tracing, two Retrofit instances and the app repository.
 * Nested SwitchingProvider classes choose what to build from an integer id, so dependencies are
 * created lazily on the first get(). Every child builder needs its Android object set before
 * build(); otherwise checkNotNull throws IllegalStateException.
 */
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
import androidx.datastore.core.DataStore
import com.datadog.android.core.sampling.RateBasedSampler
import com.datadog.android.okhttp.DatadogEventListener
import com.datadog.android.okhttp.DatadogInterceptor
import com.datadog.android.okhttp.trace.DeterministicTraceSampler
import com.datadog.android.okhttp.trace.TracedRequestListener
import com.datadog.android.okhttp.trace.TracingInterceptor
import com.datadog.android.rum.RumResourceAttributesProvider
import com.datadog.android.trace.TracingHeaderType
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import dagger.internal.Provider
import app.viewmodel.LoginViewModel
import app.viewmodel.MainViewModel
import app.viewmodel.MainViewModel2
import app.viewmodel.SettingsViewModel
import io.opentracing.Span
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The no-op request listener and attributes provider the interceptors get (R8 merged them into lambda groups). */
private val noOpTracedRequestListener = object : TracedRequestListener {
  // Does nothing, so intercepted requests get no extra span data from this listener.
  override fun onRequestIntercepted(request: okhttp3.Request, span: Span, response: okhttp3.Response?, throwable: Throwable?) {
  }
}
private val noOpRumResourceAttributesProvider = object : RumResourceAttributesProvider {
  // Always returns an empty map, so no extra resource attributes are attached to a request.
  override fun onProvideAttributes(request: okhttp3.Request, response: okhttp3.Response?, throwable: Throwable?): Map<String, Any?> =
    emptyMap()
}

/**
 * Holds no state of its own; builder() is the only way in, and each call returns a fresh Builder.
 */
class DaggerAppApplication_HiltComponents_SingletonC private constructor() {
  companion object {
    @JvmStatic
    fun builder(): Builder = Builder()
  }

  /**
   * Collects the two modules before build(); each setter returns the same builder so the calls can
   * be chained in any order.
   */
  class Builder {
    private var appModule: AppModule? = null

    private var applicationContextModule: ApplicationContextModule? = null

    /**
     * A later call replaces the module set earlier; nothing is checked until build().
     */
    fun appModule(appModule: AppModule): Builder {
      this.appModule = appModule
      return this
    }

    fun applicationContextModule(applicationContextModule: ApplicationContextModule): Builder {
      this.applicationContextModule = applicationContextModule
      return this
    }

    /**
     * An unset AppModule is replaced by a default instance, but a missing ApplicationContextModule
     * makes checkNotNull throw IllegalStateException, with the class name in the message.
     */
    fun build(): AppApplication_HiltComponents.SingletonC {
      if (appModule == null) {
        appModule = AppModule()
      }
      checkNotNull(applicationContextModule) { "${ApplicationContextModule::class.java.canonicalName} must be set" }
      return SingletonCImpl(appModule!!, applicationContextModule!!)
    }
  }

  /**
   * Made on each call to ActivityRetainedCImpl.activityComponentBuilder(); it carries both parents
   * so the activity component can reach singleton and retained bindings.
   */
  class ActivityCBuilder(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
  ) : AppApplication_HiltComponents.ActivityC.Builder {
    private var activity: Activity? = null

    override fun activity(activity: Activity): ActivityCBuilder {
      this.activity = activity
      return this
    }

    /**
     * activity(...) must be called first, or this fails with IllegalStateException.
     */
    override fun build(): AppApplication_HiltComponents.ActivityC {
      checkNotNull(activity) { "${Activity::class.java.canonicalName} must be set" }
      return ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity!!)
    }
  }

  /**
   * The activity-level component: it hands out view model, fragment and view builders that share
   * its parent references.
   */
  class ActivityCImpl(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    activity: Activity,
  ) : AppApplication_HiltComponents.ActivityC() {
    private val activityCImpl: ActivityCImpl = this

    /**
     * Pairs this activity's view model keys with a new ViewModelCBuilder, so the default factory
     * knows which view model classes it may build and can create a view model component for each
     * one.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
      val viewModelKeys = getViewModelKeys()
      val builder = ViewModelCBuilder(singletonCImpl, activityRetainedCImpl)
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, builder)
    }

    /**
     * All four entries map to true; LazyClassKeyMap matches a requested class against these string
     * keys by its name, so a renamed or moved view model class stops matching until its string is
     * updated here.
     */
    override fun getViewModelKeys(): Map<Class<*>, Boolean> {
      val included = true
      // keyed by view model class name
      val keys = mapOf("app.viewmodel.LoginViewModel" to included, "app.viewmodel.MainViewModel" to included, "app.viewmodel.SettingsViewModel" to included, "app.viewmodel.MainViewModel2" to included)
      return LazyClassKeyMap.of(keys)
    }

    /**
     * Returns a new builder on every call; nothing is cached at this level.
     */
    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = ViewModelCBuilder(singletonCImpl,
        activityRetainedCImpl)

    /**
     * The new fragment builder receives this activity component as its closest parent.
     */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = FragmentCBuilder(singletonCImpl,
        activityRetainedCImpl, activityCImpl)

    override fun viewComponentBuilder(): ViewComponentBuilder = ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl)

    /**
     * Receives the activity but sets no fields on it; the other inject methods in this class do
     * the same.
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

  /**
   * Made by SingletonCImpl.retainedComponentBuilder(); savedStateHandleHolder must be set before
   * build().
   */
  class ActivityRetainedCBuilder(
    private val singletonCImpl: SingletonCImpl,
  ) : AppApplication_HiltComponents.ActivityRetainedC.Builder {
    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder): ActivityRetainedCBuilder {
      this.savedStateHandleHolder = savedStateHandleHolder
      return this
    }

    override fun build(): AppApplication_HiltComponents.ActivityRetainedC {
      checkNotNull(savedStateHandleHolder) { "${SavedStateHandleHolder::class.java.canonicalName} must be set" }
      return ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder!!)
    }
  }

  /**
   * initialize runs from init, so the lateinit lifecycle provider is assigned before any caller
   * can reach this component.
   */
  class ActivityRetainedCImpl(
    private val singletonCImpl: SingletonCImpl,
    savedStateHandleHolder: SavedStateHandleHolder,
  ) : AppApplication_HiltComponents.ActivityRetainedC() {
    /**
     * Wrapped in DoubleCheck, so repeated getActivityRetainedLifecycle() calls on one component
     * return the same RetainedLifecycleImpl.
     */
    internal lateinit var provideActivityRetainedLifecycleProvider:
        Provider<ActivityRetainedLifecycle>

    private val activityRetainedCImpl: ActivityRetainedCImpl = this

    init {
      initialize(savedStateHandleHolder)
    }

    override fun activityComponentBuilder(): ActivityComponentBuilder = ActivityCBuilder(singletonCImpl,
        activityRetainedCImpl)

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle =
        provideActivityRetainedLifecycleProvider.get()

    private fun initialize(savedStateHandleHolder: SavedStateHandleHolder) {
      // Id 0 selects the RetainedLifecycleImpl branch of the SwitchingProvider below.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider<ActivityRetainedLifecycle>(SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl,
          activityRetainedCImpl, 0))
    }

    /**
     * Maps an integer id to one construction; only id 0 exists here, and any other id throws
     * AssertionError carrying that id.
     */
    class SwitchingProvider<T : Any>(
      private val singletonCImpl: SingletonCImpl,
      private val activityRetainedCImpl: ActivityRetainedCImpl,
      private val id: Int,
    ) : Provider<T> {
      override fun `get`(): T {
        val result = when (id) {
          // Each call builds a new instance; caching comes from the DoubleCheck wrapper, not from
          // this class.
          0 -> RetainedLifecycleImpl() as T
          else -> throw AssertionError(id)
        }
        return result
      }
    }
  }

  /**
   * Made by SingletonCImpl.serviceComponentBuilder(); service(...) must be called before build()
   * or checkNotNull throws.
   */
  class ServiceCBuilder(
    private val singletonCImpl: SingletonCImpl,
  ) : AppApplication_HiltComponents.ServiceC.Builder {
    private var service: Service? = null

    override fun service(service: Service): ServiceCBuilder {
      this.service = service
      return this
    }

    override fun build(): AppApplication_HiltComponents.ServiceC {
      checkNotNull(service) { "${Service::class.java.canonicalName} must be set" }
      return ServiceCImpl(singletonCImpl, service!!)
    }
  }

  /**
   * Holds only its parent reference; no service-level bindings are built.
   */
  class ServiceCImpl(
    private val singletonCImpl: SingletonCImpl,
    service: Service,
  ) : AppApplication_HiltComponents.ServiceC() {
    private val serviceCImpl: ServiceCImpl = this
  }

  /**
   * Root component: owns every application-wide provider, and every child component keeps a
   * reference to it so it can call these providers directly.
   */
  class SingletonCImpl(
    private val appModule: AppModule,
    private val applicationContextModule: ApplicationContextModule,
  ) : AppApplication_HiltComponents.SingletonC() {
    /**
     * Each provider field is lateinit and assigned in initialize(), which runs from init; the
     * SwitchingProviders read these fields when get() runs, so all of them must be set before the
     * first get().
     */
    internal lateinit var provideDataStoreProvider: Provider<DataStore<Preferences>>

    internal lateinit var provideOKHttpClientProvider: Provider<OkHttpClient>

    internal lateinit var provideRetrofitProvider: Provider<Retrofit>

    internal lateinit var provideApiProvider: Provider<AppApi>

    /**
     * A second Retrofit, kept apart from provideRetrofitProvider and used only to create
     * KakaoApiService.
     */
    internal lateinit var provideKaKaoApiRetrofitProvider: Provider<Retrofit>

    internal lateinit var provideKakaoApiProvider: Provider<KakaoApiService>

    /**
     * Not wrapped in DoubleCheck, so each direct get() on it builds a new AppRepositoryImpl.
     */
    internal lateinit var appRepositoryImplProvider: Provider<AppRepositoryImpl>

    /**
     * Wraps appRepositoryImplProvider in DoubleCheck, so every consumer of AppRepository gets the
     * one instance made on the first call.
     */
    internal lateinit var bindAppRepositoryProvider: Provider<AppRepository>

    private val singletonCImpl: SingletonCImpl = this

    init {
      initialize(appModule, applicationContextModule)
    }

    /**
     * Returns an empty set, so no value is supplied for this option.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> {
      return emptySet()
    }

    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        ActivityRetainedCBuilder(singletonCImpl)

    override fun serviceComponentBuilder(): ServiceComponentBuilder = ServiceCBuilder(singletonCImpl)

    override fun injectAppApplication(appApplication: AppApplication) {
    }

    /**
     * The ids do not follow assignment order; each id picks a branch of the when below, for
     * example provideApiProvider uses id 2. The order of assignment does not matter because every
     * provider is lazy and no get() runs until initialize returns.
     */
    private fun initialize(appModule: AppModule, applicationContextModule: ApplicationContextModule) {
      this.provideDataStoreProvider = DoubleCheck.provider<DataStore<Preferences>>(SwitchingProvider<DataStore<Preferences>>(singletonCImpl,
          1))
      this.provideOKHttpClientProvider = DoubleCheck.provider<OkHttpClient>(SwitchingProvider<OkHttpClient>(singletonCImpl,
          4))
      this.provideRetrofitProvider = DoubleCheck.provider<Retrofit>(SwitchingProvider<Retrofit>(singletonCImpl,
          3))
      this.provideApiProvider = DoubleCheck.provider<AppApi>(SwitchingProvider<AppApi>(singletonCImpl,
          2))
      this.provideKaKaoApiRetrofitProvider = DoubleCheck.provider<Retrofit>(SwitchingProvider<Retrofit>(singletonCImpl,
          6))
      this.provideKakaoApiProvider = DoubleCheck.provider<KakaoApiService>(SwitchingProvider<KakaoApiService>(singletonCImpl,
          5))
      this.appRepositoryImplProvider = SwitchingProvider<AppRepositoryImpl>(singletonCImpl, 0)
      this.bindAppRepositoryProvider = DoubleCheck.provider<AppRepository>(appRepositoryImplProvider as Provider<AppRepository>)
    }

    /**
     * Builds every singleton binding by switching on id and pulls dependencies through the
     * singleton's cached providers. The first request for the repository (id 0) therefore builds
     * ids 1 through 6, with the OkHttpClient (id 4) made once and reused by both Retrofits.
     */
    class SwitchingProvider<T : Any>(
      private val singletonCImpl: SingletonCImpl,
      private val id: Int,
    ) : Provider<T> {
      override fun `get`(): T {
        val result = when (id) {
          // Arguments are evaluated left to right: the DataStore first, then AppApi, then
          // KakaoApiService.
          0 -> AppRepositoryImpl(singletonCImpl.provideDataStoreProvider.get(),
              singletonCImpl.provideApiProvider.get(), singletonCImpl.provideKakaoApiProvider.get()) as T
          1 -> {
            // The context comes from the ApplicationContextModule given to the builder; a null
            // result throws NullPointerException before any DataStore is created.
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            if (context == null) {
              throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
            // The file location comes from PreferenceFileProducer; because this provider is
            // cached, the process holds a single DataStore for that file, and the DataStore
            // library does not allow two active instances for the same file.
            val dataStore = PreferenceDataStoreFactory.create(produceFile = PreferenceFileProducer(context, 3))
            if (dataStore == null) {
              throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
            dataStore as T
          }
          2 -> {
            // Uses the main Retrofit (id 3); retrofit.create returns a proxy that implements the
            // AppApi interface.
            val retrofit = singletonCImpl.provideRetrofitProvider.get()
            retrofit.create(AppApi::class.java) as T
          }
          3 -> {
            val okHttpClient = singletonCImpl.provideOKHttpClientProvider.get()
            // The Gson converter handles request and response bodies, and the client is the shared
            // traced OkHttpClient.
            val retrofitBuilder = Retrofit.Builder()
            val gson = Gson()
            val converterFactory = GsonConverterFactory.create(gson)
            retrofitBuilder.addConverterFactory(converterFactory)
            retrofitBuilder.client(okHttpClient)
            // Retrofit's baseUrl rejects a URL whose path does not end with a slash, so
            // Const.BASE_URL has to keep that form or build fails.
            retrofitBuilder.baseUrl(Const.BASE_URL)
            retrofitBuilder.build() as T
          }
          4 -> {
            // Tracing is limited to the one host in Const.HOST_URL.
            val tracedHosts = listOf(Const.HOST_URL)
            val clientBuilder = OkHttpClient.Builder()
            val unit = TimeUnit.SECONDS
            // Connect, read and write each time out after 30 seconds.
            clientBuilder.connectTimeout(30L, unit)
            clientBuilder.readTimeout(30L, unit)
            clientBuilder.writeTimeout(30L, unit)
            // every traced host gets both tracing header types
            val headerTypesByHost = tracedHosts.associateWith { setOf(TracingHeaderType.DATADOG, TracingHeaderType.TRACECONTEXT) }
            val requestListener = noOpTracedRequestListener
            // The first interceptor's sampler takes a rate of 20; DeterministicTraceSampler bases
            // its choice on the trace id, so a given trace always gets the same decision.
            val sampler = DeterministicTraceSampler(20f)
            val attributesProvider = noOpRumResourceAttributesProvider
            // Application interceptors run in the order they are added: this DatadogInterceptor is
            // outermost, then the second DatadogInterceptor below, then AppInterceptor.
            clientBuilder.addInterceptor(DatadogInterceptor(null, headerTypesByHost, requestListener, attributesProvider, sampler))
            val networkHeaderTypesByHost = tracedHosts.associateWith { setOf(TracingHeaderType.DATADOG, TracingHeaderType.TRACECONTEXT) }
            val networkRequestListener = noOpTracedRequestListener
            val networkSampler = DeterministicTraceSampler(20f)
            // As a network interceptor it runs after a connection is opened and sees every network
            // attempt, including redirects and retries, while application interceptors see each
            // call once.
            val networkInterceptor = TracingInterceptor(null, networkHeaderTypesByHost, networkRequestListener, networkSampler)
            clientBuilder.addNetworkInterceptor(networkInterceptor)
            // The factory gives each call its own Datadog event listener for the call's network
            // phases.
            clientBuilder.eventListenerFactory(DatadogEventListener.Factory())
            val fullHeaderTypesByHost = tracedHosts.associateWith { setOf(TracingHeaderType.DATADOG, TracingHeaderType.TRACECONTEXT) }
            val fullRequestListener = noOpTracedRequestListener
            val fullAttributesProvider = noOpRumResourceAttributesProvider
            // Unlike the first two samplers, this one is a RateBasedSampler with a rate of 100.0.
            val fullSampler = RateBasedSampler<Span>(100.0F)
            clientBuilder.addInterceptor(DatadogInterceptor(null, fullHeaderTypesByHost, fullRequestListener, fullAttributesProvider, fullSampler))
            // Added last, AppInterceptor sees the request after both Datadog interceptors have
            // handled it, and its response reaches them before the caller.
            clientBuilder.addInterceptor(AppInterceptor())
            // Made once thanks to DoubleCheck; both Retrofit instances receive this same client.
            clientBuilder.build() as T
          }
          5 -> {
            // Uses the second Retrofit (id 6), not the main one, so KakaoApiService calls go to
            // that base URL.
            val retrofit = singletonCImpl.provideKaKaoApiRetrofitProvider.get()
            retrofit.create(KakaoApiService::class.java) as T
          }
          6 -> {
            val okHttpClient = singletonCImpl.provideOKHttpClientProvider.get()
            val retrofitBuilder = Retrofit.Builder()
            val gson = Gson()
            val converterFactory = GsonConverterFactory.create(gson)
            retrofitBuilder.addConverterFactory(converterFactory)
            retrofitBuilder.client(okHttpClient)
            // If Const.SERVER is null, the fixed fallback address is used; this Retrofit still
            // shares the traced client from id 4.
            retrofitBuilder.baseUrl(Const.SERVER ?: "https://kapi.kakao.com")
            retrofitBuilder.build() as T
          }
          else -> throw AssertionError(id)
        }
        return result
      }
    }
  }

  /**
   * Made by ActivityCImpl for the view model factory; savedStateHandle and viewModelLifecycle must
   * both be set before build().
   */
  class ViewModelCBuilder(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
  ) : AppApplication_HiltComponents.ViewModelC.Builder {
    private var savedStateHandle: SavedStateHandle? = null

    private var viewModelLifecycle: ViewModelLifecycle? = null

    override fun savedStateHandle(savedStateHandle: SavedStateHandle): ViewModelCBuilder {
      this.savedStateHandle = savedStateHandle
      return this
    }

    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelCBuilder {
      this.viewModelLifecycle = viewModelLifecycle
      return this
    }

    /**
     * The handle is checked first, so when both are missing the error names SavedStateHandle.
     */
    override fun build(): AppApplication_HiltComponents.ViewModelC {
      checkNotNull(savedStateHandle) { "${SavedStateHandle::class.java.canonicalName} must be set" }
      checkNotNull(viewModelLifecycle) { "${ViewModelLifecycle::class.java.canonicalName} must be set" }
      return ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle!!,
          viewModelLifecycle!!)
    }
  }

  /**
   * The view model providers here are plain SwitchingProviders without DoubleCheck, so each get()
   * builds a new view model.
   */
  class ViewModelCImpl(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    savedStateHandle: SavedStateHandle,
    viewModelLifecycle: ViewModelLifecycle,
  ) : AppApplication_HiltComponents.ViewModelC() {
    internal lateinit var loginViewModelProvider: Provider<LoginViewModel>

    internal lateinit var mainViewModelProvider: Provider<MainViewModel>

    internal lateinit var settingViewModelProvider: Provider<SettingsViewModel>

    internal lateinit var subViewModelProvider: Provider<MainViewModel2>

    private val viewModelCImpl: ViewModelCImpl = this

    init {
      initialize(savedStateHandle, viewModelLifecycle)
    }

    /**
     * Maps the same four class names as ActivityCImpl.getViewModelKeys to their providers;
     * LazyClassKeyMap resolves a requested class by its name.
     */
    override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<*>> {
      // keyed by view model class name
      val providers: Map<String, javax.inject.Provider<*>> = mapOf("app.viewmodel.LoginViewModel" to loginViewModelProvider, "app.viewmodel.MainViewModel" to mainViewModelProvider, "app.viewmodel.SettingsViewModel" to
          settingViewModelProvider, "app.viewmodel.MainViewModel2" to subViewModelProvider)
      return LazyClassKeyMap.of(providers)
    }

    /**
     * Empty because none of these view models are built with assisted arguments.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap<Class<*>, Any>()

    private fun initialize(savedStateHandle: SavedStateHandle,
        viewModelLifecycle: ViewModelLifecycle) {
      this.loginViewModelProvider = SwitchingProvider<LoginViewModel>(singletonCImpl,
          activityRetainedCImpl, viewModelCImpl, 0)
      this.mainViewModelProvider = SwitchingProvider<MainViewModel>(singletonCImpl,
          activityRetainedCImpl, viewModelCImpl, 1)
      this.settingViewModelProvider = SwitchingProvider<SettingsViewModel>(singletonCImpl,
          activityRetainedCImpl, viewModelCImpl, 2)
      this.subViewModelProvider = SwitchingProvider<MainViewModel2>(singletonCImpl,
          activityRetainedCImpl, viewModelCImpl, 3)
    }

    /**
     * Id 0 to 3 picks the view model class, and any other id throws AssertionError carrying the
     * id.
     */
    class SwitchingProvider<T : Any>(
      private val singletonCImpl: SingletonCImpl,
      private val activityRetainedCImpl: ActivityRetainedCImpl,
      private val viewModelCImpl: ViewModelCImpl,
      private val id: Int,
    ) : Provider<T> {
      override fun `get`(): T {
        val result = when (id) {
          // All four view models receive the same AppRepository, since bindAppRepositoryProvider
          // is cached on the singleton.
          0 -> LoginViewModel(singletonCImpl.bindAppRepositoryProvider.get()) as T
          1 -> MainViewModel(singletonCImpl.bindAppRepositoryProvider.get()) as T
          2 -> SettingsViewModel(singletonCImpl.bindAppRepositoryProvider.get()) as T
          3 -> MainViewModel2(singletonCImpl.bindAppRepositoryProvider.get()) as T
          else -> throw AssertionError(id)
        }
        return result
      }
    }
  }

  /**
   * Made by ActivityCImpl.viewComponentBuilder(); view(...) must be called before build() or
   * checkNotNull throws.
   */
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
      checkNotNull(view) { "${View::class.java.canonicalName} must be set" }
      return ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view!!)
    }
  }

  /**
   * Holds only its parent references; no view-level bindings are built.
   */
  class ViewCImpl(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    private val activityCImpl: ActivityCImpl,
    view: View,
  ) : AppApplication_HiltComponents.ViewC() {
    private val viewCImpl: ViewCImpl = this
  }

  /**
   * Made by ActivityCImpl.fragmentComponentBuilder(); fragment(...) must be set before build().
   */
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
      checkNotNull(fragment) { "${Fragment::class.java.canonicalName} must be set" }
      return FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment!!)
    }
  }

  /**
   * Fragment-level component: it reuses the activity's view model factory and can hand out a
   * builder for views inside the fragment.
   */
  class FragmentCImpl(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl,
    private val activityCImpl: ActivityCImpl,
    fragment: Fragment,
  ) : AppApplication_HiltComponents.FragmentC() {
    private val fragmentCImpl: FragmentCImpl = this

    /**
     * Delegates to the parent activity component, so fragments see the same view model key set and
     * use the same retained parent for their view model components.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        activityCImpl.getHiltInternalFactoryFactory()

    /**
     * The new builder receives this fragment component as an extra parent beyond the activity
     * chain.
     */
    override fun viewWithFragmentComponentBuilder(): ViewWithFragmentComponentBuilder =
        ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl)

    override fun injectHomeFragment(homeFragment: HomeFragment) {
    }
  }

  /**
   * view(...) must be called before build(); the fragment, activity, retained and singleton
   * parents are fixed when this builder is made.
   */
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
      checkNotNull(view) { "${View::class.java.canonicalName} must be set" }
      return ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl,
          fragmentCImpl, view!!)
    }
  }

  /**
   * Holds only its four parent references; no bindings are built at this level.
   */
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
