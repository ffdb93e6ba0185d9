/*
 * A full-screen dialog whose layout, view binding and click wiring are all chosen by kind.
 * onCreateView inflates the layout for that kind, checks each required child view and stores them
 * in binding as a kind-specific type. onViewCreated then casts binding back to that same type to
 * attach listeners. Kinds 0 and 2 use ShareClickListenerB, kind 1 uses ShareClickListener with
 * codes 0–7, and any other kind uses PurchaseClickListener on two buttons. onResume sizes and
 * styles the window, again by kind.
 */
package app.cart

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import callback.ActionCallback
import app.binding.layout.LayoutBinding
import app.binding.layout.OptionBinding
import app.core.TwoButtonBinding
import purchase.PurchaseClickListener

/**
 * kind values 0, 1 and 2 each have their own layout; every other value gets the two-button layout.
 * onCreateView, onViewCreated and onResume all branch on it, so they must agree.
 */
class OptionDialogFragment(val owner: Function<*>, val kind: Int) :
    DialogFragment() {

  /**
   * Holds a LayoutBinding, OptionBinding, ActionCallback or TwoButtonBinding depending on kind.
   * Reading it before onCreateView has run throws UninitializedPropertyAccessException.
   */
  lateinit var binding: Any

  // The fragment manager's re-creation after a rotation or a restored process: the owner it was shown with is gone,
  // so it closes.
  constructor() : this({}, 0)
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A first show passes a null bundle, so only instances re-created by the system close
    // themselves here.
    if (savedInstanceState != null) dismiss()
  }

  // Views are bound by hand; the first missing one is reported by its resource name.
  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
  ): View {
    when (kind) {
      0 -> {
        val view = layoutInflater.inflate(2131558496, null, false)
        // id is set just before each lookup. When a lookup fails, the chain falls through to the
        // throw with id still naming the view that was not found.
        var id = 2131361926
        val imageButton = ViewBindings.findChildViewById<ImageButton>(view, 2131361926)
        if (imageButton != null) {
          id = 2131361932
          val button = ViewBindings.findChildViewById<Button>(view, 2131361932)
          if (button != null) {
            id = 2131362551
            val dividerView = ViewBindings.findChildViewById<View>(view, 2131362551)
            if (dividerView != null) {
              id = 2131362552
              // This LinearLayout and RelativeLayout are only checked for presence; the binding
              // keeps neither.
              if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362552) != null) {
                id = 2131362553
                if (ViewBindings.findChildViewById<RelativeLayout>(view, 2131362553) != null) {
                  // The cast requires the layout's top view to be a FrameLayout; any other root
                  // type throws ClassCastException.
                  val root = view as FrameLayout
                  binding = LayoutBinding(root, imageButton, button, dividerView)
                  return root
                }
              }
            }
          }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
      }

      1 -> {
        val view = layoutInflater.inflate(2131558508, null, false)
        var id = 2131361905
        val backgroundView = ViewBindings.findChildViewById<View>(view, 2131361905)
        if (backgroundView != null) {
          id = 2131362086
          val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362086)
          if (contentLayout != null) {
            id = 2131362121
            val optionLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362121)
            if (optionLayout != null) {
              id = 2131362380
              val firstImage = ViewBindings.findChildViewById<ImageView>(view, 2131362380)
              if (firstImage != null) {
                id = 2131362391
                val secondImage = ViewBindings.findChildViewById<ImageView>(view, 2131362391)
                if (secondImage != null) {
                  id = 2131362408
                  val thirdImage = ViewBindings.findChildViewById<ImageView>(view, 2131362408)
                  if (thirdImage != null) {
                    id = 2131362418
                    val fourthImage = ViewBindings.findChildViewById<ImageView>(view, 2131362418)
                    if (fourthImage != null) {
                      id = 2131362844
                      val firstText = ViewBindings.findChildViewById<TextView>(view, 2131362844)
                      if (firstText != null) {
                        id = 2131362884
                        val secondText = ViewBindings.findChildViewById<TextView>(view, 2131362884)
                        if (secondText != null) {
                          id = 2131362896
                          // This TextView is required but not stored; the binding takes the next
                          // one as thirdText.
                          if (ViewBindings.findChildViewById<TextView>(view, 2131362896) != null) {
                            id = 2131362904
                            val thirdText = ViewBindings.findChildViewById<TextView>(view, 2131362904)
                            if (thirdText != null) {
                              val root = view as FrameLayout
                              binding = OptionBinding(
                                root, backgroundView, contentLayout, optionLayout,
                                firstImage, secondImage, thirdImage, fourthImage,
                                firstText, secondText, thirdText
                              )
                              // optionBinding() reads back the binding just assigned, so the
                              // returned root is the FrameLayout from the line above.
                              return optionBinding().root
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
      }

      2 -> {
        val view = layoutInflater.inflate(2131558500, null, false)
        val button = ViewBindings.findChildViewById<Button>(view, 2131361932)
        // With only one required view, the message names that id directly and no id tracking is
        // needed.
        if (button == null) {
          throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(2131361932)
          )
        }
        val root = view as ConstraintLayout
        binding = ActionCallback(root, button)
        return root
      }

      else -> {
        val view = layoutInflater.inflate(2131558505, null, false)
        var id = 2131361905
        // The ImageView must exist but is not kept. The two buttons are set field by field on a
        // new TwoButtonBinding.
        if (ViewBindings.findChildViewById<ImageView>(view, 2131361905) != null) {
          id = 2131361926
          val firstButton = ViewBindings.findChildViewById<Button>(view, 2131361926)
          if (firstButton != null) {
            id = 2131361932
            val secondButton = ViewBindings.findChildViewById<Button>(view, 2131361932)
            if (secondButton != null) {
              val root = view as ConstraintLayout
              val buttons = TwoButtonBinding()
              buttons.firstButton = firstButton
              buttons.secondButton = secondButton
              binding = buttons
              return root
            }
          }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    when (kind) {
      0 -> {
        super.onViewCreated(view, savedInstanceState)
        ((binding as LayoutBinding).imageButton as ImageButton).setOnClickListener(ShareClickListenerB(this, 0))

        ((binding as LayoutBinding).button as Button).setOnClickListener(ShareClickListenerB(this, 1))
      }

      1 -> {
        super.onViewCreated(view, savedInstanceState)
        // Below API level 28 (Android 9), optionLayout is hidden. The listeners below are still
        // attached either way.
        if (Build.VERSION.SDK_INT < 28) {
          optionBinding().optionLayout.visibility = View.GONE
        }

        // Codes run in this order: backdrop 0, first image 1, second image 2, first text 3, third
        // image 4, second text 5, fourth image 6, third text 7. Swapping a number changes which
        // action that view triggers.
        optionBinding().backgroundView.setOnClickListener(ShareClickListener(this, 0))

        // An empty listener makes the content area clickable, so a tap on it is consumed there and
        // does not fall through to a view behind it.
        optionBinding().contentLayout.setOnClickListener { }

        optionBinding().firstImage.setOnClickListener(ShareClickListener(this, 1))

        optionBinding().secondImage.setOnClickListener(ShareClickListener(this, 2))

        optionBinding().firstText.setOnClickListener(ShareClickListener(this, 3))

        optionBinding().thirdImage.setOnClickListener(ShareClickListener(this, 4))

        optionBinding().secondText.setOnClickListener(ShareClickListener(this, 5))

        optionBinding().fourthImage.setOnClickListener(ShareClickListener(this, 6))

        optionBinding().thirdText.setOnClickListener(ShareClickListener(this, 7))
      }

      2 -> {
        super.onViewCreated(view, savedInstanceState)
        ((binding as ActionCallback).button as Button).setOnClickListener(ShareClickListenerB(this, 1))
      }

      else -> {
        // The codes are crossed: secondButton gets 0 and firstButton gets 1.
        super.onViewCreated(view, savedInstanceState)
        ((binding as TwoButtonBinding).secondButton as Button).setOnClickListener(PurchaseClickListener(this, 0))

        ((binding as TwoButtonBinding).firstButton as Button).setOnClickListener(PurchaseClickListener(this, 1))
      }
    }
  }

  override fun onResume() {
    when (kind) {
      0, 1, 2 -> {
        super.onResume()
        // setLayout(-1, -1) is MATCH_PARENT in both directions, so the window fills the screen.
        // ColorDrawable(0) is fully transparent, so only the layout's own views are drawn.
        dialog?.window?.setLayout(-1, -1)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        // Kinds 0–2 add window flag 2 and set a dim amount of 0.8 behind the dialog.
        dialog?.window?.addFlags(2)
        dialog?.window?.setDimAmount(0.8f)
      }

      else -> {
        super.onResume()
        dialog?.window?.setLayout(-1, -1)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        // The two-button kind clears flag 2 instead and sets no dim amount.
        dialog?.window?.clearFlags(2)
      }
    }
  }

  /**
   * The cast is unchecked, so only kind 1 may call this after onCreateView; any other kind throws
   * ClassCastException.
   */
  fun optionBinding(): OptionBinding = binding as OptionBinding

}
