/*
 * Bridges fragment callbacks to an RxJava Subscriber. Each concrete adapter supplies a fragment
 * subclass. subscribe() looks that fragment up in the activity under a tag equal to the adapter's
 * class name, adds it if missing, and hands it the subscriber. The fragment's onActivityResult
 * runs parseResult, emits the value and completes, or sends the exception to onError, and then
 * unsubscribes. The fragment also reports several lifecycle events to Sensors Analytics
 * auto-tracking.
 */
package co.evterix.pay.rx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.Subscriber;

public abstract class RxAdapter<F extends RxAdapter.RxAdapterFragment, T> {

    public FragmentActivity activity;

    /**
     * Replaced in the constructor by the runtime class name. All instances of one adapter class
     * therefore share a single fragment per activity, while different adapter classes do not
     * collide.
     */
    public String tag = "RxAdapter";

    public RxAdapter(FragmentActivity activity) {
        this.activity = activity;
        tag = this.getClass().getName();

    }

    /**
     * Also sets the subscriber on a reused fragment, which unsubscribes whichever subscriber that
     * fragment held before.
     */
    public F subscribe(Subscriber<? super T> subscriber) {
        F fragment = getOrCreateFragment();
        if (fragment != null) {
            fragment.setSubscriber(subscriber);
        }
        return fragment;
    }

    /**
     * commitAllowingStateLoss lets the add go through even after the activity state has been
     * saved; in that case the added fragment is not part of the saved state.
     */
    public F getOrCreateFragment() {
        F fragment = findFragment();
        boolean isNewInstance = (fragment == null);
        if (isNewInstance) {
            fragment = createFragment();

            FragmentManager fragmentManager = activity.getSupportFragmentManager();

            fragmentManager
                    .beginTransaction()
                    .add(fragment, tag)
                    .commitAllowingStateLoss();

            //commitAllowingStateLoss 是异步的 ，要执行这个方法才能进入队列才能执行。
            fragmentManager.executePendingTransactions();
        }

        return fragment;
    }

    public final F findFragment() {
        return (F) activity.getSupportFragmentManager()
                .findFragmentByTag(tag);
    }


    abstract public F createFragment();


    public static abstract class RxAdapterFragment<T> extends Fragment {

        /**
         * Null until setSubscriber is called; the emitting paths here use it, so results are
         * expected only after a subscription.
         */
        public Subscriber<? super T> subscriber;

        public void setSubscriber(Subscriber<? super T> subscriber) {
            unsubscribe();
            this.subscriber = subscriber;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            // 处理结果
            try {
                // parseResult may throw to signal failure, and the catch turns that into onError,
                // so subclasses report errors by throwing.
                subscriber.onNext(parseResult(requestCode, resultCode, data));
                subscriber.onCompleted();
            } catch (Exception e) {
                e.printStackTrace();
                if (subscriber != null) {
                    subscriber.onError(e);
                }
            }
            // Unsubscribes after every result, success or error, so each subscription handles a
            // single activity result.
            unsubscribe();
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained across configuration changes, so the subscriber field survives rotation and
            // findFragmentByTag keeps finding the same instance.
            setRetainInstance(true);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            unsubscribe();
        }

        abstract public T parseResult(int requestCode, int resultCode, Intent data);

        /**
         * Does not clear the field, so the unsubscribed subscriber stays referenced until it is
         * replaced.
         */
        public void unsubscribe() {
            if (subscriber != null) {
                subscriber.unsubscribe();
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            // Each of these overrides calls the superclass first and then reports the event to
            // Sensors Analytics auto-tracking.
            SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
        }

        @Override
        @SensorsDataInstrumented
        public void onResume() {
            super.onResume();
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
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        }

    }
}
