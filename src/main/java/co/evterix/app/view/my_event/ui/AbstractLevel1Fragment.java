/*
 * A base fragment that implements the LoadingView interface with methods that do nothing and
 * reports fragment lifecycle changes to the Sensors Data analytics helper. Each overridden
 * lifecycle method runs the framework's super call first and then passes the same arguments to the
 * matching SensorsDataAutoTrackHelper method. Subclasses override the loading methods they need,
 * such as cancel.
 */
package co.evterix.app.view.my_event.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import app.loading.LoadingView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AbstractLevel1Fragment extends Fragment implements LoadingView {
	/**
	 * Every LoadingView method here has an empty body, so dialogs, progress and toasts requested
	 * through this type show nothing unless a subclass overrides them.
	 */
	@Override
	public void showDialog(String title, String content) {
		
	}

	@Override
	public void showProgressById(@StringRes int resId, boolean cancelable) {
		
	}

	@Override
	public void showProgressText(String content, boolean cancelable) {
		
	}

	@Override
	public void showProgress(String content) {
		
	}

	@Override
	public void showCancelableProgressById(@StringRes int resId) {
		
	}

	@Override
	public void showFormattedProgress(@StringRes int resId, Object... args) {
		
	}

	@Override
	public void showToastById(@StringRes int resId) {
		
	}

	@Override
	public void showToast(String content) {
		
	}

	@Override
	public void cancel() {
		
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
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
