package di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The app's singleton Hilt module. Its providers (DataStore, OkHttp, the two Retrofit clients and the
 * repository) are inlined in base/DaggerAppApplication_HiltComponents_SingletonC, which holds this instance.
 */
@Module
@InstallIn(SingletonComponent::class)
class AppModule
