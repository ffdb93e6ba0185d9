package app.cart;

import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The kind picks the job. Kind 0 casts target to PopUpDialogFragment and advances its pager. Any
 * other kind casts target to z2.w_2, so a wrong target type throws ClassCastException.
 */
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
                int currentItem = ((ViewPager2) popup.getBinding().viewPager).getCurrentItem();
                int next = currentItem + 1;
                int size = popup.popUpList.size();
                // With zero or one popup, nothing moves and no further slide is posted.
                if (size > 1) {
                    // With size 3, pages 0 and 1 smooth-scroll forward. Page 2 jumps to 0 without
                    // animation and re-posts autoSlideRunnable after 3000 ms. The forward branch
                    // posts nothing itself.
                    if (currentItem == size - 1) {
                        ((ViewPager2) popup.getBinding().viewPager).setCurrentItem(0, false);
                        popup.handler.postDelayed(popup.autoSlideRunnable, 3000L);
                        return;
                    } else {
                        ((ViewPager2) popup.getBinding().viewPager).setCurrentItem(next, true);
                        return;
                    }
                }
                return;
            default:
                // Hands the finished task's value or error to its listeners
                if (((z2.w_2) this.target).d != null) {
                    z2.u_2 result = ((z2.w_2) this.target).d;
                    Object value = result.a;
                    if (value != null) {
                        z2.w_2 lock;
                        z2.w_2 task = lock = (z2.w_2) this.target;
                        synchronized (lock) {
                            // Iterates over a copy taken under the lock, so a listener that edits
                            // the list cannot break this loop.
                            for (Iterator iterator = new ArrayList<>(task.a).iterator(); iterator.hasNext();) {
                                z2.s_2 listener = (z2.s_2) iterator.next();
                                listener.onResult(value);
                            }
                        }
                    } else {
                        z2.w_2 lock = (z2.w_2) this.target;
                        Throwable exception = result.b;
                        synchronized (lock) {
                            ArrayList list = new ArrayList<>(lock.b);
                            if (list.isEmpty()) {
                                // The message goes into the shared set after logging, so the
                                // warning is written only while the set lacks it.
                                HashSet messages = L2.a_2.a;
                                if (!messages.contains("Lottie encountered an error but no failure listener was added:")) {
                                    Log.w("LOTTIE", "Lottie encountered an error but no failure listener was added:", exception);
                                    messages.add("Lottie encountered an error but no failure listener was added:");
                                }
                            } else {
                                Iterator it = list.iterator();
                                while (it.hasNext()) {
                                    ((z2.s_2) it.next()).onResult(exception);
                                }
                            }
                        }
                    }
                }
                return;
        }
    }
}
