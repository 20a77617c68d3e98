/*
 * Shows a monthly check-in ranking in a RecyclerView, optionally led by a highlighted row for the
 * current user's own standing. The constructor reads the ranking list and the user's entry from
 * one bean and decides whether that extra row exists. getItemCount and onBindViewHolder both
 * depend on that decision, and they shift every ranking position down by one when it does. Rows
 * are inflated from one layout and their views are filled by ButterKnife. Tapping a ranking row
 * opens that user through UserOnClickListener and reports the click to the Sensors Data helper.
 */
package co.evterix.solnolio.ui.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.bean.User;
import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.base.widget.VipUserNickNameView;
import co.evterix.solnolio.R;
import co.evterix.solnolio.R2;
import co.evterix.solnolio.bean.MonthCheckInListBean;
import co.evterix.solnolio.bean.SolnoLioRank;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.util.ResourceUtils;
import app.util.ScreenUtils;

import java.util.List;

public class SolnoLioRankAdapter extends RecyclerView.Adapter<SolnoLioRankAdapter.RankHolder> {

    /**
     * Set only in the constructor. It is true only when the user's entry exists with a check-in
     * count above zero, and that adds the pinned row at position 0.
     */
    public boolean hasUserRank;
    public List<SolnoLioRank> ranks;
    public MonthCheckInListBean.UserRank userRank;

    /**
     * A null bean leaves ranks and userRank null, so the adapter shows no rows.
     */
    public SolnoLioRankAdapter(MonthCheckInListBean bean) {
        if (bean != null) {
            this.ranks = bean.getRankingList();
            this.userRank = bean.getUserRank();
        }
        if (userRank != null && userRank.getCheckinCount() > 0) {
            hasUserRank = true;
        }
    }

    @Override
    public void onBindViewHolder(final RankHolder holder, int p) {
        //用户自己的排名
        if (hasUserRank && p == 0) {
            holder.itemView.setBackgroundResource(R.color.CardSelected);

            holder.ivChampion.setVisibility(View.GONE);

            holder.tvRank.setVisibility(View.INVISIBLE);

            User user = new User();
            user.setVerType(userRank.getVerType());
            user.setFaceurl(userRank.getFaceurl());
            user.setNick(userRank.getNick());
            user.setVipMemberState(userRank.getVipMemberState());
            holder.ivHead.bindUser(user, ScreenUtils.dp2px(40.0F));
            holder.tvName.setUser(user, ScreenUtils.dp2px(16.0F));

            holder.tvMyRank.setText("第" + userRank.getRank() + "名");
            holder.tvMyRank.setVisibility(View.VISIBLE);

            holder.tvCheckInCount.setText(String.valueOf(userRank.getCheckinCount()));

            // Holders are recycled, so this row may reach here with a click listener left by a
            // ranking row; marking it non-clickable keeps the pinned row inert.
            holder.itemView.setClickable(false);
            return;
        }

        // With the pinned row present, adapter position 3 becomes ranks index 2, which is then
        // shown as rank 3.
        if (hasUserRank) {
            p--; //第一名用来标记用户自己
        }
        final SolnoLioRank rank = ranks.get(p);

        holder.itemView.setBackgroundResource(R.color.BackgroundPrimary);

        holder.tvMyRank.setVisibility(View.GONE);

        holder.tvRank.setText(String.valueOf(p + 1));
        // Indexes 0 to 2, the top three, get the accent colour. Every branch here resets colour
        // and visibility, because a reused holder keeps whatever its last binding set.
        if (p < 3) {
            holder.tvRank.setTextColor(ResourceUtils.getColor(R.color.color_FE3162));
        } else {
            holder.tvRank.setTextColor(0xffffffff);
        }
        holder.tvRank.setVisibility(View.VISIBLE);

        User tmpUser = new User();
        tmpUser.setFaceurl(rank.getFaceurl());
        tmpUser.setVerType(rank.getVerType());
        tmpUser.setNick(rank.getNick());
        tmpUser.setVipMemberState(rank.getVipMemberState());
        holder.ivHead.bindUser(tmpUser, ScreenUtils.dp2px(40.0F));

        if (p == 0) {
            holder.ivChampion.setVisibility(View.VISIBLE);
        } else {
            holder.ivChampion.setVisibility(View.GONE);
        }

        holder.tvName.setUser(tmpUser, ScreenUtils.dp2px(16.0F));

        holder.tvCheckInCount.setText(String.valueOf(rank.getCheckinCount()));
        holder.tvCheckInCount.setVisibility(View.VISIBLE);

        // A fresh listener is set on each bind and captures this binding's rank, so a reused
        // holder opens the user it currently shows.
        holder.itemView.setOnClickListener(view -> {
            new UserOnClickListener(rank.getUid(), true).onClick(holder.itemView);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public int getItemCount() {
        // Null ranks gives zero rows even when hasUserRank is set, so the pinned row is never
        // shown on its own.
        if (ranks == null) {
            return 0;
        } else if (hasUserRank) {
            return ranks.size() + 1; //第一个用来标记用户自己的排名
        } else {
            return ranks.size();
        }
    }

    @Override
    public RankHolder onCreateViewHolder(ViewGroup parent, int p) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_solnolio_rank, parent, false);
        return new RankHolder(view);
    }

    /**
     * An inner (non-static) holder. Its fields are filled by the generated RankHolder_ViewBinding
     * when ButterKnife.bind runs in the constructor.
     */
    public class RankHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_domain_rank)
        public TextView tvRank;
        @BindView(R2.id.iv_domain_head)
        public VipUserHeadViewV2 ivHead;
        @BindView(R2.id.tv_domain_name)
        public VipUserNickNameView tvName;
        @BindView(R2.id.iv_domain_champion)
        public ImageView ivChampion;
        @BindView(R2.id.tv_domain_my_rank)
        public TextView tvMyRank;
        @BindView(R2.id.tv_domain_checkin_count)
        public TextView tvCheckInCount;

        public RankHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
