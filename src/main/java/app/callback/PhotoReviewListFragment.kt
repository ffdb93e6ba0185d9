/*
 * A tab fragment that lists photo reviews in a three-column grid inside PhotoReviewListActivity.
 * onCreateView builds its binding by looking up the two required children by id. onViewCreated
 * then registers a result launcher, creates the adapter and starts the load through the
 * activity-scoped view model. It also attaches a scroll listener that receives both the list and
 * this fragment. A cart count returned by a detail screen is written into the shared view model.
 */
package app.callback

import adapter.PhotoReviewAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.layout.LayoutBinding
import co.kr.lorlazo.mainapp.base.PhotoReview
import co.kr.lorlazo.mainapp.base.log
import app.viewmodel.MainViewModel2
import co.kr.lorlazo.mainapp.view.PhotoReviewListActivity

/**
 * Fragments need a public no-argument constructor so the fragment manager can re-create them.
 */
class PhotoReviewListFragment() : Fragment() {
    // The tab's title is kept in the arguments, so the fragment manager's re-creation (a rotation, a restored process)
    // finds it again.
    constructor(title: String) : this() { arguments = Bundle().apply { putString("title", title) } }
    /**
     * This throws if the fragment has no arguments or no title, as when it is built with the
     * no-argument constructor directly.
     */
    val title: String get() = requireArguments().getString("title")!!

    /**
     * Set in onAttach; that cast throws ClassCastException if the host is any other activity.
     */
    lateinit var photoReviewListActivity: PhotoReviewListActivity
    /**
     * Scoped to the host activity, so a cartCount written here is seen by that activity and its
     * other fragments.
     */
    val viewModel : MainViewModel2 by activityViewModels()
    var items: List<PhotoReview> = emptyList()

    /**
     * This paging state is not read or changed anywhere in this file after initialisation.
     */
    var pageIndex = 0
    val pageSize = 30
    var loading = false
    var hasMore = true

    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /** 리사이클러뷰 어댑터 정의 **/
    lateinit var photoAdapter : PhotoReviewAdapter

    lateinit var binding: LayoutBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        photoReviewListActivity = context as PhotoReviewListActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; missingId tracks the lookup in progress, so the exception
        // names whichever required child is absent.
        val view = inflater.inflate(2131558524, null, false)
        var missingId = 2131362618
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362618)
        if (recyclerView != null) {
            missingId = 2131362800
            val textView = ViewBindings.findChildViewById<TextView>(view, 2131362800)
            if (textView != null) {
                binding = LayoutBinding(view as ConstraintLayout, recyclerView, textView)
                log("onCreateView $tag")
                return binding.root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val gridLayoutManager = GridLayoutManager(photoReviewListActivity, 3)
        // Result callers must be registered before the fragment reaches STARTED, and onViewCreated
        // runs before that point.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // The detail hands back the cart count it ended with.
            result.data?.getStringExtra("cartCount")?.let { viewModel.cartCount.value = it }
        }

        // The adapter is created before loadEvents runs, so anything reached through that callback
        // finds this lateinit already set.
        photoAdapter = PhotoReviewAdapter(PhotoReviewCallback3(this,0))

        viewModel.loadEvents(PhotoReviewCallback3(this, 1))

        //리스트에 사용할 어댑터 설정
        binding.recyclerView.apply {
            layoutManager = gridLayoutManager
            adapter = photoAdapter
            addOnScrollListener(PhotoReviewScrollListener(this,this@PhotoReviewListFragment))
        }
    }
}
