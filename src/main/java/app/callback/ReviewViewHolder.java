package app.callback;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.media.MediaItem;
import app.playback.ViewModelRef;
import app.review.ReviewBinding;

/**
 * itemView is the binding root cast to ConstraintLayout. adapter and listener are not set here and
 * stay null until assigned.
 */
public final class ReviewViewHolder extends RecyclerView.ViewHolder {
    public static final int INITIAL_POSITION = 0;
    public final ReviewBinding binding;
    public final RecommendAdapter parent;
    public ViewModelRef adapter;
    public MediaItem listener;

    public ReviewViewHolder(RecommendAdapter adapter, ReviewBinding binding) {
        super((ConstraintLayout) binding.root);
        this.parent = adapter;
        this.binding = binding;
    }
}
