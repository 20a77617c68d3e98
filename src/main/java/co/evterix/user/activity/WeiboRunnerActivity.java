/*
 * Lists the user's Weibo friends in two groups: friends who are already members and friends who
 * can be invited. A pull from the end of the list asks WeiboFriendsPresenter for the next page.
 * The presenter is built with this activity as its WeiboFriendsCallback, whose showWeiboUsers and
 * onInviteSuccess append pages or record invites and then refresh WeiboRunnerAdapter. The adapter
 * flattens the two lists into one ListView, with a header before each group, and its invite
 * buttons call back into the presenter. pageOffset and hasMore, updated from each page's counts,
 * decide whether the next pull loads more or only shows a toast.
 */
package co.evterix.user.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.domain.UserExtra;
import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.user.R;
import co.evterix.user.bean.OnlyWeiboUser;
import co.evterix.user.bean.WeiboUser;
import co.evterix.user.bean.WeiboUsersResult;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.loading.BaseLoading;
import app.util.ScreenUtils;
import app.util.TimeZoneUtils;
import app.user.presenter.WeiboFriendsView;
import app.user.presenter.WeiboFriendsPresenter;
import app.user.view.WeiboFriendsCallback;
import app.api.misc2.ImageUrls;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 微博跑友
 */
public class WeiboRunnerActivity extends AppCompactBaseActivity implements WeiboFriendsCallback {

    /**
     * ButterKnife.bind(this) fills this field in onCreate, and listView and adapter are then set
     * up from it.
     */
    @BindView(R.id.listView_pull)
    public PullToRefreshListView pullToRefreshListView;

    public ListView listView;
    public WeiboRunnerAdapter adapter;

    public WeiboFriendsView presenter;

