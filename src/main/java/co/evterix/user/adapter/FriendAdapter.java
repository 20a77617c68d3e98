/*
 * Shows a list of FriendV3 entries, one FriendVH row each, in a pull-up list whose footer is a
 * FooterView. setFriends replaces the shared friends list and refreshes. Each holder then gets its
 * position, its entry and the adapter's current listener. bind styles the row from the entry plus
 * the adapter-wide fields compact, hideFollowState, type, startTime and endTime. Taps on the row
 * or the follow label go back through OnFriendActionListener, and unfollowing asks for
 * confirmation first. Those fields are read only during bind, so changing them affects rows bound
 * afterwards.
 */
package co.evterix.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.user.R;
import co.evterix.user.R2;
import co.evterix.user.bean.FriendV3;

import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.util.ScreenUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑友列表的适配器
 */
public class FriendAdapter extends ListRecyclerViewAdapter<FriendAdapter.FriendVH, FooterView> {
    /**
     * Backing list for getListCount and binding; setFriends copies elements into it instead of
     * keeping the caller's list.
     */
    public List<FriendV3> friends = new ArrayList<>();

    public long startTime;//开始时间
    public long endTime;//结束时间
    public int type;//类型，0---新增跑友，1---新增粉丝
    public boolean compact;//紧凑模式
    public boolean hideFollowState;//是否隐藏关注状态按钮

    /**
     * Leaves compact false, so names get an ems limit and the follow label stays visible unless
     * hidden.
     */
    public FriendAdapter(Context context, long startTime, long endTime, int type) {
        super(context);
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
    }

    public FriendAdapter(Context context, long startTime, long endTime, int type, boolean compact) {
        super(context);
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.compact = compact;
    }

    @Override
    public int getItemType(int position) {
        // Every row has the same view type, so onCreateViewContentHolder ignores viewType.
        return 1;
    }

    @Override
    public int getListCount() {
        return friends.size();
    }

    @Override
    public FriendVH onCreateViewContentHolder(ViewGroup parent, int viewType) {
        return new FriendVH(parent);
    }

    @Override
    public void onBindViewContentHolder(FriendVH holder, int position) {
        // The listener is handed over at bind time, so one set later reaches a row only when it is
        // bound again.
        holder.bind(position, friends.get(position), listener);
    }

    public class FriendVH extends ListRecyclerViewAdapter.BaseViewHolder {
        public FriendV3 friend;
        public OnFriendActionListener listener;
        @BindView(R2.id.iv_avatar)
        public VipUserHeadViewV2 iv_avatar;
        @BindView(R2.id.tv_name)
        public TextView tv_name;
        @BindView(R2.id.tv_ver_content)
        public TextView tv_ver_content;
        @BindView(R2.id.tv_follow_state)
        public TextView mTvFollowState;
        @BindView(R2.id.rl_itemView)
        public RelativeLayout rl_itemView;
        @BindView(R2.id.tv_tip)
        public TextView tv_tip;

