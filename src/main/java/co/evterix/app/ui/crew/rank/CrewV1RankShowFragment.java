/*
 * A list fragment that shows one crew's ranking for one period, named by the cycle argument, with
 * the current user's own row in the list footer. newInstance stores crewId, nodeId and cycle as
 * arguments. onViewCreated injects dependencies, builds the presenter, reads the arguments, then
 * runs initViews and initData. loadRankData asks dataLoader for the ranking, and results come back
 * through the callbacks. showRankMembers hands user ids to the presenter, onUsersRefreshed passes
 * the stored members on to dataLoader.showRankList, and showRankData fills the adapter, footer and
 * tip text. The needRefresh flag and the members list decide whether a load call actually fetches.
 */
package co.evterix.app.ui.crew.rank;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.evterix.app.R;
import co.evterix.app.bean.user.UserDetail;
import co.evterix.app.db.MyInfo;
import co.evterix.app.domain.UserInfo;
import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.app.ui.crew.rank.basefragment.RankBaseFragment;
import co.evterix.crew.bean.crew.CrewRankMember;
import co.evterix.crew.bean.crew.RankData;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.user.cache.UserExtraCache;
import app.user.cache.UserInfoCache;
import app.user.detail.UserListPresenter;
import app.user.detail.UserListView;
import app.ui.adapter.RankingAdapter;
import app.ui.user.UserListListener;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.util.StringResources;
import app.crew.rank.CrewRankContract;
import app.crew.ui.rank.RankCallback;

import java.util.ArrayList;
import java.util.List;

public class CrewV1RankShowFragment extends RankBaseFragment implements UserListListener, RankCallback {
    /**
     * Replaced wholesale by showRankMembers; while it is empty, loadRankData fetches even when
     * needRefresh is false.
     */
    public List<CrewRankMember> members;
    public List<RankData> rankDataList;
    public RankingAdapter adapter;
    public PullToRefreshListView pullListView;
    public View headerView;
    public View footerView;
    public TextView topTipText;
    public TextView myRankTipText;

    public TextView bottomText;
    public RelativeLayout moreItemLayout;
    public SimpleDraweeView avatarView;
    public TextView rankText;
    public ImageView superTipIcon;
    public TextView nameText;
    public TextView fromText;
    public TextView contentText;
    public ImageView boundaryIcon;
    public View topDivider;
    public LinearLayout clearRankData;
    public int crewId;
    public int nodeId;
    public String cycle;
    public String cycleName;
    public ListView listView;

    /**
     * The current user's entry from the latest showRankData call, or null if the user is not in
     * that list; resetRankData clears it before each new list.
     */
    public RankData myRankData;
    /**
     * Resolved once per instance; initData puts one of these two strings into the header tip,
     * depending on whether the cycle is weekly or monthly.
     */
    public String monthTip = StringResources.getString(R.string.rank_tips_month);
    public String weekTip = StringResources.getString(R.string.rank_tips_week);

    public UserListView presenter;

    /**
     * Both lists start empty rather than null, so the size checks in loadRankData and
     * showRankMembers work before the first load; the two cache getInstance results are discarded
     * here.
     */
    public CrewV1RankShowFragment() {
        members = new ArrayList<>();
        rankDataList = new ArrayList<>();
        UserExtraCache.getInstance();
        UserInfoCache.getInstance();
    }

