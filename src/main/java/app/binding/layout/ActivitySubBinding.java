package app.binding.layout;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.binding.gallery.GalleryBinding;
import co.kr.lorlazo.mainapp.customview.CustomWebView;

/** The sub screen's layout (0x7f0d0026); SubActivityAction case 0 binds it. */
public final class ActivitySubBinding {
    public final ConstraintLayout root;
    public final BottomNavigationView bottomNavigation;
    public final PungBinding pungLayout;
    public final GalleryBinding header;
    public final ImageView imageView;
    public final View overlay;
    public final LayoutBinding webLayout;
    public final CustomWebView webView;

    public ActivitySubBinding(ConstraintLayout root, BottomNavigationView bottomNavigation, PungBinding pungLayout,
                              GalleryBinding header, ImageView imageView, View overlay, LayoutBinding webLayout,
                              CustomWebView webView) {
        this.root = root;
        this.bottomNavigation = bottomNavigation;
        this.pungLayout = pungLayout;
        this.header = header;
        this.imageView = imageView;
        this.overlay = overlay;
        this.webLayout = webLayout;
        this.webView = webView;
    }
}
