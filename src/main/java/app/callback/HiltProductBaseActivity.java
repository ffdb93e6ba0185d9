/*
 * Base for ProductActivity that sets up Hilt by hand. It builds the activity component lazily and
 * injects ProductActivity's members once when a context becomes available. It routes default
 * ViewModel creation through Hilt's activity factory and ties the SavedStateHandleHolder to
 * onCreate and onDestroy.
 */
package app.callback;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.appcompat.app.AppCompatActivity;

import co.kr.lorlazo.mainapp.view.ProductActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltProductBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile so a holder created under the lock is seen fully by threads that read it without
     * locking.
     */
    public volatile ActivityComponentManager componentHolder;
    public final Object componentLock;
    public boolean injected;
    public SavedStateHandleHolder savedStateHolder;

    public HiltProductBaseActivity() {
        this.componentLock = new Object();
        this.injected = false;
        // The listener runs during the activity's creation, so members are injected before code
        // after super.onCreate uses them. The cast means only a ProductActivity can extend this
        // base.
        addOnContextAvailableListener(context -> {
            // The flag keeps injection to one call even if the listener fires again.
            if (!injected) {
                injected = true;
                ((ProductActivity_GeneratedInjector) generatedComponent()).injectProductActivity((ProductActivity) this);
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return activityComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        // Hilt's factory wraps the default one, so ViewModels Hilt does not provide still come
        // from it.
        return DefaultViewModelFactories.getActivityFactory(this, factory);
    }

    // Lazily creates the component holder once, guarded by double-checked locking
    public final ActivityComponentManager activityComponentManager() {
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return this.componentHolder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved-state holder is fetched only when the application is a GeneratedComponentManager;
        // otherwise savedStateHolder stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHolder = activityComponentManager().getSavedStateHandleHolder();
            // When the holder reports itself invalid, this activity's default creation extras are
            // handed to it.
            if (this.savedStateHolder.isInvalid()) {
                this.savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when onCreate skipped the holder, in which case there is nothing to clear.
        SavedStateHandleHolder holder = this.savedStateHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