    /**
     * The three keys written here are the ones onViewCreated reads back, so both places must use
     * the same strings.
     */
    public static CrewV1RankShowFragment newInstance(int crewId, int nodeId, String cycle) {
        Bundle args = new Bundle();
        args.putInt("crewId", crewId);
        args.putInt("nodeId", nodeId);
        args.putString("cycle", cycle);
        CrewV1RankShowFragment fragment = new CrewV1RankShowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts true so the first loadRankData call fetches; loadRankData clears it as soon as a
     * fetch starts, and pull-to-refresh sets it again.
     */
    public boolean needRefresh = true;

    public CrewRankContract dataLoader;

    @Override
    public void onPageLoaded(List<UserDetail> details , int page) {

    }

    @Override
    public void onUserInfosLoaded(List<UserInfo> userInfos) {

    }

    /**
     * Needs rootView to be set already and the fragment to be attached to an activity. Header and
     * footer are inflated without a parent and are only attached to the list in initData. The
     * avatar is sized to 32 dp by editing its existing layout params in place.
     */
    public void initViews() {
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.listView_pull);
        headerView = getActivity().getLayoutInflater().inflate(R.layout.item_rank_header, null, false);
        footerView = getActivity().getLayoutInflater().inflate(R.layout.item_ranking_more, null, false);
        topTipText = (TextView) headerView.findViewById(R.id.tv_topview_tip);
        myRankTipText = (TextView) headerView.findViewById(R.id.tv_myrank_tip);

        bottomText = (TextView) footerView.findViewById(R.id.more_bottom);
        moreItemLayout = (RelativeLayout) footerView.findViewById(R.id.more_item);
        avatarView = (SimpleDraweeView) footerView.findViewById(R.id.icon);
        rankText = (TextView) footerView.findViewById(R.id.rank);
        superTipIcon = (ImageView) footerView.findViewById(R.id.superTip);
        nameText = (TextView) footerView.findViewById(R.id.name);
        fromText = (TextView) footerView.findViewById(R.id.from);
        contentText = (TextView) footerView.findViewById(R.id.content);
        boundaryIcon = (ImageView) footerView.findViewById(R.id.tv_boundry);
        topDivider = footerView.findViewById(R.id.more_top_devide);
        clearRankData = (LinearLayout) footerView.findViewById(R.id.ll_member_last);

        ViewGroup.LayoutParams params = avatarView.getLayoutParams();
        params.height = ScreenUtils.dp2px(32.0F);
        params.width = ScreenUtils.dp2px(32.0F);
    }

    /**
     * Does nothing before initViews has run. The flag is cleared before the request, so a second
     * call made before results arrive does not fetch again unless members is still empty. The
     * refresh spinner started here is stopped by showRankData or by the empty branch of
     * showRankMembers.
     */
    public void loadRankData() {
        if (pullListView == null) {
            return;
        }
        if (members.size() == 0 || needRefresh) {
            needRefresh = false;
            pullListView.setRefreshing();
            dataLoader.loadCityEvents(crewId, nodeId, cycle);
        }
    }

    @Override
    public void onUsersRefreshed(List<UserDetail> users) {
        // Runs after the presenter has refreshed the members' user details; it hands the stored
        // members and the period label to dataLoader to build the displayed list.
        String size = "" + users.size();
        dataLoader.showRankList(members, cycleName);
    }


