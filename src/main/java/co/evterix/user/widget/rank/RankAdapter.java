/*
 * Feeds a ranking list to a RecyclerView, one row per RankData in items. Entries of the MyRank
 * subtype get view type 1 and the item_user_rank_more layout through MyRankVH, and all others use
 * NormalVH. updateRanks replaces the list, may append the current entry as a MyRank, and then
 * refreshes every row. VH.bindData fills the shared row views, marks ranks 1 to 3 with badges and
 * colours the current user's name, and MyRankVH adds to it.
 */
package co.evterix.user.widget.rank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.user.R;
import co.evterix.user.R2;
import co.evterix.user.bean.rank.RankData;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import app.core.UserManager;
import app.api.misc2.ImageUrls;
import app.util.ImageLoader;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.VH> {
    /**
     * Holds the list passed to updateRanks itself, not a copy of it.
     */
    public List<RankData> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull VH viewHolder, int position) {
        viewHolder.bindData(getItem(position));
    }

    public RankData getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * These view types match onCreateViewHolder: 1 builds MyRankVH and 0 builds NormalVH.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof MyRank) {
            return 1;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            return new MyRankVH(viewGroup);
        } else {
            return new NormalVH(viewGroup);
        }
    }

    public void updateRanks(List<RankData> list, RankData rankData) {
        items = list;
        // Only an entry ranked above 101 is appended: rank 150 adds a MyRank row at the end, while
        // rank 101 or a null rankData adds nothing. Because items is the caller's list, the append
        // also changes that list.
        if (rankData != null && rankData.rank > 101) {
            // The JSON round trip copies the RankData fields into a MyRank instance, the subtype
            // that getItemViewType tests for.
            MyRank myRank = new Gson().fromJson(new Gson().toJson(rankData), MyRank.class);
            items.add(myRank);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Inner rather than static, so rows can call the adapter's getItem and getItemCount.
     */
    public abstract class VH extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_avatar)
        public SimpleDraweeView iv_avatar;
        @BindView(R2.id.iv_super_tip)
        public ImageView iv_super_tip;
        @BindView(R2.id.tv_name)
        public TextView tv_name;
        @BindView(R2.id.tv_address)
        public TextView tv_address;
        @BindView(R2.id.tv_content)
        public TextView tv_content;
        @BindView(R2.id.tv_rank)
        public TextView tv_rank;
        @BindView(R2.id.tv_boundry)
        public View tv_boundry;

        public VH(View itemView) {
            super(itemView);
        }

        /**
         * Resets visibility, size and name colour on every bind because views are recycled between
         * rows; subclasses must call it.
         */
        @CallSuper
        public void bindData(RankData rankData) {
            tv_name.setText(rankData.name);
            tv_address.setText(rankData.from);
            tv_content.setText(rankData.content);
            tv_rank.setText("" + rankData.rank);

            ImageLoader.init();//在这里初始化
            // The avatar URL is rankData.url with a fixed thumbnail processing suffix added by
            // buildThumbUrl.
            ImageLoader.load(ImageUrls.buildThumbUrl(rankData.url, "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"), iv_avatar);

            // The layout params are changed in place: 45 dp for ranks 1 to 3, overwritten to 32 dp
            // in the last branch for every other rank.
            ViewGroup.LayoutParams l = iv_avatar.getLayoutParams();
            l.height = ScreenUtils.dp2px(45);
            l.width = ScreenUtils.dp2px(45);

            // Ranks 1 to 3 replace the number with a badge image; any other rank shows the number
            // and makes the badge INVISIBLE, which keeps its space in the layout.
            if (rankData.rank == 1) {
                tv_rank.setVisibility(View.GONE);
                iv_super_tip.setVisibility(View.VISIBLE);
                iv_super_tip.setImageResource(R.drawable.icon_rank_one);

            } else if (rankData.rank == 2) {
                tv_rank.setVisibility(View.GONE);
                iv_super_tip.setVisibility(View.VISIBLE);
                iv_super_tip.setImageResource(R.drawable.icon_rank_two);
            } else if (rankData.rank == 3) {
                tv_rank.setVisibility(View.GONE);
                iv_super_tip.setVisibility(View.VISIBLE);
                iv_super_tip.setImageResource(R.drawable.icon_rank_three);
            } else {
                tv_rank.setVisibility(View.VISIBLE);
                iv_super_tip.setVisibility(View.INVISIBLE);
                l.height = ScreenUtils.dp2px(32);
                l.width = ScreenUtils.dp2px(32);
            }

            // Compares against the logged-in user's uid; both branches set a colour, so a recycled
            // row never keeps the green.
            boolean isMe = rankData.uid == UserManager.getUserInfo().getUid();
            if (isMe) {
                tv_name.setTextColor(ResourceUtils.getColor(R.color.green));
            } else {
                tv_name.setTextColor(ResourceUtils.getColor(R.color.app_text));
            }
            if (getAdapterPosition() == getItemCount()) {
                tv_boundry.setVisibility(View.GONE);
            }
        }

        @OnClick(R2.id.itemView)
        public void onItemClick(View v) {
            //这里查看用户
            RankData data = getItem(getAdapterPosition() - 1);
            // A tap on the current user's own row opens nothing.
            if (data.uid == UserManager.getUserInfo().getUid()) {
                return;
            }
            new UserOnClickListener(data.uid).onClick(v);

        }
    }


    /**
     * Standard row, inflated from item_user_rank and bound to VH's fields.
     */
    public class NormalVH extends VH {
        public NormalVH(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_rank, viewGroup, false));
            ButterKnife.bind(this, this.itemView);
        }

    }

    /**
     * Row for appended MyRank entries; iv_more_top shows only for ranks above 101, and the divider
     * is always hidden.
     */
    public class MyRankVH extends VH {
        @BindView(R2.id.iv_more_top)
        public View iv_more_top;

        public MyRankVH(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_rank_more, viewGroup, false));
            ButterKnife.bind(this, this.itemView);
            tv_boundry.setVisibility(View.GONE);
        }

        @Override
        public void bindData(RankData rankData) {
            super.bindData(rankData);
            if (rankData.rank > 101) {
                iv_more_top.setVisibility(View.VISIBLE);
            } else {
                iv_more_top.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Marker subtype with no fields of its own; its type alone selects the MyRankVH row.
     */
    public class MyRank extends RankData {

    }
}
