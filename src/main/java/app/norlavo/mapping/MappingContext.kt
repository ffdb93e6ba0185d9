/*
 * Groups screen data, text, input and image privacy levels, touch privacy and an interop callback
 * into one immutable value that is passed around as a unit.
 */
package app.norlavo.mapping

import app.core.VariantHolder
import com.datadog.android.sessionreplay.ImagePrivacy
import com.datadog.android.sessionreplay.TextAndInputPrivacy
import privacy.TouchPrivacyManager
import interop.InteropViewCallback

internal data class MappingContext(
    val systemInformation: SystemInformation,
    val imageWireframeHelper: VariantHolder,
    val textAndInputPrivacy: TextAndInputPrivacy,
    val imagePrivacy: ImagePrivacy,
    val touchPrivacyManager: TouchPrivacyManager,
    val hasOptionSelectorParent: Boolean,
    val interopViewCallback: InteropViewCallback
)
