/*
 * Runnable steps for a LoadingPopupFragment, chosen by kind: kind 0 runs the whole loading
 * sequence, kind 1 pins the image at its raised offset, and any other kind copies host.counter
 * into the progress bar. Kind 0 schedules kind 1 as the animation's end action and kind 2 through
 * host.handler.
 */
package app.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

public final class ProgressAnimator implements Runnable {
    public final int kind;
    public final LoadingPopupFragment host;

    public ProgressAnimator(LoadingPopupFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Raises the image, then fills the progress bar step by step
                LoadingPopupFragment host = this.host;
                ((ImageView) host.getBinding().imageView).setVisibility(View.VISIBLE);
                ((ImageView) host.getBinding().imageView).animate().translationY(-170.0F).setDuration(700L).withEndAction(new ProgressAnimator(host, 1));
                // Blocks the calling thread: starting from counter 0 it takes 101 steps of 15 ms,
                // about 1.5 s, until counter reaches 101; an interrupt is only printed and the
                // loop goes on.
                while (true) {
                    int i = host.counter;
                    if (i > 100) {
                        // The listener and dismiss() run only while host.active is true; otherwise
                        // the loop just ends.
                        if (host.active) {
                            host.listener.invoke();
                            host.dismiss();
                            return;
                        }
                        return;
                    }
                    int next = i + 1;
                    host.counter = next;
                    host.handler.post(new ProgressAnimator(host, 2));

                    try {
                        Thread.sleep(15L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            case 1:
                ((ImageView) this.host.getBinding().imageView).setTranslationY(-170.0F);
                return;
            default: {
                LoadingPopupFragment host = this.host;
                ((ProgressBar) host.getBinding().progressBar).setProgress(host.counter);
                return;
            }
        }
    }
}
