/*
 * Holds the option sheet's views, all passed in already found: background, content panel and body,
 * two option sections that each have an outer container, an inner expand container, a title, an
 * expand button and a list, plus the list of chosen options, the total text and the action button.
 * The constructor only stores references and does no lookups or null checks.
 */
package app.binding.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The option sheet (fragment_cart, ProductCartDialogFragment): the required options and the additional ones, each
 * in a panel that expands, the selected options, the total and the confirm button.
 */
public final class FragmentCartBinding {
    public final ConstraintLayout root;
    public final View backgroundView;
    public final TextView actionButton;
    public final LinearLayout contentLayout;
    public final ConstraintLayout additionalOptionContainer;
    public final ConstraintLayout optionContainer;
    /**
     * The two expand containers are LinearLayouts, separate from the ConstraintLayout section
     * containers above, so each section has an outer container and an inner one.
     */
    public final LinearLayout containerPrAdditionalOptionExpand;
    public final LinearLayout containerPrOptionExpand;
    public final ConstraintLayout contentPanel;
    public final LinearLayout bodyContainer;
    public final ImageButton optionExpandButton;
    public final ImageButton additionalOptionExpandButton;
    /**
     * cartRecyclerView, additionalOptionRecyclerView and optionRecyclerView are three separate
     * lists, and each needs its own adapter from the caller.
     */
    public final RecyclerView cartRecyclerView;
    public final RecyclerView additionalOptionRecyclerView;
    public final RecyclerView optionRecyclerView;
    public final TextView additionalOptionTitle;
    public final TextView optionTitle;
    public final TextView totalPriceText;

    /**
     * There are eighteen parameters and many share a type: four ConstraintLayouts, four
     * LinearLayouts, three RecyclerViews, four TextViews and two ImageButtons. Argument order is
     * therefore all that ties each view to its field, and swapping two views of the same type
     * compiles without error but binds them wrongly.
     */
    public FragmentCartBinding(ConstraintLayout root, View backgroundView, TextView actionButton, LinearLayout contentLayout,
                               ConstraintLayout additionalOptionContainer, ConstraintLayout optionContainer,
                               LinearLayout containerPrAdditionalOptionExpand, LinearLayout containerPrOptionExpand,
                               ConstraintLayout contentPanel, LinearLayout bodyContainer, ImageButton optionExpandButton,
                               ImageButton additionalOptionExpandButton, RecyclerView cartRecyclerView,
                               RecyclerView additionalOptionRecyclerView, RecyclerView optionRecyclerView,
                               TextView additionalOptionTitle, TextView optionTitle, TextView totalPriceText) {
        this.root = root;
        this.backgroundView = backgroundView;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.additionalOptionContainer = additionalOptionContainer;
        this.optionContainer = optionContainer;
        this.containerPrAdditionalOptionExpand = containerPrAdditionalOptionExpand;
        this.containerPrOptionExpand = containerPrOptionExpand;
        this.contentPanel = contentPanel;
        this.bodyContainer = bodyContainer;
        this.optionExpandButton = optionExpandButton;
        this.additionalOptionExpandButton = additionalOptionExpandButton;
        this.cartRecyclerView = cartRecyclerView;
        this.additionalOptionRecyclerView = additionalOptionRecyclerView;
        this.optionRecyclerView = optionRecyclerView;
        this.additionalOptionTitle = additionalOptionTitle;
        this.optionTitle = optionTitle;
        this.totalPriceText = totalPriceText;
    }
}
