/*
 * Builds the settings screen's binding. inflate hands the work to SettingActionHandler mode 0,
 * which returns the filled binding; the constructor stores the views it is given and looks the
 * rest up by id under rootLayout. Some fields are aliases of one view, so a listener or image set
 * through one name also shows through the other.
 */
package app.binding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callback.SettingActionHandler;
import co.kr.lorlazo.mainapp.R;
import co.kr.lorlazo.mainapp.view.SettingActivity;

/**
 * The settings screen (activity_setting). SettingActionHandler mode 0 binds the views it checks; the rows and
 * switches the screen's callbacks use are looked up here by id.
 */
public final class SettingBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView backButton;
    public final TextView titleText;
    public final TextView firstMenuButton;
    public final TextView secondMenuButton;
    public final TextView thirdMenuButton;
    public final View fourthMenuButton;
    public final View fifthMenuButton;
    public final View sixthMenuButton;
    public final View seventhMenuButton;
    public final ImageView btn;
    /**
     * Same object as btn, since both are set from the btn argument.
     */
    public final ImageView bioLoginSwitch;
    public final ImageView logoutBiolnfoBtn;
    public final ImageView pushInfoBtn;
    /**
     * Same object as pushInfoBtn.
     */
    public final ImageView pushSwitch;
    public final ImageView nightPushSwitch;
    public final TextView popupLabel;
    public final TextView userNameText;
    public final TextView loginButton;
    public final TextView versionText;
    public final TextView updateButton;

    /**
     * Needs rootLayout already inflated with the other ids present. Eight fields come from
     * findViewById on it, and any id missing there leaves a null field with no error.
     */
    public SettingBinding(ConstraintLayout rootLayout, ImageView backButton, TextView titleText, TextView myCoupon,
                          TextView notice, TextView faq, ImageView btn, ImageView logoutBiolnfoBtn,
                          ImageView pushInfoBtn, TextView popupLabel, TextView logoutAndFinishBtn) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.titleText = titleText;
        this.firstMenuButton = myCoupon;
        this.secondMenuButton = notice;
        this.thirdMenuButton = faq;
        this.btn = btn;
        this.bioLoginSwitch = btn;
        this.logoutBiolnfoBtn = logoutBiolnfoBtn;
        this.pushInfoBtn = pushInfoBtn;
        this.pushSwitch = pushInfoBtn;
        this.popupLabel = popupLabel;
        // loginButton takes the logoutAndFinishBtn argument, just as the first three menu fields
        // take the myCoupon, notice and faq arguments, in that order.
        this.loginButton = logoutAndFinishBtn;
        this.fourthMenuButton = rootLayout.findViewById(R.id.logout_and_finish);
        this.fifthMenuButton = rootLayout.findViewById(R.id.easy_login);
        this.sixthMenuButton = rootLayout.findViewById(R.id.noti_detail);
        this.seventhMenuButton = rootLayout.findViewById(R.id.popup);
        this.nightPushSwitch = rootLayout.findViewById(R.id.night_push_switch);
        this.userNameText = rootLayout.findViewById(R.id.user_name_text);
        this.versionText = rootLayout.findViewById(R.id.version);
        this.updateButton = rootLayout.findViewById(R.id.update_button);
    }

    /** Inflates and binds the settings layout; SettingActionHandler mode 0 is the bind body. */
    public static SettingBinding inflate(LayoutInflater inflater) {
        // Both casts are unchecked at compile time. The inflater's context must be a
        // SettingActivity and mode 0's invoke must return a SettingBinding, otherwise a
        // ClassCastException is thrown here.
        return (SettingBinding) new SettingActionHandler((SettingActivity) inflater.getContext(), 0).invoke();
    }
}