        public FriendVH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_friend, parent, false));
            ButterKnife.bind(this, itemView);
        }

        /**
         * Holders are reused for other entries, so each branch below sets both the content and the
         * visibility of what it touches; otherwise state from a previous friend would remain.
         */
        public void bind(int position, FriendV3 friendV3, OnFriendActionListener listener) {
            this.listener = listener;
            this.friend = friendV3;

            // The avatar is drawn at 40dp, converted to pixels for the current screen.
            iv_avatar.bindUser(friend.toUser(), (float) ScreenUtils.dp2px(40.0F));

            tv_name.setText(friendV3.getNameWithRemark());
            if (!compact){
                tv_name.setMaxEms(10);//换行
            }

            if (!TextUtils.isEmpty(friendV3.getVerContent())){
                tv_ver_content.setText(friendV3.getVerContent());
                tv_ver_content.setVisibility(View.VISIBLE);
            }else {
                tv_ver_content.setVisibility(View.GONE);
            }

            //关注状态
            if (hideFollowState) {
                mTvFollowState.setVisibility(View.GONE);
            }else {
                // A status of -1 gets the red follow style and 1 the mutual text. Any other value,
                // 0 included, is shown as a one-way follow.
                if (friendV3.getFollowStatus()==-1){//未关注
                    mTvFollowState.setText(R.string.user_follow);
                    mTvFollowState.setTextColor(Color.parseColor("#ffffff"));
                    mTvFollowState.setBackgroundResource(R.drawable.bg_red_stroke_circle);
                }else if (friendV3.getFollowStatus()==1){//相互关注
                    mTvFollowState.setText(R.string.user_friends_bi_follow);
                    mTvFollowState.setTextColor(Color.parseColor("#80ffffff"));
                    mTvFollowState.setBackgroundResource(R.drawable.bg_white_tran_05_stroke_circle);
                }else {//自己单方面已经关注了
                    mTvFollowState.setText(R.string.user_friends_already_follow);
                    mTvFollowState.setTextColor(Color.parseColor("#80ffffff"));
                    mTvFollowState.setBackgroundResource(R.drawable.bg_white_tran_05_stroke_circle);
                }

                // INVISIBLE rather than GONE in compact mode keeps the label's space, so names
                // line up across rows.
                mTvFollowState.setVisibility(compact?View.INVISIBLE : View.VISIBLE);
            }

            //条目背景
            if (type==1 || endTime==0){//如果是粉丝或者endTime为0
                rl_itemView.setBackgroundResource(R.drawable.btn_common_item_selector);
                tv_tip.setVisibility(View.GONE);
            }else if (TimeUtils.isWithinWindow(friendV3.getDateline(), endTime, startTime)){//时间范围内新增
                rl_itemView.setBackgroundResource(R.drawable.bg_friend_add_item_selector);
                tv_tip.setVisibility(position==0 ? View.VISIBLE : View.GONE);
            }else {//其它
                rl_itemView.setBackgroundResource(R.drawable.btn_common_item_selector);
                tv_tip.setVisibility(View.GONE);
            }

            //tip
            tv_tip.setText(type==0 ? "新的跑友" : "新增粉丝");
        }

        @OnClick(R2.id.rl_itemView)
        public void onItemClick(View view){
            // Passes the bound entry; with no listener the tap does nothing.
            if (listener!=null) listener.onItemClick(view, friend);
        }

        @OnClick(R2.id.tv_follow_state)
        public void onStateChange(View view){
            // An unfollowed entry with a listener calls onFollowClick at once. Every other case
            // opens a confirm dialog first.
            if (friend.getFollowStatus() == -1 && listener!=null) {//除了未关注，点击其它都取消关注
                listener.onFollowClick(view,friend);
            }else {
                new MyMaterialDialog.SafeBuilder(view.getContext())
                        .content(R.string.is_sure_unfollow_friend)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .positiveColorRes(R.color.white)
                        .negativeColorRes(R.color.white)
                        .onPositive((dialog, which) -> {
                            // The listener is read again on confirm and receives the dialog's
                            // view, not the tapped label.
                            if (listener!=null) listener.onFollowClick(dialog.getView(),friend);
                        })
                        .show();
            }
        }

    }

    public void setFriends(List<FriendV3> list){
        // Clearing and refilling keeps the same list instance; notifyDataSetChanged then rebinds
        // every visible row.
        friends.clear();
        friends.addAll(list);
        notifyDataSetChanged();
    }

    public void setHideFollowState(boolean hideFollowState) {
        // No refresh is triggered; the flag takes effect on the next bind.
        this.hideFollowState = hideFollowState;
    }

    /**
     * Each callback receives the tapped view and the FriendV3 bound to that row.
     */
    public interface OnFriendActionListener {
        void onItemClick(View view, FriendV3 friend);
        void onFollowClick(View view, FriendV3 friend);
    }

    /**
     * Handed to each holder in onBindViewContentHolder and may be null, which the holder checks
     * before every call.
     */
    public OnFriendActionListener listener;

    public void setListener(OnFriendActionListener listener) {
        this.listener = listener;
    }
}
