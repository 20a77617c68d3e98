/*
 * Bridges an activity-result round trip into an Rx Observable by parking a headless fragment on
 * the host activity. getOrAddFragment finds that fragment by the tag field, or creates it through
 * createFragment and commits it at once. attachEmitter and requestResult then hand the fragment
 * the emitter of the current subscription. When the launched screen returns, the fragment turns
 * the result into a value with parseResult, emits it once and completes, or emits the thrown
 * exception as an error. The fragment keeps its instance across configuration changes, so the
 * emitter it holds outlives an activity rebuild.
 */
package co.evterix.app.rx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.ObservableEmitter;
import reactive.interop.DefaultCallbacks;
import rx.android.schedulers.AndroidSchedulers;

import rx.Observable;

/**
 * Activity/Fragment : Rx
 */
public abstract class RxAdapter<F extends RxAdapter.RxAdapterFragment, T> {

    public String tag = "RxAdapter";
    public FragmentActivity activity;

    public RxAdapter(FragmentActivity activity) {
        this.activity = activity;
        // The tag is replaced by the runtime class name, so each subclass gets its own fragment
        // slot in the activity, and two adapters of the same class share one fragment.
        tag = getClass().getName();
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Returns the fragment already stored under this tag, or a new one registered with no view or
     * container.
     */
    public F getOrAddFragment() {
        F fragment = findFragment();

        //没有则创建，添加到FragmentManager
        if (fragment == null) {
            fragment = createFragment();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
            // Runs the queued add now, so a later findFragment call sees the fragment before this
            // method returns; commitAllowingStateLoss lets the add go through even after the
            // activity has saved its state.
            fragmentManager.executePendingTransactions();
        }

        return fragment;
    }

    public final F findFragment() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Unchecked cast: whatever fragment is stored under the tag is taken to be of type F;
        // returns null when none has been added.
        return (F) fragmentManager.findFragmentByTag(tag);
    }

    /**
     * 绑定到fragment
     *
     * @param emitter Emitter
     */
    public F attachEmitter(ObservableEmitter<T> emitter) {
        F fragment = getOrAddFragment();
        if (fragment != null) {
            // Replaces any emitter from an earlier subscription, so the fragment serves one
            // pending request at a time.
            fragment.setEmitter(emitter);
        }

        return fragment;
    }

    /**
     * RxFragment请求结果
     *
     * @param tag         url
     * @param requestCode requestCode
     * @return Observable
     */
    public Observable<T> requestResult(String tag, int requestCode) {
        // Nothing happens until subscription, and each subscriber gets the fragment attached and a
        // new activity start. The tag parameter is the route handed to TorvaDor; the fragment
        // itself is still found by the tag field.
        return Observable.create(new DefaultCallbacks<T>() {
                    @Override
                    public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                        F fragment = getOrAddFragment();
                        fragment.setEmitter(emitter);

                        // Passing the fragment lets the result come back to its onActivityResult,
                        // which emits it.
                        TorvaDor.getInstance().startActivityForResult(fragment, tag, requestCode);
                    }
                }
        ).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 创建Fragment
     *
     * @return RxFragment
     */
    public abstract F createFragment();

    /**
     * Fragment相关
     */
    public static abstract class RxAdapterFragment<T> extends Fragment {

        /**
         * Emitter of the subscription waiting for a result; set through setEmitter before the
         * activity is started.
         */
        public ObservableEmitter<T> emitter;

        public void setEmitter(ObservableEmitter<T> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            //屏幕翻转时，可以保持状态
            setRetainInstance(true);
        }

        /**
         * 转换结果
         *
         * @param requestCode request code
         * @param resultCode  result code
         * @param intent      data
         * @return data
         */
        public abstract T parseResult(int requestCode, int resultCode, Intent intent);

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            try {
                // One result gives exactly one onNext followed by onComplete. If parseResult
                // throws, or no emitter was set, the exception is caught and printed, and onError
                // is sent only when an emitter exists.
                emitter.onNext(parseResult(requestCode, resultCode, intent));
                emitter.onComplete();
            } catch (Exception e) {
                e.printStackTrace();
                if (emitter != null) {
                    emitter.onError(e);
                }
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onResume() {
            super.onResume();
            // These lifecycle overrides forward each event to the SensorsData auto-track helper
            // after the superclass has handled it.
            SensorsDataAutoTrackHelper.trackFragmentResume(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        }

        @Override
        @SensorsDataInstrumented
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
        }

        @Override
        @SensorsDataInstrumented
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        }
    }
}
