/*
 * Fetches version data from the repository and passes it unchanged to the UI handler.
 */
package app.viewmodel

import app.callback.SettingUiHandler

class VersionLoader(
    private val callback: SettingUiHandler,
    private val viewModel: SettingsViewModel
) {
    suspend operator fun invoke() {
        val version = viewModel.repository.getVersionData()
        callback.invoke(version)
    }
}
