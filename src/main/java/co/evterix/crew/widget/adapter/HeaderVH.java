/*
 * Shows the crew header row in one of two modes: the status of the user's own crew-creation
 * application, or a prompt to join or create a crew. The adapter binds it for both hint rows and
 * create-application rows, passing crewCreateBean and the shared crew state, and a non-null bean
 * selects the status mode.
 */
package co.evterix.crew.widget.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.domain.CrewCreateBean;

import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.util.ScreenUtils;
import app.util.QueryParams;

public class HeaderVH extends ListRecyclerViewAdapter.BaseViewHolder {

    @BindView(R2.id.tv_tip_one)
    public TextView tv_tip_one;
    @BindView(R2.id.tv_tip_two)
    public TextView tv_tip_two;
    @BindView(R2.id.tv_tip_three)
    public TextView tv_tip_three;
    @BindView(R2.id.tv_crew_status)
    public TextView tv_crew_status;
    @BindView(R2.id.iv_right_icon)
    public ImageView iv_right_icon;



    public HeaderVH(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_discover_crew_header, parent, false));
        ButterKnife.bind(this, itemView);
        // Fixes the row height at 100 dp, converted to pixels, replacing the layout parameters
        // from inflation.
        itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(100.0f)));
    }

    public void bind(@Nullable CrewCreateBean crewCreateBean, CrewStateV2 crewState) {
        if (crewCreateBean != null) {
            // Status 2 shows the rejected text in opaque red. Any other status counts as under
            // review and uses white at alpha 0x80, about half opacity.
            if (crewCreateBean.getStatus() == 2)//创建被拒审核不通过
            {
                tv_tip_three.setText(R.string.crew_created_did_not_pass);
                tv_crew_status.setTextColor(Color.parseColor("#FF2244"));
            }else { //审核中
                tv_tip_three.setText(R.string.crew_under_review);
                tv_crew_status.setTextColor(Color.parseColor("#80ffffff"));
            }


            // Opens the review screen with the application id, status and deny reason as query
            // parameters, requesting a result with code 101; the cast needs the view's context to
            // be an Activity.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    QueryParams params = new QueryParams();
                    params.put("applyId", crewCreateBean.getApplyId());
                    params.put("audit_status", crewCreateBean.getStatus());
                    params.put("denyReason", crewCreateBean.getDenyReason());
                    String query = params.toQueryString();
                    TorvaDor.getInstance().startActivityForResult((Activity) v.getContext(), "priradex://crew_in_review?" + query, 101);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Every view's visibility is set in both branches, since a recycled holder may last
            // have shown the other mode.
            tv_tip_one.setVisibility(View.GONE);
            tv_tip_two.setVisibility(View.GONE);
            tv_tip_three.setVisibility(View.VISIBLE);
            tv_crew_status.setVisibility(View.VISIBLE);
            iv_right_icon.setVisibility(View.VISIBLE);
        } else {

            // The refusal text depends on the join state in crewState, because crewCreateBean is
            // null in this branch.
            if (crewState.isRefuse()) {
                tv_tip_one.setText("您的加入申请被拒绝啦，打起精神啦");
                tv_tip_two.setText("再去创建跑团或者加入其它跑团吧~");
            } else {
                tv_tip_one.setText(R.string.crew_add_or_create);
                tv_tip_two.setText(R.string.crew_together_run);
            }

            tv_tip_one.setVisibility(View.VISIBLE);
            tv_tip_two.setVisibility(View.VISIBLE);
            tv_tip_three.setVisibility(View.GONE);
            tv_crew_status.setVisibility(View.GONE);
            iv_right_icon.setVisibility(View.GONE);
        }
    }
}
