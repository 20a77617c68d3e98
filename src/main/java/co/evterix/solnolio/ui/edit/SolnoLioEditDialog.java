/*
 * Shows a three-page edit guide in a non-cancelable dialog fragment, with three dot views that
 * mark the current page. onCreateView inflates the layout and binds the fields through
 * ButterKnife. onViewCreated then removes the window title and background, attaches the guide
 * pager adapter, and wires page changes to the dots and the close icon to dismiss. Reaching the
 * third page writes false to the "need_show_domain_edit_guide" key in KeyValueStore. The lifecycle
 * overrides also report fragment visibility to the Sensors Data helper.
 */
package co.evterix.solnolio.ui.edit;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.solnolio.R;
import co.evterix.solnolio.R2;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.KeyValueStore;

public class SolnoLioEditDialog extends DialogFragment {

    @BindView(R2.id.iv_domain_dialog_cancel)
    public ImageView iv_domain_dialog_cancel;

    @BindView(R2.id.view_pager)
    public ViewPager view_pager;

    @BindView(R2.id.v_domain_dot1)
    public View v_domain_dot1;

    @BindView(R2.id.v_domain_dot2)
    public View v_domain_dot2;

    @BindView(R2.id.v_domain_dot3)
    public View v_domain_dot3;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_solnolio_edit, container, false);
        ButterKnife.bind(this, view);
        // Back presses and outside taps no longer dismiss the dialog; the close icon's dismiss
        // call is the exit shown here.
        setCancelable(false);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            // A colour of 0 is fully transparent in ARGB, so the layout's own background shows
            // instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        SolnoLioEditGuideAdapter adapter = new SolnoLioEditGuideAdapter(getChildFragmentManager());
        view_pager.setAdapter(adapter);
        // ViewPager calls onPageSelected only when the page changes, so the dots start as the
        // layout draws them. Positions outside 0 to 2 change nothing.
        view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        v_domain_dot1.setBackgroundResource(R.drawable.bg_white_circle);
                        v_domain_dot2.setBackgroundResource(R.drawable.bg_slategrey_circle);
                        v_domain_dot3.setBackgroundResource(R.drawable.bg_slategrey_circle);
                        break;
                    case 1:
                        v_domain_dot1.setBackgroundResource(R.drawable.bg_slategrey_circle);
                        v_domain_dot2.setBackgroundResource(R.drawable.bg_white_circle);
                        v_domain_dot3.setBackgroundResource(R.drawable.bg_slategrey_circle);
                        break;
                    case 2:
                        // Reaching the last page counts as having seen the guide. The flag stays
                        // false even if the user swipes back to an earlier page.
                        KeyValueStore.getInstance().putBoolean("need_show_domain_edit_guide", false);

                        v_domain_dot1.setBackgroundResource(R.drawable.bg_slategrey_circle);
                        v_domain_dot2.setBackgroundResource(R.drawable.bg_slategrey_circle);
                        v_domain_dot3.setBackgroundResource(R.drawable.bg_white_circle);
                        break;
                }
            }
        });

        // Closing only dismisses and leaves the guide flag untouched, so closing before page three
        // keeps the flag's stored value.
        iv_domain_dialog_cancel.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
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
