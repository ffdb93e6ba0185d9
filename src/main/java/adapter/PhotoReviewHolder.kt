package adapter

import androidx.recyclerview.widget.RecyclerView
import app.core.PhotoReviewBinding

/** A photo-review grid cell's view holder. */
class PhotoReviewHolder(val adapter: PhotoReviewAdapter, val binding: PhotoReviewBinding) : RecyclerView.ViewHolder(binding.root)
