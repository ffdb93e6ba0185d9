package co.kr.lorlazo.mainapp.base;

import V9.f_2;
import V9.g_2;

import android.app.Application;

public abstract class Hilt_AppApplication extends Application implements X9.b_2 {
  private final f_2 componentManager =
      new f_2(new g_2() {
        @Override
        public Object get() {
          return DaggerAppApplication_HiltComponents_SingletonC.builder()
              .applicationContextModule(new W9.a_2(Hilt_AppApplication.this))
              .build();
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  public X9.b_2 componentManager() {
    return componentManagerInternal();
  }

  public final f_2 componentManagerInternal() {
    return componentManager;
  }

  public void hiltInternalInject() {
    // The flag turns repeat calls into no-ops, so the application is injected at most once per
    // instance.
    if (!injected) {
      injected = true;
      ((AppApplication_GeneratedInjector) generatedComponent()).injectAppApplication((AppApplication) this);
    }
  }

  private boolean injected = false;

  @Override
  public void onCreate() {
    // Injection runs before Application.onCreate. A subclass that calls super.onCreate() first can
    // use its injected fields right after.
    hiltInternalInject();
    super.onCreate();
  }
}
