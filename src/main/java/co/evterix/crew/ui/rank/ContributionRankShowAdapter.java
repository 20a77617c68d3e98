/*
 * Feeds a pull-up refreshable list with one header row followed by one row per contribution-ranked
 * member. The items list mirrors members with an Integer placed first, and getItemType uses that
 * Integer to tell the header from member rows, so refreshItems must run whenever members change.
 * The header stays invisible until markDataLoaded is called. After that it shows the user's own
 * rank from the myRank field, plus an empty-state layout when there are no members.
 */
package co.evterix.crew.ui.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.crew.ui.contribution.ContributionRankViewHolder;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.rank.CrewContributionRankMember;

import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContributionRankShowAdapter extends ListRecyclerViewAdapter {

    /**
     * False until markDataLoaded; while false the header row is bound invisible, so no rank text
     * shows before the first response.
     */
    public boolean dataLoaded;

    public List<CrewContributionRankMember> members = new ArrayList<>();
    /**
     * Position 0 always holds the Integer copy of myRank and positions 1 onward hold members in
     * order, so list position n maps to members index n minus 1.
     */
    public List<Object> items = new ArrayList<>();
    public LayoutInflater inflater;
    public UserProvider2 userHelper;

    public int myRank;
    public Context context;
    public String rangeTitle;

    public ContributionRankShowAdapter(Context context, String rangeTitle) {
        super(context);
        this.context = context;
        this.rangeTitle = rangeTitle;
        // Runs before inflater is set; it only touches items and members, so the adapter starts
        // with a single header item.
        refreshItems();
        inflater = LayoutInflater.from(context);
        userHelper = ProviderManager.userProvider();
    }

    public void setMembers(List<CrewContributionRankMember> members) {
        this.members = members;
        refreshItems();
    }

    public List<CrewContributionRankMember> getMembers() {
        return members;
    }

    public final void refreshItems() {
        items.clear();
        // Only the Integer type of this entry matters; the header text reads the myRank field, so
        // a later setMyRank needs no second refreshItems.
        items.add(myRank);
        items.addAll(members);
    }

    public void markDataLoaded() {
        dataLoaded = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemType(int position) {
        // the header entry is stored as the Integer rank
        if (items.get(position).getClass().getSimpleName().equals(Integer.class.getSimpleName())) {
            // Type 1 is the header and type 2 a member row; onCreateViewContentHolder inflates
            // layouts by these same numbers.
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getListCount() {
        return items.size();
    }

    @Override
    public void onBindViewContentHolder(BaseViewHolder holder, int position) {
        if (holder instanceof RankHeaderHolder) {
            RankHeaderHolder headerHolder = (RankHeaderHolder) holder;
            // 设置头部
            if (!dataLoaded) {
                headerHolder.itemView.setVisibility(View.INVISIBLE);
                return;
            } else {
                headerHolder.itemView.setVisibility(View.VISIBLE);
            }
            // A rank of 0 picks the text without a number; otherwise rangeTitle and the rank are
            // formatted into the string.
            if (myRank == 0) {
                headerHolder.rankTextView.setText(context.getString(R.string.you_have_no_rank, rangeTitle));
            } else {
                headerHolder.rankTextView.setText(context.getString(R.string.your_rank, rangeTitle, "" + myRank));
            }
            if (members.size() < 1) {
                headerHolder.occupyLayout.setVisibility(View.VISIBLE);
            } else {
                headerHolder.occupyLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof ContributionRankViewHolder) {
            ContributionRankViewHolder viewHolder = (ContributionRankViewHolder) holder;
            CrewContributionRankMember member = (CrewContributionRankMember) items.get(position);
            // User details come from the user provider by uid, and the score is turned into text
            // by string concatenation.
            viewHolder.bind(userHelper.getUser(member.getUid()), member.getScore() + "", member.getRank(), member.getUid());
        }
    }

    @Override
    public BaseViewHolder onCreateViewContentHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new RankHeaderHolder(inflater.inflate(R.layout.contribution_rank_show_header, parent, false));
        } else if (viewType == 2) {
            return new ContributionRankViewHolder(inflater.inflate(R.layout.check_in_item, parent, false));
        }
        return null;
    }

    public void setMyRank(int myRank) {
        this.myRank = myRank;
    }

    public class RankHeaderHolder extends BaseViewHolder {
        public TextView rankTextView;
        public LinearLayout occupyLayout;

        public RankHeaderHolder(View itemView) {
            super(itemView);
            rankTextView = (TextView) itemView.findViewById(R.id.tv_my_rank);
            occupyLayout = (LinearLayout) itemView.findViewById(R.id.ll_run_for_occupy);
        }
    }
}
