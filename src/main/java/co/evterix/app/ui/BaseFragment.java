/*
 * Base fragment that supplies progress dialogs, toasts and page-stay tracking. The dialog and
 * toast calls all delegate to an ActivityProgress created in onCreate, so none of them may be used
 * before onCreate runs. Stay time is measured in whole seconds. visibleStartTime is stamped when
 * the fragment resumes or becomes visible, and the elapsed seconds are reported with pageName when
 * it is hidden or loses visibility. Each tracked lifecycle override also forwards the event to the
 * SensorsData auto-track helper.
 */
package co.evterix.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import co.evterix.app.util.analytics.AnalyticsManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.loading.ActivityProgress;
import app.loading.ProgressView;
import app.util.RxResourceReleaser;

public class BaseFragment extends Fragment implements ProgressView {
    public ActivityProgress dialogHelper;

    public boolean isPageVisible;

    /**
     * delay is passed unchanged to showProgressDialogDelayed, which defines its unit.
     */
    public MaterialDialog showDialog(String content, boolean cancelable, int delay) {
        return dialogHelper.showProgressDialogDelayed(content, cancelable, delay);
    }

    @Override
    public MaterialDialog showProgressDialog() {
        return dialogHelper.showProgressDialog();
    }

    @Override
    public MaterialDialog showProgressDialog(int id) {
        return dialogHelper.showProgressDialog(id);
    }

    @Override
    public MaterialDialog showProgressDialog(String message, boolean isCanceable) {
        return dialogHelper.showProgressDialog(message, isCanceable);
    }

    @Override
    public MaterialDialog showProgressDialog(int id, boolean isCanceable) {
        return dialogHelper.showProgressDialog(id, isCanceable);
    }

    @Override
    public void dismissProgressDialog() {
        dialogHelper.dismissProgressDialog();
    }

    @Override
    public void showToast(String message) {
        dialogHelper.showToast(message);
    }

    @Override
    public void showToast(int strId) {
        dialogHelper.showToast(strId);
    }

    /**
     * Root view kept from onViewCreated; null until then.
     */
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the Fragment default, which is null for a fragment built without a layout id;
        // subclasses such as BaseListFragment inflate their own layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is non-null here because attachment comes before onCreate.
        dialogHelper = new ActivityProgress(getActivity());
    }

    @Override
    public void onPause() {
        dialogHelper.removeUnsubscribed();
        super.onPause();
    }


    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            // Hiding reports the seconds since visibleStartTime; showing restarts the clock.
            AnalyticsManager.trackStayScrreen(getClass().getSimpleName(), getStayDuration(), pageName);
        } else {
            visibleStartTime = System.currentTimeMillis() / 1000;
        }
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        visibleStartTime = System.currentTimeMillis() / 1000;
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            // The try keeps a tracking failure from breaking the visibility change; the
            // SensorsData call below runs either way.
            if (isVisibleToUser) {
                visibleStartTime = System.currentTimeMillis() / 1000;
            } else {
                AnalyticsManager.trackStayScrreen(getClass().getSimpleName(), getStayDuration(), pageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

    }


    @Override
    public void onDestroy() {
        dialogHelper.destroy();
        // Subscriptions registered for this fragment are released after the dialog helper is
        // destroyed and before the superclass finishes.
        RxResourceReleaser.getInstance().releaseSubscriptions(this);
        super.onDestroy();
    }

    public long visibleStartTime;
    public String pageName = "";

    public int getStayDuration() {
        // Zero means the fragment was never resumed or shown, so no duration is reported. Example:
        // stamped at 1000 s and measured at 1042 s gives 42. Both stamps are truncated to seconds,
        // so a 900 ms visit can count as 0 or 1.
        if (visibleStartTime == 0) {
            return 0;
        }
        return (int) ((System.currentTimeMillis() / 1000) - visibleStartTime);
    }
}
