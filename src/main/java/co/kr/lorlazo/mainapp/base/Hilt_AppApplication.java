/*
 * Application base class that lazily builds the Hilt singleton component and injects the app
 * during onCreate. The component manager holds a supplier that builds SingletonC from an
 * ApplicationContextModule wrapping this application. generatedComponent() goes through that
 * manager, and hiltInternalInject() casts the result to call injectAppApplication once.
 */
package co.kr.lorlazo.mainapp.base;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.app.Application;

public abstract class Hilt_AppApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * The manager is created with the object, but the supplier runs only when the component is first
   * requested.
   */
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerAppApplication_HiltComponents_SingletonC.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_AppApplication.this))
              .build();
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  public GeneratedComponentManager<Object> componentManager() {
    return componentManagerInternal();
  }

  public final ApplicationComponentManager componentManagerInternal() {
    return componentManager;
  }

  public void hiltInternalInject() {
    // The flag makes repeat calls no-ops, so the app is injected at most once.
    if (!injected) {
      injected = true;
      ((AppApplication_GeneratedInjector) generatedComponent()).injectAppApplication((AppApplication) this);
    }
  }

  private boolean injected = false;

  @Override
  public void onCreate() {
    // Injects before super.onCreate(), so a subclass that calls super first already has its fields
    // set.
    hiltInternalInject();
    super.onCreate();
  }
}
