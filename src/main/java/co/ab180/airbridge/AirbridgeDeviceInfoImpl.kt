/*
 * Exposes device identifiers, install-referrer details from four app stores, attribution results
 * and advertising-ID info by passing each request to one of the injected providers. It also edits
 * device aliases through a preferences object. Each query comes in two forms: a suspend form that
 * reads a provider and maps its result to the public ReferrerDetails or AdvertisingIdInfo types,
 * and a callback form that runs the suspend form in GlobalScope on the main dispatcher and reports
 * the value. The class holds no state beyond its four collaborators, so calls need no set order.
 */
package co.ab180.airbridge

import co.ab180.airbridge.internal.AttributionProvider
import co.ab180.airbridge.internal.b0.InstallReferrerProvider
import co.ab180.airbridge.internal.b0.UuidProvider
import co.ab180.airbridge.internal.c0.b.DevicePreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class AirbridgeDeviceInfoImpl(
    private val uuidProvider: UuidProvider,
    private val referrerInfo: InstallReferrerProvider,
    private val attribution: AttributionProvider,
    private val preferences: DevicePreferences,
) : AirbridgeDeviceInfo {

    override suspend fun getUUID(): String = uuidProvider.getUUID()

    /**
     * Unlike getUUID, this property does not suspend and is read from the provider synchronously
     * on each access.
     */
    override val airbridgeGeneratedUUID: String
        get() = uuidProvider.getAirbridgeGeneratedUUID()

    override suspend fun getAttributionResult(): Map<String, String> =
        attribution.getAttributionResult()


    /**
     * Copies the provider's three referrer fields one by one into ReferrerDetails; a null provider
     * result stays null rather than becoming an empty record, and the other three stores follow
     * the same mapping.
     */
    override suspend fun getGoogleInstallReferrerDetails(): ReferrerDetails? =
        referrerInfo.getGoogleReferrer()?.let {
            ReferrerDetails(it.installReferrer, it.referrerClickTimestamp, it.installBeginTimestamp)
        }

    override suspend fun getGalaxyStoreInstallReferrerDetails(): ReferrerDetails? =
        referrerInfo.getGalaxyStoreReferrer()?.let {
            ReferrerDetails(it.installReferrer, it.referrerClickTimestamp, it.installBeginTimestamp)
        }

    override suspend fun getHuaweiInstallReferrerDetails(): ReferrerDetails? =
        referrerInfo.getHuaweiReferrer()?.let {
            ReferrerDetails(it.installReferrer, it.referrerClickTimestamp, it.installBeginTimestamp)
        }

    override suspend fun getOneStoreInstallReferrerDetails(): ReferrerDetails? =
        referrerInfo.getOneStoreReferrer()?.let {
            ReferrerDetails(it.installReferrer, it.referrerClickTimestamp, it.installBeginTimestamp)
        }


    /**
     * A null provider result still yields an object, so null maps to AdvertisingIdInfo("", false):
     * an empty ID with limit-ad-tracking off.
     */
    override suspend fun getGoogleAdvertisingIdInfo(): AdvertisingIdInfo =
        uuidProvider.getGoogleAdvertisingIdInfo().run {
            AdvertisingIdInfo(
                this?.advertisingId.orEmpty(),
                this?.isLimitAdTrackingEnabled ?: false
            )
        }

    /**
     * Uses the same empty-ID and false defaults as the Google variant when the provider returns
     * null.
     */
    override suspend fun getHuaweiAdvertisingIdInfo(): AdvertisingIdInfo =
        uuidProvider.getHuaweiAdvertisingIdInfo().run {
            AdvertisingIdInfo(
                this?.advertisingId.orEmpty(),
                this?.isLimitAdTrackingEnabled ?: false
            )
        }

    /**
     * The key and value go straight to preferences with no checks here, and the result type is
     * whatever preferences returns.
     */
    override fun setDeviceAlias(key: String, value: String) =
        preferences.setDeviceAlias(key, value)

    override fun removeDeviceAlias(key: String) =
        preferences.removeDeviceAlias(key)

    override fun clearDeviceAlias() = preferences.clearDeviceAlias()

    /**
     * The coroutine lives in GlobalScope, so it is not tied to the caller's lifecycle, and both
     * callbacks run on the main thread. onComplete always follows onSuccess. If the suspend call
     * throws, neither callback runs and the exception is left to GlobalScope's handling.
     */
    override fun getAttributionResult(callback: AirbridgeCallback<Map<String, String>>) {
        GlobalScope.launch(Dispatchers.Main) {
            callback.onSuccess(getAttributionResult())
            callback.onComplete()
        }
    }

    /**
     * A null referrer is handed to onSuccess as is, with no separate failure callback.
     */
    override fun getGoogleInstallReferrerDetails(callback: AirbridgeCallback<ReferrerDetails>) {
        GlobalScope.launch(Dispatchers.Main) {
            callback.onSuccess(getGoogleInstallReferrerDetails())
            callback.onComplete()
        }
    }

    override fun getGalaxyStoreInstallReferrerDetails(
        callback: AirbridgeCallback<ReferrerDetails>,
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            callback.onSuccess(getGalaxyStoreInstallReferrerDetails())
            callback.onComplete()
        }
    }

    override fun getHuaweiInstallReferrerDetails(callback: AirbridgeCallback<ReferrerDetails>) {
        GlobalScope.launch(Dispatchers.Main) {
            callback.onSuccess(getHuaweiInstallReferrerDetails())
            callback.onComplete()
        }
    }

    override fun getOneStoreInstallReferrerDetails(callback: AirbridgeCallback<ReferrerDetails>) {
        GlobalScope.launch(Dispatchers.Main) {
            callback.onSuccess(getOneStoreInstallReferrerDetails())
            callback.onComplete()
        }
    }

    /**
     * Uses the same launch, onSuccess, then onComplete pattern, so a thrown exception skips both
     * callbacks here too.
     */
    override fun getUUID(callback: AirbridgeCallback<String>) {
        GlobalScope.launch(Dispatchers.Main) {
            callback.onSuccess(getUUID())
            callback.onComplete()
        }
    }

    override fun getGoogleAdvertisingIdInfo(callback: AirbridgeCallback<AdvertisingIdInfo>) {
        GlobalScope.launch(Dispatchers.Main) {
            callback.onSuccess(getGoogleAdvertisingIdInfo())
            callback.onComplete()
        }
    }

    override fun getHuaweiAdvertisingIdInfo(callback: AirbridgeCallback<AdvertisingIdInfo>) {
        GlobalScope.launch(Dispatchers.Main) {
            callback.onSuccess(getHuaweiAdvertisingIdInfo())
            callback.onComplete()
        }
    }
}
