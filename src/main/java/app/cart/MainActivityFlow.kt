package app.cart

import androidx.recyclerview.widget.RecyclerView
import app.binding.layout.LayoutBinding

/** A popup page's view holder (ContentAdapter mode 0): its image and its link button. */
class MainActivityFlow(val owner: ContentAdapter, val binding: LayoutBinding) : RecyclerView.ViewHolder(binding.root)
