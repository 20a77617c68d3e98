package co.evterix.app.ui;

import android.os.Bundle;

import co.evterix.app.activity.base.BaseActivity;
import co.evterix.app.exception.MyException;

import app.injection.AppComponent;
import app.injection.ActivityModule;
import app.injection.DaggerAppComponent;
import app.base.Lifecycle2;
import app.core.RunnerApplication;
import app.loading.SportsListener;

/**
 * Activity基类，用于方便Injection注入和Presenter绑定关系
 */

@Deprecated
public class BasePresenterActivity<T extends Lifecycle2> extends BaseActivity implements SportsListener {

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
        return new ActivityModule(this);
    }




    @Deprecated
    public T presenter;




    @Deprecated
    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    @Deprecated
    public T getPresenter() {
        return presenter;
    }


    /**
     * Every lifecycle forward is skipped while no presenter has been set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null){
            getPresenter().destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getPresenter() != null){
            getPresenter().pause();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The presenter restores its state after the activity does, and saves its state after the
        // activity's own save.
        super.onRestoreInstanceState(savedInstanceState);
        if (getPresenter() != null){
            getPresenter().restoreState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPresenter() != null){
            getPresenter().resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getPresenter() != null){
            getPresenter().saveState(outState);
        }
    }

    /**
     * Only MyException messages are shown; all other throwables are ignored here.
     */
    @Override
    public void showCustomExceptionToast(Throwable throwable) {
        if (throwable instanceof MyException){
            showToast(throwable.getMessage());
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
