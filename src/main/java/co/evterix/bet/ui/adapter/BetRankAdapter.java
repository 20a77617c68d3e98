/*
 * Feeds a ranking list to a recycler view with a footer, turning loaded ranks plus the viewer's
 * own rank into rows. The setters store the viewer's rank, the loaded pages or the shared
 * counters. They then call refreshList, which rebuilds rankList, or they call notifyDataSetChanged
 * directly. getItemType maps each rankList entry to a row type by identity or subclass,
 * onCreateViewContentHolder picks the matching holder, and onBindViewContentHolder fills it with
 * the shared maxProgress or completeCount. Rank rows share BaseBetRankVH for name, avatar and
 * progress bar, while subclasses add the rank number and medals.
 */
package co.evterix.bet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.User;
import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.bet.R;
import co.evterix.bet.bean.BetRank;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.FontUtil;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class BetRankAdapter extends ListRecyclerViewAdapter<BetRankAdapter.VH, FooterView> {
    /**
     * Compared by reference in getItemType, so only this exact object gets the my-rank row type,
     * even if another entry holds equal data.
     */
    public BetRank myRank;
    public List<BetRank> rankList = new ArrayList<>();
    /**
     * Pages of ranks as loaded; refreshList assigns this same list object to rankList, so the rows
     * it inserts also land in this list.
     */
    public List<BetRank> loadedList = new ArrayList<>();
    public int maxProgress;
    public int completeCount;
    /**
     * Read only inside refreshList, so a change made through setShowSelf shows up on the next
     * refresh.
     */
    public boolean showSelf;
    /**
     * One shared instance, so refreshList can remove it by reference before reinserting it and
     * never adds it a second time.
     */
    public TextItem textItem = new TextItem();


    public BetRankAdapter(Context context) {
        super(context);
    }

    // Item types: 1 = my rank, 2 = empty placeholder, 3 = complete count text, 0 = other ranks
    @Override
    public int getItemType(int position) {
        BetRank t = getItem(position);
        if (t == myRank) return 1;
        if (t instanceof EmptyItem2) return 2;
        if (t instanceof TextItem) return 3;
        return 0;
    }

    @Override
    public int getListCount() {
        return rankList.size();
    }

    @Override
    public void onBindViewContentHolder(VH holder, int position) {
        // Types 1 and 0 both use a BaseBetRankVH subclass; type 2, the empty placeholder, has
        // nothing to bind and falls to default.
        switch (getItemType(position)) {
            case 1:
            case 0:
                ((BaseBetRankVH) holder).bindRank(getItem(position), maxProgress);
                break;
            case 3:
                ((TextVH) holder).bindCount(completeCount);
                break;
            default:
                break;
        }
    }

    /**
     * Every rank row reads this value when bound, so the whole list is rebound.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        this.notifyDataSetChanged();
    }

    /**
     * Counts every row except when the list holds only the placeholder; the text row and the
     * viewer's own row still count, so [textItem, myRank, A] gives 3.
     */
    public int getDisplayCount() {
        if (rankList.size() == 1 && rankList.get(0) instanceof EmptyItem2) {
            return 0;
        }
        return getListCount();
    }

    public final BetRank getItem(int position) {
        // Positions index rankList directly, so they include the text and my-rank rows placed at
        // the top.
        return rankList.get(position);
    }

    @Override
    public VH onCreateViewContentHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (type) {
            case 1:
                return new MyRankVH(inflater, parent);
            case 2:
                return new EmptyVH(inflater, parent);
            case 3:
                return new TextVH(inflater, parent);
        }
        // Type 0 and any other unlisted type get a plain ranking row.
        return new BetRankVH(inflater, parent);
    }

    public void setLoadedList(List<BetRank> list) {
        loadedList = list;
        // Reuses the current myRank so a reload keeps the viewer's row on top.
        refreshList(myRank, loadedList);
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
        this.notifyDataSetChanged();
    }

    public void setMyRank(BetRank myRank) {
        this.myRank = myRank;
        refreshList(myRank, loadedList);
    }

    public void addRanks(List<BetRank> list) {
        // An empty page leaves the list and the view untouched.
        if (list.size() > 0) {
            this.loadedList.addAll(list);
            refreshList(this.myRank, loadedList);
        }
    }


    public final void refreshList(BetRank myRank, List<BetRank> list) {
        rankList = list;
        if (myRank != null) {
            // Removing first keeps myRank from appearing twice when it is already in the list, as
            // it is after an earlier refresh.
            rankList.remove(myRank);
            rankList.add(0, myRank);
        }
        // The placeholder is added only when myRank is null and nothing is loaded, since a
        // non-null myRank makes the list non-empty.
        if (rankList.size() == 0) {
            rankList.add(new EmptyItem2());
        } else if (showSelf) {
            rankList.remove(textItem);
            rankList.add(0, textItem);
        }
        this.notifyDataSetChanged();
    }

    public void setShowSelf(boolean showSelf) {
        this.showSelf = showSelf;
    }

    public class EmptyItem2 extends BetRank {
        public EmptyItem2() {
        }
    }

    public class TextItem extends BetRank {
        public TextItem() {
        }
    }


    /**
     * Common base of every holder the adapter creates, so the adapter can be typed on it while
     * binding casts to the concrete holder.
     */
    public static class VH extends BaseViewHolder {

        public VH(View itemView) {
            super(itemView);
        }
    }

    public static class MyRankVH extends BetRankVH {
        public MyRankVH(LayoutInflater inflater, ViewGroup parent) {
            super(inflater, parent);
        }

        @Override
        public void bindRank(BetRank item, int maxProgress) {
            super.bindRank(item, maxProgress);
            // Runs after super.bindRank, so the viewer's row always shows the number, even for
            // ranks 1 to 3 where the parent chose a medal.
            iv_medal.setVisibility(View.INVISIBLE);
            tv_rank.setVisibility(View.VISIBLE);
        }
    }

    public static class BetRankVH extends BaseBetRankVH {
        @BindView(R.id.iv_medal)
        public SimpleDraweeView iv_medal;
        @BindView(R.id.tv_rank)
        public TextView tv_rank;
        @BindView(R.id.tv_progress)
        public TextView tv_progress;
        @BindView(R.id.view_line)
        public View view_line;

        public BetRankVH(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_bet_rank, parent, false));
            ButterKnife.bind(this, this.itemView);
            tv_rank.setTypeface(FontUtil.getTypeface("fonts/BebasNeue_Regular.ttf"));
        }

        @Override
        public void bindRank(BetRank item, int maxProgress) {
            super.bindRank(item, maxProgress);
            int rank = item.getRank();
            if (iv_medal != null) {
                iv_medal.setVisibility(View.VISIBLE);
                tv_rank.setVisibility(View.INVISIBLE);
                // Ranks 1, 2 and 3 show a medal in place of the number; any other rank clears the
                // image and shows the number instead.
                switch (rank) {
                    case 1:
                        iv_medal.setImageResource(R.drawable.ico_bet_medal_gold);
                        break;
                    case 2:
                        iv_medal.setImageResource(R.drawable.ico_bet_medal_silver);
                        break;
                    case 3:
                        iv_medal.setImageResource(R.drawable.ico_bet_medal_bronze);
                        break;
                    default:
                        iv_medal.setVisibility(View.INVISIBLE);
                        iv_medal.setImageResource(0);
                        tv_rank.setVisibility(View.VISIBLE);
                }
            }
            // A rank of 0 is shown as a dash; rank 7 is shown as "7".
            tv_rank.setText(rank == 0 ? "-" : "" + rank);
            tv_progress.setText(ResourceUtils.getString(R.string.bet_rank_progress, item.getCompleteNum(), maxProgress));
        }
    }

    public static class EmptyVH extends VH {

        public EmptyVH(LayoutInflater inflater, ViewGroup parent) {
            // The placeholder row is a bare layout with a 10 dp minimum height and no content.
            super(new LinearLayout(parent.getContext()));
            itemView.setMinimumHeight(ScreenUtils.dp2px(10.0F));
        }
    }

    public static class TextVH extends VH {
        @BindView(R.id.textView)
        public TextView textView;

        public TextVH(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_bet_rank_text, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bindCount(int count) {
            textView.setText(ResourceUtils.getString(R.string.bet_n_complete_num, count));
        }
    }

    public static class BaseBetRankVH extends VH {
        @BindView(R.id.iv_avatar)
        public VipUserHeadViewV2 iv_avatar;
        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.pb)
        public ProgressBar pb;
        public UserProvider2 userManager;
        public int uid;

        public BaseBetRankVH(View itemView) {
            super(itemView);
            // Binding and the provider lookup happen only for a view group with children, so a
            // holder built on a childless view keeps null fields and a null userManager.
            if (itemView instanceof ViewGroup && ((ViewGroup) itemView).getChildCount() != 0) {
                ButterKnife.bind(this, this.itemView);
                userManager = ProviderManager.userProvider();
            }
        }

        @OnClick(R.id.iv_avatar)
        public void onAvatar(View view) {
            // Uses the uid stored by the latest bindRank, so after recycling the click refers to
            // the row's current user.
            UserOnClickListener listener = new UserOnClickListener(uid);
            listener.onClick(view);
        }

        @CallSuper
        public void bindRank(BetRank item, int maxProgress) {
            uid = item.getUid();
            // The max is set before the progress because ProgressBar clamps progress to its
            // current max; with max 10 and 7 completed, the bar shows 7 of 10.
            pb.setMax(maxProgress);
            pb.setProgress(item.getCompleteNum());
            // Without a provider the name and avatar keep whatever they showed before; otherwise
            // the user is read from the provider's cache.
            if (userManager != null) {
                User user = userManager.getCachedUserById(item.getUid());
                tv_name.setText(user.getNick());
                iv_avatar.bindUser(user, ScreenUtils.dp2px(30.0F));
            }
        }
    }
}
