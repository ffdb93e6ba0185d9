/*
 * Dagger factory for AppRepositoryImpl. get() asks each of its three providers (DataStore, AppApi,
 * KakaoApiService) for a value, casts each one and passes them to the constructor. Instances come
 * only from create(), while newInstance() skips providers for callers that already hold the
 * dependencies.
 */
package co.kr.lorlazo.mainapp.base;

import androidx.datastore.core.DataStore;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppRepositoryImpl_Factory implements Factory<AppRepositoryImpl> {
  /**
   * The providers are wildcard-typed, so a provider yielding the wrong type fails with
   * ClassCastException inside get(), not when the factory is created.
   */
  private final Provider<?> dataStoreProvider;

  private final Provider<?> apiProvider;

  private final Provider<?> kakaoApiProvider;

  private AppRepositoryImpl_Factory(Provider<?> dataStoreProvider,
      Provider<?> apiProvider, Provider<?> kakaoApiProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.apiProvider = apiProvider;
    this.kakaoApiProvider = kakaoApiProvider;
  }

  @Override
  public AppRepositoryImpl get() {
    return newInstance((DataStore) dataStoreProvider.get(), (AppApi) apiProvider.get(),
        (KakaoApiService) kakaoApiProvider.get());
  }

  public static AppRepositoryImpl_Factory create(Provider<?> dataStoreProvider,
      Provider<?> apiProvider, Provider<?> kakaoApiProvider) {
    return new AppRepositoryImpl_Factory(dataStoreProvider, apiProvider, kakaoApiProvider);
  }

  public static AppRepositoryImpl newInstance(DataStore dataStore, AppApi api,
      KakaoApiService kakaoApi) {
    return new AppRepositoryImpl(dataStore, api, kakaoApi);
  }
}
