/*
 * Base fragment that ties lifecycle callbacks to page analytics and to a list of Rx subscriptions.
 * onCreate sets pageName, which onResume and onPause report to PageTracker as page resume and page
 * end. The Sensors auto-track helper is also told about resume, view creation, hidden changes and
 * visibility-hint changes. Subscriptions collected in the shared list are cancelled by
 * unsubscribeAll from both onDestroy and onDetach, after which the list field is null, so code
 * touching it afterwards has to check for null first.
 */
package co.evterix.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.analytics.PageTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;

public class AbstractFragment extends Fragment {

    public static boolean logEnabled = true;

    public final String tag = getClass().getSimpleName();
    public List<Subscription> subscriptions = new ArrayList<>();
    public String pageName = "";

    public final void log(CharSequence msg) {
        if (logEnabled)
        {}
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log("onCreate()");
        // Fully qualified class name, unlike tag, which holds only the simple name; onResume and
        // onPause report this value, so a subclass wanting a different page name must assign it
        // after calling super.onCreate.
        pageName = this.getClass().getName();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log("onCreateView");

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDetach makes the same call; whichever of the two runs first cancels the subscriptions,
        // and the other then finds the list null and does nothing.
        unsubscribeAll();
    }

    @Override
    public void onDestroyView() {
        log("onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unsubscribeAll();
    }

    @Override
    public void onPause() {
        log("onPause");
        super.onPause();
        PageTracker.trackPageEnd(this.getActivity(), pageName);
        if (subscriptions != null) {
            Iterator<Subscription> iterator = subscriptions.iterator();
            if (iterator.hasNext()) {
                Subscription s = iterator.next();
                if (s.isUnsubscribed()) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        log("onResume");
        super.onResume();
        PageTracker.trackPageResume(this.getActivity(), pageName);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (view != null) {
            // A clickable root consumes touches that land on empty parts of this view instead of
            // letting them fall through to views behind it.
            view.setClickable(true);
        }

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);


    }


    /**
     * Cancels every collected subscription and then drops the list itself, so repeated calls are
     * no-ops and any later add must cope with a null field.
     */
    public final void unsubscribeAll() {
        if (subscriptions != null) {
            for (Subscription s : subscriptions) {
                s.unsubscribe();
            }
            subscriptions.clear();
            subscriptions = null;
        }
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
