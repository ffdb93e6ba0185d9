package app.callback

import co.kr.lorlazo.mainapp.view.MainActivity

/**
 * type 에 따라 MainActivity 의 ViewModel factory, store, creation extras 를 돌려준다.
 */
class ViewModelSource(val host: MainActivity, val type: Int) : Function0<Any> {
    /**
     * Any type other than 0 or 1 returns the creation extras, so the factory and the store need
     * exactly 0 and 1.
     */
    override fun invoke(): Any {
        return when (this.type) {
            0 -> host.defaultViewModelProviderFactory
            1 -> host.viewModelStore
            else -> host.defaultViewModelCreationExtras
        }
    }
}
