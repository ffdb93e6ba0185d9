/*
 * Declares the app's abstract Hilt component tree as nested classes, each with a Builder
 * interface, and a module per Builder that binds it to Hilt's builder type. Control flows
 * downward: SingletonC hands out the activity-retained and service builders, ActivityRetainedC
 * hands out the activity builder, ActivityC hands out fragment, view and view-model builders, and
 * FragmentC hands out the view-with-fragment builder. Each component also declares the inject
 * methods for the classes it serves: AppApplication from SingletonC, the activities from ActivityC
 * and HomeFragment from FragmentC. Hilt_AppApplication builds the root through
 * DaggerAppApplication_HiltComponents_SingletonC.
 */
package co.kr.lorlazo.mainapp.base;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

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

public final class AppApplication_HiltComponents {
  /**
   * Private constructor, so the class serves only as a namespace for the nested component types.
   */
  private AppApplication_HiltComponents() {
  }

  /**
   * Each of the seven builder modules maps a component's nested Builder to the matching Hilt
   * builder interface. For example, a request for a ServiceComponentBuilder is met by
   * ServiceC.Builder.
   */
  public interface ServiceCBuilderModule {
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  public interface ActivityRetainedCBuilderModule {
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  public interface ActivityCBuilderModule {
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  public interface ViewModelCBuilderModule {
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  public interface ViewCBuilderModule {
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  public interface ViewWithFragmentCBuilderModule {
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  public interface FragmentCBuilderModule {
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * ViewC is a leaf that exposes no builders or inject methods, and its Builder takes the View
   * before build().
   */
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    public interface Builder extends ViewComponentBuilder {
      ViewComponentBuilder view(View view);

      ViewComponent build();
    }
  }

  /**
   * Built from FragmentC.viewWithFragmentComponentBuilder() rather than from ActivityC, so this
   * view component sits under a fragment.
   */
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    public interface Builder extends ViewWithFragmentComponentBuilder {
      ViewWithFragmentComponentBuilder view(View view);

      ViewWithFragmentComponent build();
    }
  }

  /**
   * Built from ActivityC.fragmentComponentBuilder() with the Fragment passed to its Builder. It
   * injects HomeFragment, supplies the fragment-level ViewModel factory and can create
   * ViewWithFragmentC.
   */
  public abstract static class FragmentC implements HomeFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
    @Override
    public abstract void injectHomeFragment(HomeFragment fragment);

    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    /**
     * Not an override; this is the only source of ViewWithFragmentC builders in the tree.
     */
    public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

    public interface Builder extends FragmentComponentBuilder {
      @Override
      FragmentComponentBuilder fragment(Fragment fragment);

      @Override
      FragmentComponent build();
    }
  }

  /**
   * Built from ActivityRetainedC with the Activity passed to its Builder, ActivityC injects each
   * of the eight listed activities. It is the parent of FragmentC, ViewC and ViewModelC, and
   * serves the activity-level ViewModel factory.
   */
  public abstract static class ActivityC implements DLiveActivity_GeneratedInjector, LoginActivity_GeneratedInjector,
      MainActivity_GeneratedInjector, PhotoReviewDetailActivity_GeneratedInjector,
      PhotoReviewListActivity_GeneratedInjector, ProductActivity_GeneratedInjector,
      SettingActivity_GeneratedInjector, SubActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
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

    /**
     * Reached through FragmentComponentManager's entry point whenever a fragment needs its
     * FragmentC.
     */
    @Override
    public abstract FragmentComponentBuilder fragmentComponentBuilder();

    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    /**
     * Not an override, so callers reach it through the ActivityC type itself to build a
     * ViewModelC.
     */
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    public abstract Map getViewModelKeys();

    /**
     * Source of ViewC builders for views attached directly to an activity.
     */
    public abstract ViewComponentBuilder viewComponentBuilder();

    public interface Builder extends ActivityComponentBuilder {
      @Override
      ActivityComponentBuilder activity(Activity activity);

      @Override
      ActivityComponent build();
    }
  }

  /**
   * ViewModelC's Builder takes a SavedStateHandle and a ViewModelLifecycle before build(). Its two
   * raw maps, one plain and one for assisted factories, are exposed through HiltViewModelFactory's
   * entry point.
   */
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Override
    public abstract Map getHiltViewModelAssistedMap();

    @Override
    public abstract Map getHiltViewModelMap();

    public interface Builder extends ViewModelComponentBuilder {
      @Override
      ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

      @Override
      ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle);

      @Override
      ViewModelComponent build();
    }
  }

  /**
   * Created from SingletonC.serviceComponentBuilder() with the Service passed in; it adds nothing
   * beyond its component interfaces.
   */
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    public interface Builder extends ServiceComponentBuilder {
      ServiceComponentBuilder service(Service service);

      ServiceComponent build();
    }
  }

  /**
   * Sits between SingletonC and ActivityC. Hilt keeps this scope across configuration changes, and
   * its Builder takes a SavedStateHandleHolder holder before build().
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    /**
     * Starts the next level down, since each ActivityC is built from here.
     */
    @Override
    public abstract ActivityComponentBuilder activityComponentBuilder();

    /**
     * Lifecycle of this retained scope, read through the retained-lifecycle entry point.
     */
    @Override
    public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();

    public interface Builder extends ActivityRetainedComponentBuilder {
      @Override
      ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder);

      @Override
      ActivityRetainedComponent build();
    }
  }

  /**
   * Root of the tree, built by Hilt_AppApplication's component manager with the application
   * context. It injects AppApplication, hands out the retained-activity and service builders, and
   * exposes the set that FragmentGetContextFix reads.
   */
  public abstract static class SingletonC implements AppApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
    @Override
    public abstract Set getDisableFragmentGetContextFix();

    /**
     * Entry point used to start each ActivityRetainedC.
     */
    @Override
    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

    public abstract ServiceComponentBuilder serviceComponentBuilder();
  }
}
