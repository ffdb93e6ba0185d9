package app.cart;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.gallery.GalleryBinding;

/**
 * Row holder for ProductAdapter; the cast throws unless the GalleryBinding root is a
 * ConstraintLayout.
 */
public final class BannerHolderA extends RecyclerView.ViewHolder {
    public final ProductAdapter owner;
    public final GalleryBinding binding;

    public BannerHolderA(ProductAdapter owner, GalleryBinding binding) {
        super((ConstraintLayout) binding.root);
        this.owner = owner;
        this.binding = binding;
    }
}
