package co.evterix.app.ui;

import app.injection.AppComponent;
import app.injection.ActivityModule;
import app.injection.DaggerAppComponent;
import app.base.Lifecycle2;
import app.core.RunnerApplication;
import app.loading.SportsListener;
import app.util.RxResourceReleaser;

/**
 * Fragment基类，用于方便Injection注入和Presenter绑定的关系
 */

public class BasePresenterFragment<T extends Lifecycle2> extends BaseFragment implements SportsListener {
    public T presenter;



    /**
     * The presenter is destroyed here and again in onDetach, so destroy must tolerate being called
     * twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
        unregisterEventBus();
    }

    /**
     * 取消注册
     */
    public void unregisterEventBus() {
        // Release errors are logged so that teardown still completes.
        try{
            RxResourceReleaser.getInstance().releaseSubscriptions(this);
        } catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.pause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }

    public AppComponent buildComponent() {
        DaggerAppComponent.Builder appComponent = DaggerAppComponent.builder();
        appComponent.sdkComponent(RunnerApplication.getInstance().createComponent());
        appComponent.activityModule(createModule());
        return appComponent.build();
    }

    /**
     * activity module
     */
    public ActivityModule createModule() {
        // The module receives the fragment itself rather than its activity.
        return new ActivityModule(this);
    }
}
