/*
 * Shows a leaderboard for the user's club, switching between runner and crew boards, week and
 * month periods, and per-capita or total distance. Each user action changes one of three mode
 * fields and calls loadRank, which maps the modes onto request flags and, on success, passes the
 * JSON text to showRankList. showRankList parses it into CrewModel, turns each entry into a
 * RankData through fillRankList, builds a header from the user's own crew entry, and replaces the
 * adapter's list with the header first and the rows after it. Two renderers draw the header and
 * row items, and their holders bind views by id.
 */
package co.evterix.app.view.rank.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.db.MyInfo;
import co.evterix.app.widget.adapter.MultiTypeAdapter.MultiTypeAdapter;
import co.evterix.crew.bean.crew.CrewState;
import co.evterix.crew.bean.crew.RankData;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import crew.api.ClubRequest;
import crew.api.base.ResponseHandler;
import app.api.misc2.ImageUrls;
import app.util.CityNameUtils;
import app.util.DistanceUnits;
import app.util.ImageLoader;
import app.util.QueryParams;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.StringResources;
import app.util.SystemUtils;
import app.widget.adapter.multitype.ItemBinder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 俱乐部跑团排行榜
 */
public class CrewClubRankActivity extends AppCompactBaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; they are null before that and are set back to null
     * by the binding's unbind.
     */
    @BindView(R.id.tab_item0)
    public TextView tabItem0;
    @BindView(R.id.tab_item1)
    public TextView tabItem1;
    @BindView(R.id.tab_top_widget)
    public LinearLayout tabTopWidget;
    @BindView(co.evterix.bet.R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_runner_rank)
    public TextView tvRunnerRank;
    @BindView(R.id.img_bottom_line_runner)
    public View imgBottomLineRunner;
    @BindView(R.id.v_spec_line)
    public View vSpecLine;
    @BindView(R.id.tv_crew_rank)
    public TextView tvCrewRank;
    @BindView(R.id.img_bottom_line_crew)
    public View imgBottomLineCrew;

    /**
     * Also chooses period labels: 2 makes showRankList and the tab texts use last-week and
     * last-month wording, any other value this-week and this-month.
     */
    public int weekType = 1; // 1:跑者榜 2:跑团榜
    /**
     * Only 3 and 4 produce a period label in showRankList; loadRank sends 0 for 3 and 1 for any
     * other value.
     */
    public int periodType = 3; // 3:周排行榜 4:月排行榜
    /**
     * loadRank sends 1 for 5 and 0 otherwise; buildHeader adds the 'all' string to the rank text
     * only for 6.
     */
    public int rankType = 5; // 5:人均里程 6:总里程

    /**
     * Taken from the current crew state in onCreate; an empty value closes the screen before any
     * request is made.
     */
    public String clubId;

    /**
     * Starts out holding rankList; showRankList gives it a freshly built list each time a response
     * arrives.
     */
    public MultiTypeAdapter adapter;
    public List<RankData> rankList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_club_rank);
        ButterKnife.bind(this);
        setTitle(R.string.rank_club_crew);

        getToolbar().setOverflowIcon(ResourceUtils.getDrawable(R.drawable.icon_rank_menu));

        // Checked before the adapter is built, so on an empty id the activity finishes with
        // adapter and rankList still null.
        clubId = CrewState.getMyCrewState().clubid;
        if (TextUtils.isEmpty(clubId)) {
            showToast("参数错误");
            finish();
            return;
        }

        rankList = new ArrayList<>();
        // Maps item classes to renderers: HeaderItem rows go to HeaderRenderer and RankData rows
        // to RankItemRenderer.
        adapter = new MultiTypeAdapter()
                .register(HeaderItem.class, new HeaderRenderer())
                .register(RankData.class, new RankItemRenderer());
        adapter.setItems(rankList);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The list is still empty here; rows appear only once loadRank's response reaches
        // showRankList.
        adapter.notifyDataSetChanged();

        loadRank();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_crew_club_rank, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Menu entries are matched by their visible title text, so the menu titles must read exactly
     * these strings; any other item goes only to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        if ("查看人均里程".equals(title.toString())) {
            rankType = 5;
            loadRank();
        } else if ("查看总里程".equals(title.toString())) {
            rankType = 6;
            loadRank();
        }
        return super.onOptionsItemSelected(title);
    }

    /**
     * One handler for all four controls: each case updates one mode field and its visuals, then
     * reloads. The runner and crew tabs relabel the period tabs but leave periodType unchanged.
     */
    @OnClick({R.id.tab_item0, R.id.tab_item1, R.id.layout_crew_rank, R.id.layout_runner_rank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_item0:
                // The segmented background is the only visual sign of which period tab is
                // selected.
                tabTopWidget.setBackgroundResource(R.drawable.rank_segmented_left);
                periodType = 3;
                loadRank();
                break;
            case R.id.tab_item1:
                tabTopWidget.setBackgroundResource(R.drawable.rank_segmented_right);
                periodType = 4;
                loadRank();
                break;
            case R.id.layout_runner_rank:
                imgBottomLineRunner.setVisibility(View.VISIBLE);
                imgBottomLineCrew.setVisibility(View.GONE);
                tabItem0.setText(ResourceUtils.getString(R.string.rank_this_week));
                tabItem1.setText(ResourceUtils.getString(R.string.rank_this_month));
                weekType = 1;
                tvRunnerRank.setTextColor(ResourceUtils.getColor(R.color.white));
                tvCrewRank.setTextColor(ResourceUtils.getColor(R.color.gray_rank_text));
                loadRank();
                break;
            case R.id.layout_crew_rank:
                imgBottomLineRunner.setVisibility(View.GONE);
                imgBottomLineCrew.setVisibility(View.VISIBLE);
                tabItem0.setText(ResourceUtils.getString(R.string.last_week));
                tabItem1.setText(ResourceUtils.getString(R.string.last_month));
                weekType = 2;
                tvRunnerRank.setTextColor(ResourceUtils.getColor(R.color.gray_rank_text));
                tvCrewRank.setTextColor(ResourceUtils.getColor(R.color.white));
                loadRank();
                break;
        }
    }

    /**
     * Sends a request built from the current three modes and shows a progress dialog until the
     * handler reports success, error or finish.
     */
    public final void loadRank() {
        showProgressDialog();

        // Example: weekType 2, periodType 4, rankType 6 sends (0, 1, clubId, true); weekType 1,
        // periodType 3, rankType 5 sends (1, 0, clubId, false).
        ClubRequest.createClubRank(
                rankType == 5 ? 1 : 0,
                periodType == 3 ? 0 : 1,
                clubId,
                weekType == 2, // 是否跑团榜排名
                new ResponseHandler(this) {
                    @Override
                    public void onSuccess(int statusCode, String message, JSONObject response) {
                        // The dialog is dismissed in onSuccess, onError2 and onFinish alike, so it
                        // closes whichever of these callbacks fire.
                        dismissProgressDialog();

                        // The response object is turned back into text and parsed again with
                        // fastjson inside showRankList.
                        String json = response.toString();
                        showRankList(json);
                    }

                    @Override
                    public void onError2(int errorCode, String desc) {
                        dismissProgressDialog();
                        super.onError2(errorCode, desc);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                        super.onFinish();
                    }
                }
        );
    }

    /**
     * Builds the label shared by every row and the header, then rebuilds the whole list from the
     * response. Example: periodType 3, weekType 2, rankType 5 in Chinese gives the last-week text
     * followed by the member-average text; in English the label is just "Per-capita", with no
     * period.
     */
    public final void showRankList(String json) {
        // 排行榜类型
        String typeStr = "";
        if (periodType == 3) {
            typeStr = StringResources.getString(weekType == 2 ? R.string.last_week : R.string.this_week);
        } else if (periodType == 4) {
            typeStr = StringResources.getString(weekType == 2 ? R.string.last_month : R.string.this_month);
        }
        // In English the per-capita label replaces the period text instead of being appended to
        // it.
        if (rankType == 5) {
            if (SystemUtils.isEnglishLanguageType()) {
                typeStr = "Per-capita";
            }else {
                typeStr += StringResources.getString(R.string.member_average);
            }
        }

        CrewModel listData;

        // 填充排行榜数据
        this.rankList = new ArrayList<>();
        listData = JSON.parseObject(json, CrewModel.class);
        //显示我的排名
        RankData myData = fillRankList(rankList, listData, typeStr);

        // 插入排行榜header
        HeaderItem header = buildHeader(typeStr, myData);
        // The header is inserted at index 0 after the rows are filled, so it is always the first
        // item.
        rankList.add(0, header);
        adapter.setItems(rankList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends one RankData per response entry to list, in response order, and returns the entry
     * whose crew id equals the user's crew id, or null if none matches. All Data fields are
     * strings, so rank and crewid must parse as integers and the distances as doubles, or the
     * valueOf calls throw.
     */
    public final RankData fillRankList(List<RankData> list, CrewModel listData, String typeStr) {
        RankData myData = null;
        RankData data;
        CrewModel.Data rank;
        for (int k = 0; k < listData.data.size(); k++) {
            rank = listData.data.get(k);
            data = new RankData();
            // Total distance wins over average distance, and the text shows "0" when both are
            // empty. Example: an empty totaldistance with avgdistance "12500" formats 12500 meters
            // as kilometers.
            data.content = StringResources.getString(R.string._distance_km, typeStr, !TextUtils.isEmpty(rank.totaldistance) ?
                            DistanceUnits.formatMetersAsKilometers(Double.valueOf(rank.totaldistance)) :
                            !TextUtils.isEmpty(rank.avgdistance) ?
                                    DistanceUnits.formatMetersAsKilometers(Double.valueOf(rank.avgdistance)) : "0"
            );
            data.name = rank.crewname;
            data.rank = Integer.valueOf(rank.rank);
            data.url = rank.faceurl;

            // When city equals province the city is blanked, so only the province is passed to
            // formatLocation.
            String s = rank.city;

            if (rank.city.equals(rank.province)) {
                s = "";
            }

            data.from = StringResources.getString(R.string.from, CityNameUtils.formatLocation(rank.province, s));

            data.objectId = Integer.valueOf(rank.crewid);
            //记录我的跑团排名，超过101名时不放入列表
            if (data.objectId == MyInfo.getInstance().getMyCrewid()) {
                if (data.rank > 101) {
                    myData = data;

                } else {
                    myData = data;
                    list.add(data);
                }
            } else {
                list.add(data);
            }
        }
        return myData;
    }

    /**
     * The tip follows periodType, and the rank text is filled only when myData is set, otherwise
     * left empty. In English the 'all' marker is left out of the rank text.
     */
    public final HeaderItem buildHeader(String typeStr, RankData myData) {
        // The 'all' string only for total-distance ranking (6), otherwise empty.
        String index = rankType == 6 ? StringResources.getString(R.string.all) : "";
        HeaderItem header = new HeaderItem();
        header.tip = StringResources.getString(periodType == 3 ? R.string.rank_tips_week : R.string.rank_tips_month);
        if (myData == null) {
            header.rankText = "";
        } else {
            if (SystemUtils.isEnglishLanguageType()) {
                header.rankText = StringResources.getString(R.string.your_crew_rank, StringResources.getString(R.string.belong_crew), typeStr, "", myData.rank);
            } else {
                header.rankText = StringResources.getString(R.string.your_crew_rank, StringResources.getString(R.string.belong_crew), typeStr, index, myData.rank);
            }
        }
        return header;
    }

    /**
     * Draws one ranking row: its text fields, an avatar thumbnail, a medal image for ranks 1 to 3
     * and the number otherwise, a highlight colour for the user's crew, and a click that opens
     * that crew's page.
     */
    public static class RankItemRenderer extends ItemBinder<RankViewHolder,RankData>{

        @Override
        public RankViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.item_ranking_normal, parent, false);
            return new RankViewHolder(itemView);
        }

        @Override
        public void bindViewHolder(RankViewHolder holder, RankData item, int position) {
            holder.name.setText(item.name);
            holder.from.setText(item.from);
            holder.content.setText(item.content);
            holder.rank.setText(String.valueOf(item.rank));
            ImageLoader.getInstance().loadImage(ImageUrls.buildThumbUrl(item.url, "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"), holder.icon);
            ViewGroup.LayoutParams lp = holder.icon.getLayoutParams();
            // The avatar is set to 45dp here and shrunk to 32dp in the default case, so medal rows
            // show larger avatars than numbered rows.
            lp.height = ScreenUtils.dp2px(getContext(), 45);
            lp.width = ScreenUtils.dp2px(getContext(), 45);
            // Every branch sets both the rank text and the medal visibility, so a recycled holder
            // keeps nothing from the row it showed before.
            switch (item.rank) {
                case 1:
                    holder.rank.setVisibility(View.GONE);
                    holder.superTip.setVisibility(View.VISIBLE);
                    holder.superTip.setImageResource(R.drawable.icon_rank_one);
                    break;
                case 2:
                    holder.rank.setVisibility(View.GONE);
                    holder.superTip.setVisibility(View.VISIBLE);
                    holder.superTip.setImageResource(R.drawable.icon_rank_two);
                    break;
                case 3:
                    holder.rank.setVisibility(View.GONE);
                    holder.superTip.setVisibility(View.VISIBLE);
                    holder.superTip.setImageResource(R.drawable.icon_rank_three);
                    break;
                default:
                    holder.rank.setVisibility(View.VISIBLE);
                    holder.superTip.setVisibility(View.INVISIBLE);

                    lp.height = ScreenUtils.dp2px(getContext(), 32.0f);
                    lp.width = ScreenUtils.dp2px(getContext(), 32.0f);
                    break;
            }

            holder.icon.invalidate();

            // Uses CrewState's crew id, while fillRankList uses MyInfo's; one picks the green
            // name, the other the header entry.
            boolean isMyRank = (item.objectId == CrewState.getMyCrewId());
            if (isMyRank)
                holder.name.setTextColor(getContext().getResources().getColor(R.color.green));
            else
                holder.name.setTextColor(getContext().getResources().getColor(R.color.app_text));

            // Builds a crewid query string, opens the crew page by URI, then records the click for
            // tracking.
            holder.item_view.setOnClickListener(view -> {
                QueryParams params = new QueryParams();
                params.put("crewid", item.objectId);

                TorvaDor.getInstance().startActivity(view.getContext(), "priradex://crew?" + params.toQueryString());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields from the row view.
     */
    public static class RankViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.icon)
        public SimpleDraweeView icon;
        @BindView(R.id.rank)
        public TextView rank;
        @BindView(R.id.superTip)
        public ImageView superTip;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.from)
        public TextView from;
        @BindView(R.id.content)
        public TextView content;
        @BindView(R.id.tv_boundry)
        public ImageView tvBoundry;
        @BindView(R.id.item_view)
        public RelativeLayout item_view;

        public RankViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }

    /**
     * Copies the header item's two texts into the header row.
     */
    public static class HeaderRenderer extends ItemBinder<HeaderHolder,HeaderItem>{

        @Override
        public HeaderHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemview = inflater.inflate(R.layout.item_rank_header, parent, false);
            return new HeaderHolder(itemview);
        }

        @Override
        public void bindViewHolder(HeaderHolder holder, HeaderItem item, int position) {
            holder.tvMyrankTip.setText(item.rankText);
            holder.tvTopviewTip.setText(item.tip);
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_topview_tip)
        public TextView tvTopviewTip;
        @BindView(R.id.tv_myrank_tip)
        public TextView tvMyrankTip;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Extends RankData, which lets the header sit at index 0 of the same List<RankData> as the
     * rows.
     */
    public static class HeaderItem extends RankData{
        public String tip;
        public String rankText;
    }

    /**
     * Parse target for the response JSON; fastjson fills the public fields by name. Only data is
     * read in this class.
     */
    public static class CrewModel implements Serializable{
        public String mymeter;
        public String myrank;
        public List<Data> data;
        public String lasttime;
        public String count;
        public String title;

        /**
         * One ranked crew; every value arrives as a string and is converted in fillRankList.
         */
        public static class Data implements Serializable {
            public String crewname;
            public String lastnametime;
            public String faceurl;
            public String rank;
            public String city;
            public String province;
            public String totalmember;
            public String crewid;
            public String totaldistance;
            public String creattime;
            public String avgdistance;// 人均距离
            public String displayid;
        }
    }

}
