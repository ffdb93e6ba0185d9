/*
 * Builds the menu from a fixed home entry, a deal entry only during deal time, and then the
 * repository's items, and passes the list to the callback.
 */
package app.viewmodel

import co.kr.lorlazo.mainapp.base.MenuData

class MenuLoader(
    private val manager: MainViewModel,
    private val callback: (List<MenuData>) -> Unit
) {
    suspend fun load() {
        // 메뉴 정보 가져오기
        val menuItems = arrayListOf<MenuData>()

        val menuData = manager.repository.getMenuData()
        //홈 메뉴
        menuItems.add(
            MenuData(
                image = null, title = "홈", url = "/index.do", yn = null
            )
        )

        //번쩍딜 메뉴
        if(manager.isDealTimeNow()){
            menuItems.add(
                MenuData(
                    image = null, title = "번쩍딜", url = "/display/tbcNew.do?cate_id=02110012", yn = "Y"
                )
            )
        }

        // If the repository returns null, the callback never fires, so not even the home entry is
        // delivered.
        if (menuData != null) {
            menuItems.addAll(menuData)
            callback.invoke(menuItems)
        }
    }
}
