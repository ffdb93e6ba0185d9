/*
 * Pages through review media in a ViewPager2, with one ReviewMediaFragment per URL. Each page
 * receives the whole URL list plus its own position, and the adapter itself is set as callbacks so
 * pages can reach listener.
 */
package adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.callback.ReviewMediaFragment

class ImagePagerAdapter(
    fragmentActivity: FragmentActivity,
    val imageUrls: List<String>,
    val listener: (Any?) -> Any?
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = imageUrls.size

    /**
     * Ids equal positions, so a page's saved state is tied to its index.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = ReviewMediaFragment()
        val bundle = Bundle()
        bundle.putStringArrayList("arg_image_urls", ArrayList(imageUrls))
        bundle.putInt("arg_position", position)
        fragment.arguments = bundle
        fragment.callbacks = this
        return fragment
    }
}
