/*
 * Holds one row of up to three recommended crew leaders, each slot showing an avatar, a name line
 * and a crew name. bindGroup takes the group and the full list of groups. It fills each slot whose
 * leader is present, hides empty slots, and gives each avatar a listener that carries the leader's
 * overall position. A tap opens the user's page and sends an analytics event with the leader's
 * name, crew name and position. Every click is also reported to the Sensors Data auto-tracker.
 */
package co.evterix.crew.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.PriradexEmojiTextView;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.RecommendLeaderBean;
import co.evterix.crew.bean.crew.RecommendLeaderGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.api.misc2.ImageUrls;
import app.util.ImageLoader;
import app.util.ScreenUtils;

import java.util.List;

public class CrewLeaderVh extends ListRecyclerViewAdapter.BaseViewHolder{

    /**
     * The parent's context, kept for the screen-width lookup in bindGroup.
     */
    public Context context;

    @BindView(R.id.ll_item1)
    public LinearLayout ll_item1;
    @BindView(R.id.iv_cover1)
    public SimpleDraweeView iv_cover1;
    @BindView(R.id.tv_title1)
    public PriradexEmojiTextView tv_title1;
    @BindView(R.id.tv_crew_name1)
    public TextView tv_crew_name1;

    @BindView(R.id.ll_item2)
    public LinearLayout ll_item2;
    @BindView(R.id.iv_cover2)
    public SimpleDraweeView iv_cover2;
    @BindView(R.id.tv_title2)
    public PriradexEmojiTextView tv_title2;
    @BindView(R.id.tv_crew_name2)
    public TextView tv_crew_name2;

    @BindView(R.id.ll_item3)
    public LinearLayout ll_item3;
    @BindView(R.id.iv_cover3)
    public SimpleDraweeView iv_cover3;
    @BindView(R.id.tv_title3)
    public PriradexEmojiTextView tv_title3;
    @BindView(R.id.tv_crew_name3)
    public TextView tv_crew_name3;

    public CrewLeaderVh(ViewGroup parent) {
        // Inflated with no parent, so the root gets no layout params from the XML; bindGroup sets
        // them on every bind.
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_crew_leader, null));
        this.context = parent.getContext();
        ButterKnife.bind(this, this.itemView);
    }

    public void bindGroup(RecommendLeaderGroup leaderGroup, List<RecommendLeaderGroup> leaderBeans) {
        // The position of this group in the list, found with equals, numbers the leaders across
        // rows. If the group is absent, indexOf gives -1 and the three positions become -2, -1 and
        // 0.
        int index = leaderBeans.indexOf(leaderGroup);
        // Each row spans the full screen width, with a height that fits its content.
        itemView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
        RecommendLeaderBean leaderBean1 = leaderGroup.getLeader1();
        // A missing leader leaves that slot's earlier text and listener in place; the slot is only
        // hidden further down.
        if (leaderBean1 != null) {
            loadAvatar(leaderBean1.getGender(), leaderBean1.getFaceurl(), iv_cover1);
            tv_title1.setText(
                    TextUtils.isEmpty(leaderBean1.getSource_name()) ? "" : leaderBean1.getSource_name());
            tv_crew_name1.setText(
                    TextUtils.isEmpty(leaderBean1.getCrewname())? "": leaderBean1.getCrewname());
            // The position is index * 3 plus the slot number, so the second leader of the group at
            // index 2 reports 8.
            iv_cover1.setOnClickListener(new clickListener(leaderBean1.getUid(), index * 3 + 1,
                    TextUtils.isEmpty(leaderBean1.getSource_name()) ? "" : leaderBean1.getSource_name(),
                    TextUtils.isEmpty(leaderBean1.getCrewname()) ? "" : leaderBean1.getCrewname()
                    ));
        }
        RecommendLeaderBean leaderBean2 = leaderGroup.getLeader2();
        if (leaderBean2 != null) {
            loadAvatar(leaderBean2.getGender(), leaderBean2.getFaceurl(), iv_cover2);
            tv_title2.setText(
                    TextUtils.isEmpty(leaderBean2.getSource_name()) ? "" : leaderBean2.getSource_name());
            tv_crew_name2.setText(
                    TextUtils.isEmpty(leaderBean2.getCrewname()) ? "" : leaderBean2.getCrewname());
            iv_cover2.setOnClickListener(new clickListener(leaderBean2.getUid(), index * 3 + 2,
                    TextUtils.isEmpty(leaderBean2.getSource_name()) ? "" : leaderBean2.getSource_name(),
                    TextUtils.isEmpty(leaderBean2.getCrewname()) ? "" : leaderBean2.getCrewname()
                    ));
        }
        RecommendLeaderBean leaderBean3 = leaderGroup.getLeader3();
        if (leaderBean3 != null) {
            loadAvatar(leaderBean3.getGender(), leaderBean3.getFaceurl(), iv_cover3);
            tv_title3.setText(
                    TextUtils.isEmpty(leaderBean3.getSource_name()) ? "" : leaderBean3.getSource_name());
            tv_crew_name3.setText(
                    TextUtils.isEmpty(leaderBean3.getCrewname()) ? "" : leaderBean3.getCrewname());
            iv_cover3.setOnClickListener(new clickListener(leaderBean3.getUid(), index * 3 + 3,
                    TextUtils.isEmpty(leaderBean3.getSource_name()) ? "" : leaderBean3.getSource_name(),
                    TextUtils.isEmpty(leaderBean3.getCrewname()) ? "" : leaderBean3.getCrewname()
                    ));
        }
        // INVISIBLE rather than GONE keeps the empty slot's space, so the other slots keep their
        // place in the row.
        ll_item1.setVisibility(leaderBean1 == null ? View.INVISIBLE : View.VISIBLE);
        ll_item2.setVisibility(leaderBean2 == null ? View.INVISIBLE : View.VISIBLE);
        ll_item3.setVisibility(leaderBean3 == null ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Passes faceurl and gender through ImageUrls.defaultAvatar first, then shows the 200x200
     * sized URL through ImageUrls.gifUrl.
     */
    public final void loadAvatar(int gender, String faceurl, SimpleDraweeView iv_cover) {
        faceurl = ImageUrls.defaultAvatar(faceurl, gender);
        String thumbStr = ImageUrls.buildSizedUrl(faceurl, gender, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90");
        String imgStr = ImageUrls.buildSizedUrl(faceurl, gender, "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90");
        ImageLoader.display(ImageUrls.gifUrl(imgStr), iv_cover);
    }

    /**
     * 点击头像跳转用户主页并埋点
     */
    public class clickListener implements View.OnClickListener {
        /**
         * These values are fixed when bindGroup creates the listener; each bind makes a new
         * listener rather than changing an old one.
         */
        public int userId;
        public int position;
        public String sourceName;
        public String crewName;

        public clickListener(int userId, int position, String sourceName, String crewName) {
            this.userId = userId;
            this.position = position;
            this.sourceName = sourceName;
            this.crewName = crewName;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int id = v.getId();
            // Only the three cover views trigger navigation and tracking, and bindGroup sets this
            // listener on those views alone.
            if (id == R.id.iv_cover1 || id == R.id.iv_cover2 || id == R.id.iv_cover3) {
                new UserOnClickListener(userId,true).onClick(v);
                new AnalyticsManager.Builder<>()
                        .property("明星团长名称",sourceName)
                        .property("明星团长跑团名称",crewName)
                        .property("位置",position)
                        .buildTrack("跑团-明星团长列表");
            }
            // Runs for every click, whether or not the id matched.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
