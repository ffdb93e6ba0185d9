package adapter

import androidx.recyclerview.widget.RecyclerView
import app.core.IconBinding

/** A product badge's row of ProductBadgeAdapter. */
class IconViewHolder(val binding: IconBinding) : RecyclerView.ViewHolder(binding.root)
