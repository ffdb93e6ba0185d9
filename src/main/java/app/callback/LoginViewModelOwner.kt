/*
 * Supplies one of the LoginActivity's three ViewModel inputs, chosen by caseId: 0 gives the
 * default factory, 1 the ViewModelStore, and any other value the default creation extras.
 */
package app.callback

import co.kr.lorlazo.mainapp.view.LoginActivity

class LoginViewModelOwner(val activity: LoginActivity, val caseId: Int)
  : Function0<Any> {
  override fun invoke(): Any {
    return when(caseId) {
      0 -> {
        activity.defaultViewModelProviderFactory
      }
      1 -> {
        activity.viewModelStore
      }
      else -> {
        activity.defaultViewModelCreationExtras
      }
    }
  }
}
