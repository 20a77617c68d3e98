/*
 * Renders the my-crew row either for a pending join application or for the crew the user belongs
 * to, setting the name, icon, status label, new-message dot and click target. A join application
 * is used only while the crew state says the user has no crew; otherwise a non-null MyCrew is
 * shown. With neither, only the default name and icon are applied.
 */
package co.evterix.crew.widget.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.bean.crew.MyCrew;
import co.evterix.crew.domain.CrewApply;
import co.evterix.crew.ui.main.MyCrewActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import java.util.List;

import app.provider.CrewProvider2;
import app.provider.ProviderManager;
import app.util.ImageLoader;
import app.util.QueryParams;
import app.crew.util.JoinApplyQuery;

/**
 * my crew view holder with image view
 */

public class MyCrewVH extends ListRecyclerViewAdapter.BaseViewHolder {
    @BindView(R2.id.my_crew_view)
    public RelativeLayout my_crew_view;
    @BindView(R2.id.iv_crew_msgnew)
    public ImageView iv_crew_msgnew;
    @BindView(R2.id.tv_crew_status)
    public TextView tv_crew_status;
    @BindView(R2.id.crew_item_icon_image_view)
    public SimpleDraweeView crew_item_icon_image_view;
    @BindView(R2.id.crew_item_name_text_view)
    public TextView crew_item_name_text_view;
    public MyCrewVH(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_item_4_layout_my_crew, parent, false));
        ButterKnife.bind(this, itemView);
    }


    public void bind(CrewApply crewApply,MyCrew myCrew,  CrewStateV2 crewState) {

        String icon = null;
        String name = null;
        // For an application, the status label is shown, the dot is hidden, and a tap opens the
        // crew page by crewid and nodeid through the router.
        if(null != crewApply && !crewState.hasCrew()){
            icon = crewApply.getFaceurl();
            // A node name, when the application targets a node, takes the place of the crew name.
            name = crewApply.getCrewNode()!= null?crewApply.getCrewNode().getNodeName() : crewApply.getCrewname();
            iv_crew_msgnew.setVisibility(View.GONE);
            tv_crew_status.setVisibility(View.VISIBLE);

            my_crew_view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    QueryParams params = new QueryParams();
                    params.put("crewid", crewApply.getCrewid());
                    params.put("nodeid", crewApply.getNodeId());

                    String params1 = params.toQueryString();
                    TorvaDor.getInstance().startActivity(v.getContext(), "priradex://crew?" + params1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });

        }else if(null != myCrew){
            icon = myCrew.faceurl;
            name = myCrew.crewname;
            tv_crew_status.setVisibility(View.GONE);


            int approveCount = 0;
            // Only leaders, assistants and node managers count pending join requests toward the
            // dot.
            if(crewState.isTeamLeader() || crewState.isAssistant() || crewState.isNodeManager()){


                JoinApplyQuery helper = new JoinApplyQuery();
                List<?> approves = helper.queryJoinApply(crewState);
                approveCount = approves.size();
            }
            CrewProvider2 crewProvider = ProviderManager.crewProvider();
            // The dot shows when the provider's crew count, the role value for this crew and the
            // pending approvals sum above zero. For example, 0 + 0 + 2 approvals makes it visible,
            // and all zeros hide it.
            iv_crew_msgnew.setVisibility(crewProvider.getCrewCount() + crewProvider.getCrewRole(crewState.crewid) + approveCount > 0?View.VISIBLE : View.GONE);

            my_crew_view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    new AnalyticsManager.Builder<>().buildTrack("跑团-我的跑团");
                    Intent intent = new Intent(v.getContext(), MyCrewActivity.class);
                    // MyCrewActivity receives the crew id and node id as extras.
                    intent.putExtra("crewid", myCrew.crewid);
                    intent.putExtra("nodeid", myCrew.nodeId);
                    v.getContext().startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        // Runs for every branch. With no application and no crew, name and icon are null and fall
        // back to defaults, while visibility and the click listener keep what an earlier binding
        // set.
        setName(name);
        loadIcon(icon);


    }


    /**
     * A null or empty name shows the generic my-crew string.
     */
    public final void setName(String name){
        if(TextUtils.isEmpty(name)){
            crew_item_name_text_view.setText(R.string.my_crew);
        }else{
            crew_item_name_text_view.setText(name);
        }
    }

    /**
     * Appended to every remote icon URL; its path segments spell out a 200x200, compressed,
     * auto-rotated webp at quality 90.
     */
    private static final String IMAGE_URL = "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90";

    public final void loadIcon(String faceurl){
        if(TextUtils.isEmpty(faceurl)) {
            crew_item_icon_image_view.setImageURI(Uri.parse("res://drawable-xhdpi/" + R.drawable.ico_crew_default));
        } else{
            ImageLoader.getInstance();
            ImageLoader.displayImage((faceurl + IMAGE_URL), crew_item_icon_image_view);
        }
    }
}
