/*
 * Holds screen bounds, orientation, density and a nullable theme color together.
 */
package app.norlavo.mapping

import geometry.ScreenBounds

internal data class SystemInformation(
    val screenBounds: ScreenBounds,
    val screenOrientation: Int,
    val screenDensity: Float,
    val themeColor: String?
)
