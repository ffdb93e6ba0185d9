package adapter

import androidx.recyclerview.widget.RecyclerView
import binding.OptionBinding

/** A selected option's row of SelectedOptionAdapter. */
class OptionViewHolder(val adapter: SelectedOptionAdapter, val binding: OptionBinding) : RecyclerView.ViewHolder(binding.root)