    public void initData() {
        // Maps the four known cycle values to a header tip and a period label. For example,
        // "lastMonth" gives monthTip and the last-month label. A null or other value leaves both
        // unchanged, so cycleName stays null.
        if (cycle != null && cycle.equals("thisWeek")) {
            topTipText.setText(weekTip);
            cycleName = StringResources.getString(R.string.this_week);
        } else if (cycle != null && cycle.equals("lastWeek")) {
            topTipText.setText(weekTip);
            cycleName = StringResources.getString(R.string.last_week);
        } else if (cycle != null && cycle.equals("lastMonth")) {
            topTipText.setText(monthTip);
            cycleName = StringResources.getString(R.string.last_month);
        } else if (cycle != null && cycle.equals("thisMonth")) {
            topTipText.setText(monthTip);
            cycleName = StringResources.getString(R.string.this_month);
        }

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Setting the flag first makes loadRankData fetch even when members is already
                // filled.
                needRefresh = true;
                loadRankData();
            }
        });

        listView = pullListView.getRefreshableView();
        // Header and footer are added as non-selectable rows. The footer stays hidden until
        // showRankData makes it visible.
        listView.addHeaderView(headerView, null, false);
        listView.addFooterView(footerView, null, false);
        footerView.setVisibility(View.GONE);
        listView.setSelector(android.R.color.transparent);

        adapter = new RankingAdapter(getActivity());
        listView.setAdapter(adapter);

        // Uses the row id, not position, because position also counts the header row. Tapping your
        // own row only records the click. Tapping any other row opens that user through
        // UserOnClickListener. Both paths record the click for analytics.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            RankData rankData = adapter.getItem((int) id);
            if (rankData.objectId == MyInfo.getInstance().getUid()) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            new UserOnClickListener(rankData.objectId).onClick(view);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
    }


    @Override
    public void showRankMembers(List<Integer> userIdList, List<CrewRankMember> members) {
        this.members = members;
        if (members.size() == 0) {
            pullListView.onRefreshComplete();
            myRankTipText.setText(StringResources.getString(R.string.have_no_record));
            myRankTipText.setVisibility(View.VISIBLE);
        } else {
            presenter.refreshUserDetails(userIdList);
        }
    }

    // Fills the footer row with the current user's own rank
    public void showMyRank(RankData rankData) {
        // The footer reuses the list row layout, so the top tip icon, divider and boundary icon
        // are hidden, and the name turns green to mark the user's own entry.
        superTipIcon.setVisibility(View.GONE);
        topDivider.setVisibility(View.GONE);

        rankText.setText("" + rankData.rank);
        nameText.setText(rankData.name);
        fromText.setText(rankData.from);
        contentText.setText(rankData.content);
        boundaryIcon.setVisibility(View.GONE);

        nameText.setTextColor(getResources().getColor(R.color.green));
        ImageLoader.initialize();
        // Appends an image-processing suffix to the avatar URL that asks for a compressed 200x200
        // WebP at quality 90.
        ImageLoader.load(rankData.url + "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90", avatarView);
        moreItemLayout.setVisibility(View.VISIBLE);
        bottomText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRankData(List<RankData> rankDatas) {
        // Clears the previous list and owner entry, so a user missing from the new data is not
        // shown with an old rank.
        resetRankData();

        footerView.setVisibility(View.VISIBLE);
        rankDataList = rankDatas;
        // Takes the first entry whose objectId matches the logged-in uid.
        for (RankData rankData : rankDatas) {
            if (rankData.objectId == MyInfo.getInstance().getUid()) {
                myRankData = rankData;
                break;
            }
        }

        // Only the first 100 entries are listed; the user's own rank goes into the footer
        if (rankDatas.size() > 100) {
            // subList is a view of rankDatas, not a copy. With 150 entries, rows 0–99 are listed
            // and the footer shows the user's entry if it was found anywhere in the 150, including
            // inside the top 100. The clearRankData block is shown only in this truncated case.
            List<RankData> children = rankDatas.subList(0, 100);
            if (myRankData != null) {
                showMyRank(myRankData);
            } else {
                moreItemLayout.setVisibility(View.GONE);
                bottomText.setVisibility(View.GONE);
            }
            clearRankData.setVisibility(View.VISIBLE);
            adapter.setData(children);
        } else {
            // With 100 entries or fewer, the whole list is shown. The footer view stays visible,
            // but its own-rank row and bottom text are hidden.
            clearRankData.setVisibility(View.GONE);
            moreItemLayout.setVisibility(View.GONE);
            bottomText.setVisibility(View.GONE);
            adapter.setData(rankDatas);
        }

        if (myRankData != null) {
            // Formats the tip with the period label and the user's rank, for example this week's
            // label with rank 7.
            myRankTipText.setText(StringResources.getString(R.string.your_crew_rank_23, cycleName, myRankData.rank));
        } else {
            myRankTipText.setText(StringResources.getString(R.string.have_no_record));
        }
        myRankTipText.setVisibility(View.VISIBLE);

        adapter.notifyDataSetChanged();
        pullListView.onRefreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the thisWeek cycle reloads on resume, after a 1 s delay. Within this class,
        // loadRankData clears needRefresh as soon as a fetch starts, so this fires only while no
        // fetch has begun; for other cycles this method starts no load.
        if (cycle.equals("thisWeek")) {
            if (needRefresh) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRankData();
                    }
                }, 1000L);
            }
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection runs before the presenter and views are set up. The presenter receives this
        // fragment as its UserListListener.
        getComponent().inject(this);

        presenter = new UserListPresenter(this);

        // Expects the arguments written by newInstance; a missing int key reads as 0 and a missing
        // cycle as null.
        crewId = getArguments().getInt("crewId");
        nodeId = getArguments().getInt("nodeId");
        cycle = getArguments().getString("cycle");

        // initViews must run first, because initData uses the header, footer and list views it
        // finds.
        initViews();
        initData();
    }

    public final void resetRankData() {
        rankDataList.clear();
        myRankData = null;
    }
}
