/*
 * Shows a sign-in result dialog that cannot be cancelled and whose only text is the points earned,
 * prefixed with a plus sign. The caller sets signPoints before the view is built. onCreateView
 * removes the title and inflates the layout. onViewCreated then makes the window background
 * transparent, fills in the text and makes the OK view dismiss the dialog. The lifecycle overrides
 * at the end call the superclass and then report the event to SensorsDataAutoTrackHelper.
 */
package co.evterix.middleware.widget.dailog.mission;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import co.evterix.middleware.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MissionSignDialog extends DialogFragment {

    /**
     * Read only once, in onViewCreated, so it must be set before the dialog is shown; later
     * changes do not update the text already on screen.
     */
    public int signPoints;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog already exists here, but its content is not set yet.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            //把背景的标题栏去掉
            dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_mission_sign, container, false);

        // With cancelable off, back presses and touches outside do not close the dialog, so the
        // user closes it through the OK view.
        setCancelable(false);

        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Window window = getDialog().getWindow();
        if (window != null) {
            //把背景设置为透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView   tvSignSource = view.findViewById(R.id.tv_sign_source);
        // For signPoints of 5 the text reads +5, and zero reads +0.
        tvSignSource.setText("+" + signPoints);
        View tvSignOk = view.findViewById(R.id.tv_sign_ok);
        tvSignOk.setOnClickListener(v ->{dismiss(); SensorsDataAutoTrackHelper.trackViewOnClick(v);});
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void setSignPoints(int points) {
        this.signPoints = points;
    }

    /**
     * Each of these three overrides runs the superclass behavior first and then passes the same
     * event to SensorsDataAutoTrackHelper for page tracking.
     */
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
