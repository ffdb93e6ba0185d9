/*
 * Shows photo reviews as a grid of thumbnails. submitList feeds an AsyncListDiffer, and its
 * currentList backs both getItemCount and onBindViewHolder. Each cell shows its review's first
 * file, the file count when it is above one, and a video mark when any file has type "20". Tapping
 * the image passes the cell's position to imageLoaderListener through ClickListener.
 */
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
import androidx.recyclerview.widget.DiffUtil
import app.callback.PhotoReviewCallback3
import app.core.PhotoReviewBinding
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.PhotoReview
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PhotoReviewAdapter(
    val imageLoaderListener: PhotoReviewCallback3
) : RecyclerView.Adapter<PhotoReviewHolder>() {

    /**
     * Rows are matched by rv_seq and redrawn only when the two PhotoReview values are not equal.
     */
    val differ: AsyncListDiffer<PhotoReview> = AsyncListDiffer(this, object : DiffUtil.ItemCallback<PhotoReview>() {
        override fun areItemsTheSame(oldItem: PhotoReview, newItem: PhotoReview) = oldItem.rv_seq == newItem.rv_seq
        override fun areContentsTheSame(oldItem: PhotoReview, newItem: PhotoReview) = oldItem == newItem
    })

    /** The list is diffed off the main thread and the grid updated with the changes. */
    fun submitList(list: List<PhotoReview>?) {
        differ.submitList(list)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoReviewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558544, parent, false)
        // missingId is set to each required child's id before that child is looked up. A missing
        // view therefore raises an exception naming the first one absent.
        var missingId = 2131362178
        if (ViewBindings.findChildViewById<CardView>(view, 2131362178) != null) {
            missingId = 2131362367
            val photoImage = ViewBindings.findChildViewById<ImageView>(view, 2131362367)
            if (photoImage != null) {
                val root = view as ConstraintLayout
                missingId = 2131362600
                val videoIndicator = ViewBindings.findChildViewById<CardView>(view, 2131362600)
                if (videoIndicator != null) {
                    missingId = 2131362866
                    val countText = ViewBindings.findChildViewById<TextView>(view, 2131362866)
                    if (countText != null) {
                        val binding = PhotoReviewBinding(root, photoImage, videoIndicator, countText, 13)
                        return PhotoReviewHolder(this, binding)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onBindViewHolder(holder: PhotoReviewHolder, position: Int) {
        val review = differ.currentList[position]
        val binding = holder.binding
        // fileCount only drives the badge. The reads of element 0 below expect at least one file;
        // an empty collection throws IndexOutOfBoundsException.
        val fileCount: Int? = review.fileCollection?.size
        // The first file picks the thumbnail: type "10" loads its own path, "20" loads the .jpg
        // beside it, and any other type loads nothing.
        val isImage = review.fileCollection[0].rv_file_type == "10"
        if (isImage) {
            // Memory and disk caches are both skipped, so every bind fetches
            // Const.PHOTO_REVIEW_IMAGE plus the path again.
            Glide.with((binding.photoImage as ImageView).context)
                .load(Const.PHOTO_REVIEW_IMAGE + review.fileCollection[0].rv_file_path)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .centerCrop()
                .into(binding.photoImage as ImageView)
        } else if (review.fileCollection[0].rv_file_type == "20") {
            // A file of type 20 is previewed from the same path with a .jpg extension.
            var rvFilePath = review.fileCollection[0].rv_file_path
            // Only the text after the last dot is replaced: "r/12/clip.mp4" becomes
            // "r/12/clip.jpg". A path with no dot is used unchanged.
            val dotIndex = rvFilePath.lastIndexOf(".")
            if (dotIndex >= 0) {
                rvFilePath = rvFilePath.substring(0, dotIndex) + ".jpg"
            }
            Glide.with((binding.photoImage as ImageView).context)
                .load(Const.PHOTO_REVIEW_IMAGE + rvFilePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .centerCrop()
                .into(binding.photoImage as ImageView)
        }
        // The badge appears only for reviews with two or more files; for example, 3 files show
        // "3".
        if (fileCount != null && fileCount > 1) {
            (binding.countText as TextView).text = fileCount.toString()
            (binding.countText as TextView).visibility = View.VISIBLE
        } else {
            (binding.countText as TextView).visibility = View.GONE
        }
        val imageView: View = binding.photoImage as ImageView
        val videoIndicator: View = binding.videoIndicator as CardView
        imageView.setOnClickListener(ClickListener(position, 0, holder.adapter))
        // Any video file in the review shows the indicator. Returning here skips the hide below,
        // so this loop must stay the last step.
        for (collection in review.fileCollection) {
            if (collection.rv_file_type == "20") {
                videoIndicator.visibility = View.VISIBLE
                return
            }
        }
        videoIndicator.visibility = View.GONE
    }


}