    /**
     * Priradex users and Weibo-only users are kept in separate lists; pages are appended, and the
     * adapter shows the two lists one after the other.
     */
    public List<WeiboUser> users = new ArrayList<>();
    public List<OnlyWeiboUser> onlyWeiboUsers = new ArrayList<>();
    /**
     * Holds the wids whose invite succeeded. getView checks it to choose the invited label with a
     * gray button over the red invite button.
     */
    public Set<Integer> invitedWids = new HashSet<>();
    /**
     * The offset for the next loadWeiboUsers call. It grows by one for every full 100 users a page
     * returns.
     */
    public int pageOffset;
    /**
     * Cleared once a page returns fewer than 100 users in total. After that a pull only shows the
     * all-friends toast.
     */
    public boolean hasMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_users);

        setTitle(R.string.sina_friend);
        ButterKnife.bind(this);

        // The presenter gets this activity as its callback and a BaseLoading bound to the
        // activity.
        presenter = new WeiboFriendsPresenter(this, new BaseLoading(this));
        // PULL_FROM_END makes pulling past the bottom the only refresh gesture, and that gesture
        // is what requests further pages.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshListView.setOnRefreshListener(new PullRefreshListener());
        listView = pullToRefreshListView.getRefreshableView();
        // Divider height 0 removes ListView's own dividers; the rows carry their own line_bottom
        // views.
        listView.setDividerHeight(0);
        adapter = new WeiboRunnerAdapter();
        listView.setAdapter(adapter);

        pullToRefreshListView.setRefreshing(true);
    }

    /**
     * Shows the refresh indicator and asks the presenter for the page at offset. showWeiboUsers
     * calls onRefreshComplete when that page arrives.
     */
    public final void loadPage(int offset) {
        pullToRefreshListView.setRefreshing(true);
        presenter.loadWeiboUsers(offset);
    }

    @Override
    public void onInviteSuccess(int wid, String nick) {
        // A repeated success for the same wid leaves the set unchanged. The notify re-binds
        // visible rows so the button switches to its invited state.
        invitedWids.add(wid);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showWeiboUsers(WeiboUsersResult result) {
        // The indicator closes first, whatever the page holds.
        pullToRefreshListView.onRefreshComplete();

        List<WeiboUser> users = result.getUsers();
        // Both lists are appended rather than replaced, so the adapter shows every page received
        // so far.
        this.users.addAll(users);

        List<OnlyWeiboUser> weibousers = result.getWeibousers();
        this.onlyWeiboUsers.addAll(weibousers);

        // 两类用户数量之和不足100时，不再加载下一页
        int usersCount = result.getUsersCount();
        int onlyWeiboCount = result.getWeiboUsersCount();

        // Integer division: a page of 100 to 199 users moves the offset by 1, 250 moves it by 2,
        // and fewer than 100 moves it by 0.
        pageOffset = pageOffset + ((usersCount + onlyWeiboCount)/100);

        if ((usersCount + onlyWeiboCount) < 100) {
            hasMore = false;
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Row holder for a Weibo friend who already uses Priradex; it is stored in the view tag so
     * ListView can reuse it.
     */
    public static class WeiboVH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        public SimpleDraweeView iv_avatar;
        @BindView(R.id.tv_citylist_name)
        public TextView         tv_name;
        @BindView(R.id.tv_citylist_info)
        public TextView         tv_info;
        @BindView(R.id.tv_citylist_meter)
        public TextView         tv_meter;
        @BindView(R.id.line_bottom)
        public View             line_bottom;

        public WeiboVH(LayoutInflater inflater) {
            super(inflater.inflate(R.layout.item_citylist, null));
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row holder for a Weibo friend not yet on Priradex, with an invite button.
     */
    public static class OnlyWeiboVH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        public SimpleDraweeView iv_avatar;
        @BindView(R.id.tv_citylist_name)
        public TextView         tv_name;
        @BindView(R.id.btn_item_runner_add)
        public Button           btn_add;
        @BindView(R.id.line_bottom)
        public View             line_bottom;

        public OnlyWeiboVH(LayoutInflater inflater) {
            super(inflater.inflate(R.layout.item_runner_weibo, null));
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Layout: position 0 is the Priradex header, then users, then the invite header at
     * users.size()+1, then onlyWeiboUsers. With 3 users the invite header sits at 4 and the first
     * Weibo-only row at 5.
     */
    public class WeiboRunnerAdapter extends BaseAdapter {

        @Override
        public int getViewTypeCount() {
            // Must cover all four values getItemViewType returns. ListView recycles convertViews
            // per type, which keeps the getTag casts in getView matching the holder class.
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            // With users empty, position 0 is the member header, 1 is the invite header, and 2
            // onward are Weibo-only rows.
            if (position == 0) {
                return 0;
            } else if (position < users.size() + 1) {
                return 1;
            } else if (position == users.size() + 1) {
                return 2;
            } else {
                return 3;
            }
        }

        @Override
        public Object getItem(int position) {
            // getView reads rows straight from users and onlyWeiboUsers, so no item object is
            // exposed here.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            // The 2 counts the two header rows. With no friends at all, the list still shows both
            // headers.
            return users.size() + onlyWeiboUsers.size() + 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int itemType = getItemViewType(position);

            View view = convertView;

            switch (itemType) {
                case 0:
                    if (view == null) {
                        view = createHeaderView(getString(R.string.already_priradex_runner));
                    }
                    // The header text is reset on every bind because users can go from empty to
                    // non-empty after this view was created.
                    TextView tv = (TextView) view.findViewById(R.id.tv_citylist_runner_count);
                    if (users.size() == 0) {
                        tv.setText(getString(R.string.no_already_priradex_runner));
                    } else {
                        tv.setText(getString(R.string.already_priradex_runner));
                    }
                    break;
                case 1:
                    final WeiboVH vh;
                    // ListView只是暂时删去了view，在下次需要的时候还是会调用的
                    if (view == null) {
                        // A new row stores its holder in the view tag, and a recycled row of this
                        // type gets the holder back from there.
                        vh = new WeiboVH(getLayoutInflater());
                        view = vh.itemView;
                        view.setTag(vh);
                    } else {
                        vh = (WeiboVH) view.getTag();
                    }
                    final WeiboUser user = users.get(position - 1);
                    UserExtra.get(user.uid);
                    // The placeholder is set on every bind, so a recycled avatar also carries the
                    // default placeholder.
                    vh.iv_avatar.getHierarchy().setPlaceholderImage(R.drawable.avatar_default);

                    // The avatar's tag holds the last face URL requested for it. The image is
                    // requested only when the tag is empty or the URL differs, so rebinding the
                    // same user does not request it again.
                    Object tag = vh.iv_avatar.getTag();
                    if (tag == null) {
                        ImageUrls.loadInto(user.faceurl, vh.iv_avatar, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90");
                    } else if (tag != null && !tag.equals(user.faceurl)) {
                        ImageUrls.loadInto(user.faceurl, vh.iv_avatar, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90");
                    }
                    vh.iv_avatar.setTag(user.faceurl);

                    vh.tv_name.setText(user.nick);
                    String allMeter;

                    //这里显示不一样的文字
                    if (user.getAllmeter() == 0) {
                        allMeter = " " + getString(R.string.cannot_get_distance);
                    } else if (user.getAllmeter() < 1000) {
                        allMeter = user.getAllmeter() + getString(R.string.less_than_meter);
                    } else if (Long.valueOf(user.getAllmeter()).toString().charAt(Long.valueOf(user.getAllmeter()).toString().length() - 3) == '0') {
                        allMeter = (int) (user.getAllmeter() / 1000) + getString(R.string.less_than_kilo);
                    } else {
                        double x = user.getAllmeter();
                        x /= 1000;
                        BigDecimal bigDecimal = BigDecimal.valueOf(x);
                        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
                        allMeter = bigDecimal.doubleValue() + getString(R.string.less_than_kilo);
                    }

                    String desc = getString(R.string.last_login_time,
                            TimeZoneUtils.formatTimeAgo(Long.valueOf(user.getLogtime())), allMeter);

                    vh.tv_info.setVisibility(View.VISIBLE);
                    vh.tv_info.setText(desc);

                    // This second figure truncates to two decimals instead of rounding, so 12359 m
                    // becomes 12.35.
                    double x = user.getAllmeter();
                    BigDecimal bigDecimal1 = BigDecimal.valueOf(x / 1000);
                    bigDecimal1 = bigDecimal1.setScale(2, BigDecimal.ROUND_DOWN);
                    x = bigDecimal1.doubleValue();

                    SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.all_running_distance, "" + x));
                    // Every digit and dot in the whole formatted string turns green, including any
                    // digits in the all_running_distance text itself.
                    for (int i = 0; i < builder.length(); i++) {
                        char c = builder.charAt(i);
                        if (c >= '0' && c <= '9' || c == '.') {
                            int color = getResources().getColor(R.color.green);
                            builder.setSpan(new ForegroundColorSpan(color), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    vh.tv_meter.setVisibility(View.VISIBLE);
                    vh.tv_meter.setText(builder);

                    int uid = user.uid;
                    view.setOnClickListener(new UserOnClickListener(uid));

                    // The member row just above the invite header hides its separator, and every
                    // other member row shows it. The getCount check keeps getItemViewType(position
                    // + 1) inside the list.
                    if (getCount() > position + 1) {
                        if (getItemViewType(position + 1) == 2) {
                            vh.line_bottom.setVisibility(View.INVISIBLE);
                        } else {
                            vh.line_bottom.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                case 2:
                    if (view == null) {
                        // The invite header's title is set only when its view is created. It is
                        // not reset on reuse.
                        view = createHeaderView(getString(R.string.invite_join_priradex));
                    }
                    break;

                case 3:
                    final OnlyWeiboVH vh2;
                    if (view == null) {
                        vh2 = new OnlyWeiboVH(getLayoutInflater());
                        view = vh2.itemView;
                        view.setTag(vh2);
                    } else {
                        vh2 = (OnlyWeiboVH) view.getTag();
                    }

                    // Subtracting users.size() and the two headers gives the index in
                    // onlyWeiboUsers: with 3 users, position 5 is index 0.
                    final OnlyWeiboUser onlyUser = onlyWeiboUsers.get(position - users.size() - 2);
                    Object tag2 = vh2.iv_avatar.getTag();
                    if (tag2 == null) {
                        ImageUrls.loadInto(onlyUser.getFaceurl(), vh2.iv_avatar, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90");
                    } else if (tag2 != null && !tag2.equals(onlyUser.getFaceurl())) {
                        ImageUrls.loadInto(onlyUser.getFaceurl(), vh2.iv_avatar, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90");
                    }
                    vh2.iv_avatar.setTag(onlyUser.getFaceurl());

                    vh2.tv_name.setText(onlyUser.getNick());
                    // Both branches set the text and the background, so a recycled view never
                    // keeps the previous friend's invite state.
                    if (invitedWids.contains(onlyUser.getWid())) {
                        vh2.btn_add.setText(getString(R.string.invited));
                        vh2.btn_add.setBackgroundResource(R.drawable.btn_radius_gray_selector);
                    } else {
                        vh2.btn_add.setText(getString(R.string.invite));
                        vh2.btn_add.setBackgroundResource(R.drawable.btn_radius_red_selector);
                    }
                    // Each bind creates a new listener that captures this row's onlyUser, so a
                    // recycled button invites the friend now shown. The analytics helper then
                    // records the click.
                    vh2.btn_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            presenter.inviteWeiboUser(onlyUser.getWid(), onlyUser.getNick());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    // Only the last row of the whole list hides its separator.
                    if (getCount() == position + 1) {
                        vh2.line_bottom.setVisibility(View.INVISIBLE);
                    } else {
                        vh2.line_bottom.setVisibility(View.VISIBLE);
                    }

                    // A tap on the row itself runs no listener; inviting goes only through the
                    // button.
                    view.setOnClickListener(null);
                    break;
            }

            return view;
        }

        /**
         * Inflates item_citylist_first with the given title and a 10 dp top margin on the title.
         * Both header types are built here.
         */
        public final View createHeaderView(String title) {
            View v = getLayoutInflater().inflate(R.layout.item_citylist_first, null);
            v.setOnClickListener(null);
            TextView tv = (TextView) v.findViewById(R.id.tv_citylist_runner_count);
            tv.setText(title);
            tv.setTextSize(ScreenUtils.dp2px(5.0F));
            // The cast requires the title view to sit inside a RelativeLayout in
            // item_citylist_first; otherwise it throws ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
            // 设置距离上面10dp的margin_top
            params.setMargins(0, ScreenUtils.dp2px(10.0F), 0, 0);
            tv.setLayoutParams(params);
            return v;
        }
    }

    public class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        @Override
        public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
            // While pages remain, a pull loads the page at pageOffset, and showWeiboUsers ends the
            // refresh when that page arrives.
            if (hasMore) {
                loadPage(pageOffset);
            } else {
                showToast(getString(R.string.already_get_all_friends));
                // With nothing left to load, a posted Runnable closes the indicator 500 ms later
                // instead of at once inside this callback.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshListView.onRefreshComplete();
                    }
                }, 500);
            }

        }
    }
}
