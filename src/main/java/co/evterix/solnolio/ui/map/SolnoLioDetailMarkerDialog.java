/*
 * Shows a dialog for one map marker, with its name and a column of action buttons. newInstance
 * packs a domain name and the marker into the arguments. onViewCreated reads them back and
 * dismisses at once if the bundle or the marker is missing. Otherwise it fills the title with
 * getDisplayName and appends a navigate button when the marker asks for one. After that it adds
 * one button per custom entry, in list order. Every button and the close icon end with dismiss,
 * and each lifecycle and click hook reports to the SensorsData helper after its own work.
 */
package co.evterix.solnolio.ui.map;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.solnolio.R;
import co.evterix.solnolio.R2;
import co.evterix.solnolio.bean.SolnoLioDetailMarker;

import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.location2.MapNavigator;
import app.util.CoordinateTransform;

public class SolnoLioDetailMarkerDialog extends DialogFragment {

    @BindView(R2.id.iv_domain_dialog_cancel)
    public ImageView iv_domain_dialog_cancel;
    @BindView(R2.id.tv_solnolio_marker_name)
    public TextView tv_solnolio_marker_name;
    @BindView(R2.id.ll_solnolio_marker_btn)
    public LinearLayout ll_solnolio_marker_btn;

    public String domainName;
    public SolnoLioDetailMarker marker;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_solnolio_detail_marker, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window gets a transparent background and no title, so only the inflated layout's own
        // shape shows.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        Bundle bundle = getArguments();
        // Without arguments there is nothing to show, so the dialog closes. The tracking call
        // still runs before this early return, as it does on every exit from this method.
        if (bundle == null) {
            dismiss();
            SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            return;
        }

        // These keys must match the ones written in newInstance. A missing name becomes the empty
        // string.
        domainName = bundle.getString("domainName", "");
        marker = (SolnoLioDetailMarker) bundle.getSerializable("domainMarker");
        if (marker == null) {
            dismiss();
            SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            return;
        }
        // getDisplayName reads marker, so it is called only after marker is known to be non-null.
        tv_solnolio_marker_name.setText(getDisplayName());

        if (marker.isShowNavigate()) {
            View viewBtn = View.inflate(getContext(), R.layout.view_solnolio_dialog_btn, null);
            TextView tv_solnolio_btn = viewBtn.findViewById(R.id.tv_solnolio_btn);
            tv_solnolio_btn.setText("导航");
            viewBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The location is a comma-separated pair. Its first and second parts are
                    // parsed as doubles and converted from GCJ-02 to WGS-84 before navigation. A
                    // string without a comma, or with non-numeric parts, makes this click throw.
                    String[] posArr = marker.getLocation().split(",");
                    double[] latlng = CoordinateTransform.gcj02ToWgs84Direct(Double.valueOf(posArr[0]), Double.valueOf(posArr[1]));
                    // The navigator receives the first and second converted values, the domain
                    // name and the marker's display name.
                    MapNavigator.navigate(getActivity(), latlng[0], latlng[1], domainName, getDisplayName());
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ll_solnolio_marker_btn.addView(viewBtn);
        }

        // A null or empty list adds no buttons. Otherwise each custom button goes after the
        // navigate button, in list order.
        if (marker.getBtnList() != null && marker.getBtnList().size() > 0) {
            for (final SolnoLioDetailMarker.CustomButton button : marker.getBtnList()) {
                View viewBtn = View.inflate(getContext(), R.layout.view_solnolio_dialog_btn, null);
                TextView tv_solnolio_btn = viewBtn.findViewById(R.id.tv_solnolio_btn);
                tv_solnolio_btn.setText(button.getName());
                viewBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The button's URL is passed, together with the clicked view's context, to
                        // TorvaDor's startActivity. The dialog closes afterward.
                        TorvaDor.getInstance().startActivity(v.getContext(), button.getUrl());
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                ll_solnolio_marker_btn.addView(viewBtn);
            }
        }

        iv_domain_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Returns the marker's own name when it is non-empty. Otherwise it picks a fixed label by mark
     * type: type 1 gives 入口 and type 10 gives 友宝机. Any type outside 1 to 10, including 0, gives
     * 其他.
     */
    public final String getDisplayName() {
        if (!TextUtils.isEmpty(marker.getName())) {
            return marker.getName();
        }
        switch (marker.getMarkType()) {
            case 1:
                return "入口";
            case 2:
                return "出口";
            case 3:
                return "公交站";
            case 4:
                return "地铁站";
            case 5:
                return "洗手间";
            case 6:
                return "拍照点";
            case 7:
                return "存包处";
            case 8:
                return "停车场";
            case 9:
                return "淋浴";
            case 10:
                return "友宝机";
            default:
                return "其他";
        }
    }

    /**
     * @param domainName 赛道名称
     * @param marker     配置对象
     */
    public static SolnoLioDetailMarkerDialog newInstance(String domainName, SolnoLioDetailMarker marker) {
        Bundle args = new Bundle();
        args.putString("domainName", domainName);
        args.putSerializable("domainMarker", marker);
        SolnoLioDetailMarkerDialog fragment = new SolnoLioDetailMarkerDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Each of these three lifecycle hooks calls the superclass first, then hands the same
        // state to the tracking helper.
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
