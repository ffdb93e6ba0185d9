package app.callback;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import co.kr.lorlazo.mainapp.view.ProductActivity;
import compat.BaseCompatActivity;
import compat.ContextReadyListener;
import factories.FactorySupport;
import generated.ComponentOwner;
import managers.ComponentHolder;
import managers.SavedStateHolder;

/**
 * The constructor casts this to ProductActivity, so any subclass other than ProductActivity fails
 * with ClassCastException.
 */
public abstract class HiltProductBaseActivity extends BaseCompatActivity implements ComponentOwner {
    /**
     * Volatile so the double-checked read in activityComponentManager sees a fully built holder.
     */
    public volatile ComponentHolder componentHolder;
    public final Object componentLock;
    public boolean injected;
    public SavedStateHolder savedStateHolder;

    public HiltProductBaseActivity() {
        this.componentLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new ContextReadyListener((ProductActivity) this, 6));
    }

    @Override
    public final Object generatedComponent() {
        return activityComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        return FactorySupport.activityFactory(this, factory);
    }

    // Lazily creates the component holder once, guarded by double-checked locking
    public final ComponentHolder activityComponentManager() {
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new ComponentHolder((Activity) this);
                }
            }
        }
        return this.componentHolder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved-state holder is fetched only when the application is a ComponentOwner;
        // otherwise savedStateHolder stays null.
        if (getApplication() instanceof ComponentOwner) {
            this.savedStateHolder = activityComponentManager().savedStateHolder();
            if (this.savedStateHolder.isReady()) {
                this.savedStateHolder.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Clears the creation extras so the holder keeps none past this activity.
        super.onDestroy();
        SavedStateHolder holder = this.savedStateHolder;
        if (holder != null) {
            holder.extras = null;
        }
    }
}
