package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.W_2
import androidx.recyclerview.widget.c_2
import androidx.recyclerview.widget.d_2
import androidx.recyclerview.widget.f_2
import app.callback.PhotoReviewCallback3
import app.core.PhotoReviewBinding
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.PhotoReview
import com.bumptech.glide.Glide
import image.ImageOptions
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import util.ViewFinder

class PhotoReviewAdapter(
    val imageLoaderListener: PhotoReviewCallback3
) : RecyclerView.Adapter<PhotoReviewHolder>() {

    val differ: AsyncListDiffer<PhotoReview>

    init {
        val listListener = W_2(this)
        // Reads the static main-thread executor; the value is not used.
        AsyncListDiffer.sMainThreadExecutor
        val updateCallback = c_2(this)
        synchronized(d_2.a) {
            if (d_2.b == null) {
                d_2.b = Executors.newFixedThreadPool(2)
            }
        }
        val diffExecutor = d_2.b
        val config = c_2(diffExecutor)
        differ = AsyncListDiffer(updateCallback, config)
        differ.mListeners.add(listListener)
    }

    fun submitList(list: List<PhotoReview>?) {
        val differ = this.differ
        val updateCallback = differ.mUpdateCallback
        val generation = ++differ.mMaxScheduledGeneration
        val oldList = differ.mList
        if (list === oldList) {
            return
        }
        if (list == null) {
            val size = oldList.size
            differ.mList = null
            differ.mReadOnlyList = Collections.emptyList()
            updateCallback.c(0, size)
            differ.a()
            return
        }
        if (oldList == null) {
            differ.mList = list
            differ.mReadOnlyList = Collections.unmodifiableList(list)
            updateCallback.b(0, list.size)
            differ.a()
            return
        }
        (differ.mConfig.a as Executor).execute(f_2(differ, oldList, list, generation))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoReviewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558544, parent, false)
        var missingId = 2131362178
        if (ViewFinder.findChildViewById(view, 2131362178) as CardView? != null) {
            missingId = 2131362367
            val photoImage = ViewFinder.findChildViewById(view, 2131362367) as ImageView?
            if (photoImage != null) {
                val root = view as ConstraintLayout
                missingId = 2131362600
                val videoIndicator = ViewFinder.findChildViewById(view, 2131362600) as CardView?
                if (videoIndicator != null) {
                    missingId = 2131362866
                    val countText = ViewFinder.findChildViewById(view, 2131362866) as TextView?
                    if (countText != null) {
                        val binding = PhotoReviewBinding(root, photoImage, videoIndicator, countText, 13)
                        return PhotoReviewHolder(this, binding)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int = differ.mReadOnlyList.size

    override fun onBindViewHolder(holder: PhotoReviewHolder, position: Int) {
        val review = differ.mReadOnlyList[position]
        val binding = holder.binding
        val fileCount: Int? = review.fileCollection?.size
        val isImage = review.fileCollection[0].rv_file_type == "10"
        if (isImage) {
            Glide.with((binding.photoImage as ImageView).context)
                .load(Const.PHOTO_REVIEW_IMAGE + review.fileCollection[0].rv_file_path)
                .e(ImageOptions.PRESET)
                .r(true)
                .f()
                .into(binding.photoImage as ImageView)
        } else if (review.fileCollection[0].rv_file_type == "20") {
            // A file of type 20 is previewed from the same path with a .jpg extension.
            var rvFilePath = review.fileCollection[0].rv_file_path
            val dotIndex = rvFilePath.lastIndexOf(".")
            if (dotIndex >= 0) {
                rvFilePath = rvFilePath.substring(0, dotIndex) + ".jpg"
            }
            Glide.with((binding.photoImage as ImageView).context)
                .load(Const.PHOTO_REVIEW_IMAGE + rvFilePath)
                .e(ImageOptions.PRESET)
                .r(true)
                .f()
                .into(binding.photoImage as ImageView)
        }
        if (fileCount != null && fileCount > 1) {
            (binding.countText as TextView).text = fileCount.toString()
            (binding.countText as TextView).visibility = View.VISIBLE
        } else {
            (binding.countText as TextView).visibility = View.GONE
        }
        val imageView: View = binding.photoImage as ImageView
        val videoIndicator: View = binding.videoIndicator as CardView
        imageView.setOnClickListener(ClickListener(position, 0, holder.adapter))
        for (collection in review.fileCollection) {
            if (collection.rv_file_type == "20") {
                videoIndicator.visibility = View.VISIBLE
                return
            }
        }
        videoIndicator.visibility = View.GONE
    }


}
