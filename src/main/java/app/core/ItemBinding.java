/*
 * Holds the root and the three text views of one review comment row, all set once by the
 * constructor: the comment text, its date and its writer.
 */
package app.core;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** A review comment row (ContentAdapter mode 1). */
public final class ItemBinding {
    public final ConstraintLayout root;
    public final TextView content;
    public final TextView date;
    public final TextView writer;

    public ItemBinding(ConstraintLayout root, TextView content, TextView date, TextView writer) {
        this.root = root;
        this.content = content;
        this.date = date;
        this.writer = writer;
    }
}
