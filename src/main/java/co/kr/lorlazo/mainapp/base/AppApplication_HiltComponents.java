package co.kr.lorlazo.mainapp.base;

import Q9.c_2;
import Q9.d_2;
import Q9.e_2;
import Q9.f_2;
import Q9.g_2;

import V9.h_2;
import V9.j_2;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import app.callback.DLiveActivity_GeneratedInjector;
import app.callback.HomeFragment;
import app.callback.HomeFragment_GeneratedInjector;
import app.callback.LoginActivity_GeneratedInjector;
import app.callback.MainActivity_GeneratedInjector;
import app.callback.PhotoReviewDetailActivity_GeneratedInjector;
import app.callback.PhotoReviewListActivity_GeneratedInjector;
import app.callback.ProductActivity_GeneratedInjector;
import app.callback.SettingActivity_GeneratedInjector;
import app.callback.SubActivity_GeneratedInjector;

import co.kr.lorlazo.mainapp.view.DLiveActivity;
import co.kr.lorlazo.mainapp.view.LoginActivity;
import co.kr.lorlazo.mainapp.view.MainActivity;
import co.kr.lorlazo.mainapp.view.PhotoReviewDetailActivity;
import co.kr.lorlazo.mainapp.view.PhotoReviewListActivity;
import co.kr.lorlazo.mainapp.view.ProductActivity;
import co.kr.lorlazo.mainapp.view.SettingActivity;
import co.kr.lorlazo.mainapp.view.SubActivity;

import java.util.Map;
import java.util.Set;

/**
 * Nested abstract components form a chain of builders. SingletonC hands out the retained and
 * service builders. ActivityRetainedC hands out the activity builder. ActivityC hands out the
 * fragment, view and ViewModel builders. FragmentC hands out the view-with-fragment builder.
 */
public final class AppApplication_HiltComponents {
  /**
   * Private so this class is only a namespace for the nested types.
   */
  private AppApplication_HiltComponents() {
  }

  /**
   * Each BuilderModule binds one nested Builder to its matching T9 type. Code asking for that T9
   * type then receives the Builder.
   */
  public interface ServiceCBuilderModule {
    T9.d_2 bind(ServiceC.Builder builder);
  }

  public interface ActivityRetainedCBuilderModule {
    T9.b_2 bind(ActivityRetainedC.Builder builder);
  }

  public interface ActivityCBuilderModule {
    T9.a_2 bind(ActivityC.Builder builder);
  }

  public interface ViewModelCBuilderModule {
    T9.f_2 bind(ViewModelC.Builder builder);
  }

  public interface ViewCBuilderModule {
    T9.e_2 bind(ViewC.Builder builder);
  }

  public interface ViewWithFragmentCBuilderModule {
    T9.g_2 bind(ViewWithFragmentC.Builder builder);
  }

  public interface FragmentCBuilderModule {
    T9.c_2 bind(FragmentC.Builder builder);
  }

  public abstract static class ViewC implements e_2, X9.a_2 {
    public interface Builder extends T9.e_2 {
      T9.e_2 view(View view);

      e_2 build();
    }
  }

  public abstract static class ViewWithFragmentC implements g_2, X9.a_2 {
    public interface Builder extends T9.g_2 {
      T9.g_2 view(View view);

      g_2 build();
    }
  }

  /**
   * To inject another fragment, add its injector interface here together with a matching abstract
   * inject method.
   */
  public abstract static class FragmentC implements HomeFragment_GeneratedInjector, c_2, U9.b_2, X9.a_2 {
    @Override
    public abstract void injectHomeFragment(HomeFragment fragment);

    @Override
    public abstract U9.c_2 getHiltInternalFactoryFactory();

    public abstract T9.g_2 viewWithFragmentComponentBuilder();

    public interface Builder extends T9.c_2 {
      @Override
      T9.c_2 fragment(Fragment fragment);

      @Override
      c_2 build();
    }
  }

  /**
   * Each injected activity must appear in this implements list and also have an abstract inject
   * method below. Both currently name the same eight activities.
   */
  public abstract static class ActivityC implements DLiveActivity_GeneratedInjector, LoginActivity_GeneratedInjector,
      MainActivity_GeneratedInjector, PhotoReviewDetailActivity_GeneratedInjector,
      PhotoReviewListActivity_GeneratedInjector, ProductActivity_GeneratedInjector,
      SettingActivity_GeneratedInjector, SubActivity_GeneratedInjector, Q9.a_2, U9.a_2, h_2, X9.a_2 {
    @Override
    public abstract void injectMainActivity(MainActivity mainActivity);

    @Override
    public abstract void injectDLiveActivity(DLiveActivity dLiveActivity);

    @Override
    public abstract void injectLoginActivity(LoginActivity loginActivity);

    @Override
    public abstract void injectProductActivity(ProductActivity productActivity);

    @Override
    public abstract void injectSettingActivity(SettingActivity settingActivity);

    @Override
    public abstract void injectSubActivity(SubActivity subActivity);

    @Override
    public abstract void injectPhotoReviewListActivity(PhotoReviewListActivity photoReviewListActivity);

    @Override
    public abstract void injectPhotoReviewDetailActivity(PhotoReviewDetailActivity photoReviewDetailActivity);

    @Override
    public abstract T9.c_2 fragmentComponentBuilder();

    @Override
    public abstract U9.c_2 getHiltInternalFactoryFactory();

    public abstract T9.f_2 getViewModelComponentBuilder();

    public abstract Map getViewModelKeys();

    public abstract T9.e_2 viewComponentBuilder();

    public interface Builder extends T9.a_2 {
      @Override
      T9.a_2 activity(Activity activity);

      @Override
      Q9.a_2 build();
    }
  }

  /**
   * Its Builder takes a SavedStateHandle and a lifecycle before build(). The two maps expose the
   * ViewModel bindings.
   */
  public abstract static class ViewModelC implements f_2, U9.f_2, X9.a_2 {
    @Override
    public abstract Map getHiltViewModelAssistedMap();

    @Override
    public abstract Map getHiltViewModelMap();

    public interface Builder extends T9.f_2 {
      @Override
      T9.f_2 savedStateHandle(SavedStateHandle handle);

      @Override
      T9.f_2 viewModelLifecycle(P9.b_2 lifecycle);

      @Override
      f_2 build();
    }
  }

  public abstract static class ServiceC implements d_2, X9.a_2 {
    public interface Builder extends T9.d_2 {
      T9.d_2 service(Service service);

      d_2 build();
    }
  }

  /**
   * Sits between SingletonC and ActivityC. Hilt keeps this scope across configuration changes, and
   * its Builder takes a j_2 holder before build().
   */
  public abstract static class ActivityRetainedC implements Q9.b_2, V9.a_2, V9.e_2, X9.a_2 {
    @Override
    public abstract T9.a_2 activityComponentBuilder();

    @Override
    public abstract P9.a_2 getActivityRetainedLifecycle();

    public interface Builder extends T9.b_2 {
      @Override
      T9.b_2 savedStateHandleHolder(j_2 holder);

      @Override
      Q9.b_2 build();
    }
  }

  /**
   * Root of the chain: it injects AppApplication and creates the retained and service builders.
   */
  public abstract static class SingletonC implements AppApplication_GeneratedInjector, R9.a_2, V9.c_2, X9.a_2 {
    @Override
    public abstract Set getDisableFragmentGetContextFix();

    @Override
    public abstract T9.b_2 retainedComponentBuilder();

    public abstract T9.d_2 serviceComponentBuilder();
  }
}
