/*
 * Backs a ViewPager2 in one of two modes, picked by the constructor. Menu pages are each a
 * HomeFragment given Const.BASE_URL plus the menu's url. Title pages are each a
 * PhotoReviewListFragment for one title. Every override reads mode to know how to cast items.
 */
package adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.callback.HomeFragment
import app.callback.PhotoReviewListFragment
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.MenuData
import co.kr.lorlazo.mainapp.view.PhotoReviewListActivity

@Suppress("UNCHECKED_CAST")
class MenuPagerAdapter : FragmentStateAdapter {
    constructor(activity: FragmentActivity, menuDataList: List<MenuData>) : super(activity) {
        mode = 0
        items = menuDataList
    }

    constructor(activity: PhotoReviewListActivity, titleArray: Array<String>) : super(activity) {
        mode = 1
        items = titleArray
    }

    // 0: items is a list of MenuData, otherwise an array of titles
    val mode: Int
    val items: Any

    override fun getItemCount(): Int =
        when (mode) {
            0 -> (items as List<*>).size
            else -> (items as Array<*>).size
        }

    override fun createFragment(i: Int): Fragment = when (mode) {
        0 -> {
            val fullUrl = Const.BASE_URL + (items as List<MenuData>)[i].url
            HomeFragment().apply {
                arguments = Bundle().apply {
                    putString("rootUrl", fullUrl)
                }
            }
        }
        else -> PhotoReviewListFragment((items as Array<String>)[i])
    }

    /**
     * In menu mode a page's id is the hash of its url, so a page keeps its fragment while its url
     * stays in the list. containsItem must apply the same hash so FragmentStateAdapter can drop
     * fragments whose url is gone.
     */
    override fun containsItem(id: Long): Boolean =
        when (mode) {
            0 -> (items as List<*>).any {
                (it as MenuData).url.hashCode().toLong() == id
            }
            else -> super.containsItem(id)
        }

    /**
     * Title mode falls back to FragmentStateAdapter's default ids, which are positions.
     */
    override fun getItemId(position: Int): Long =
        when (mode) {
            0 -> (items as List<MenuData>)[position].url.hashCode().toLong()
            else -> super.getItemId(position)
        }
}
