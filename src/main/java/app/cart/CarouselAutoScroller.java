/*
 * Runnable that, for kind 0, advances the pager of the PopUpDialogFragment passed as target; other
 * kinds do nothing, and with a target of another type kind 0 throws on the cast.
 */
package app.cart;


import androidx.viewpager2.widget.ViewPager2;


public final class CarouselAutoScroller implements Runnable {
    public final int kind;
    public final Object target;

    public CarouselAutoScroller(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Moves the popup pager to the next page, wrapping back to the first one
                PopUpDialogFragment popup = (PopUpDialogFragment) this.target;
                int currentItem = ((ViewPager2) popup.getBinding().pager).getCurrentItem();
                int next = currentItem + 1;
                int size = popup.popUpList.size();
                if (size > 1) {
                    // Example with 3 pages: at index 2 it jumps to 0 without animation and reposts
                    // autoSlideRunnable after 3000 ms; at index 1 it scrolls to 2 and posts
                    // nothing here.
                    if (currentItem == size - 1) {
                        ((ViewPager2) popup.getBinding().pager).setCurrentItem(0, false);
                        popup.handler.postDelayed(popup.autoSlideRunnable, 3000L);
                        return;
                    } else {
                        ((ViewPager2) popup.getBinding().pager).setCurrentItem(next, true);
                        return;
                    }
                }
                return;
        }
    }
}
