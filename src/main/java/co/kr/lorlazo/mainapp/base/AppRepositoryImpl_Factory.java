package co.kr.lorlazo.mainapp.base;

import Y9.c_2;

import b0.i_2;

/**
 * Every get() builds a new AppRepositoryImpl; this factory caches nothing.
 */
public final class AppRepositoryImpl_Factory implements c_2 {
  private final c_2 dataStoreProvider;

  private final c_2 apiProvider;

  private final c_2 kakaoApiProvider;

  private AppRepositoryImpl_Factory(c_2 dataStoreProvider,
      c_2 apiProvider, c_2 kakaoApiProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.apiProvider = apiProvider;
    this.kakaoApiProvider = kakaoApiProvider;
  }

  @Override
  public AppRepositoryImpl get() {
    // Providers are read in constructor order: data store, API, Kakao API. A provider yielding
    // another type fails here with ClassCastException.
    return newInstance((i_2) dataStoreProvider.get(), (AppApi) apiProvider.get(),
        (KakaoApiService) kakaoApiProvider.get());
  }

  public static AppRepositoryImpl_Factory create(c_2 dataStoreProvider,
      c_2 apiProvider, c_2 kakaoApiProvider) {
    return new AppRepositoryImpl_Factory(dataStoreProvider, apiProvider, kakaoApiProvider);
  }

  public static AppRepositoryImpl newInstance(i_2 dataStore, AppApi api,
      KakaoApiService kakaoApi) {
    return new AppRepositoryImpl(dataStore, api, kakaoApi);
  }
}
