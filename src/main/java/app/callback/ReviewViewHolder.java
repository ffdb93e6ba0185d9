package app.callback;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import app.binding.RecommendItemBinding;

/**
 * itemView is the binding root cast to ConstraintLayout. player and mediaItem are not set here and
 * stay null until assigned.
 */
public final class ReviewViewHolder extends RecyclerView.ViewHolder {
    public static final int INITIAL_POSITION = 0;
    public final RecommendItemBinding binding;
    public final RecommendAdapter adapter;
    public ExoPlayer player;
    public MediaItem mediaItem;

    public ReviewViewHolder(RecommendAdapter adapter, RecommendItemBinding binding) {
        super((ConstraintLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
