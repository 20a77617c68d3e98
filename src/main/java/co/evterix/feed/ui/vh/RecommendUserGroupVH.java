/*
 * Deprecated holder for a recommended-user group inside the FeedMainAdapter list. refreshStars
 * shows the whole star list when it has five or fewer entries. Otherwise it picks a batch of up to
 * five stars with follow status -1, starting at batchOffset and wrapping to the start when short.
 * The update button asks for a new batch. The close button, also used when a batch comes out
 * empty, removes this row from mainAdapter.
 */
package co.evterix.feed.ui.vh;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.evterix.feed.R2;
import co.evterix.feed.bean.api.PriradexStar;
import co.evterix.topic.fragment.FeedMainAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐的用户组
 */
@Deprecated
public class RecommendUserGroupVH extends IVH {
    @BindView(R2.id.recyclerView)
    public RecyclerView mRecyclerView;
    public RecommendUserAdapter userAdapter;
    public FeedMainAdapter mainAdapter;
    public List<PriradexStar> stars;
    /**
     * Index in stars where the next batch search starts. It advances for every star examined,
     * whether picked or not.
     */
    public int batchOffset;

    @OnClick(R2.id.update_view)
    public void onChangeBatch() {
        refreshStars();
    }

    public final void refreshStars() {
        if (stars.size() <= 5) {
            userAdapter.setStars(stars);
        } else {
            List<PriradexStar> newStars = new ArrayList<>();
            //  优先下次的最近5个用户
            for (int i = batchOffset; i < stars.size() && newStars.size() < 5; i++) {
                PriradexStar star = stars.get(i);
                if (star.getFollowStatus() == -1) {
                    newStars.add(star);
                }
                batchOffset++;
            }
            //  不足5个，重新开始算
            if (newStars.size() < 5) {
                batchOffset = 0;
                for (int i = 0; i < stars.size() && newStars.size() < 5; i++) {
                    PriradexStar star = stars.get(i);
                    // contains keeps stars already picked in the first pass out of the wrapped
                    // pass.
                    if (star.getFollowStatus() == -1 && !newStars.contains(star)) {
                        newStars.add(star);
                    }
                    batchOffset++;
                }
            }

            userAdapter.setStars(newStars);
            // When no star in the list has follow status -1, the batch is empty and the group row
            // is closed.
            if (newStars.size() == 0) {
                onCloseView();
            }
        }
    }

    @OnClick(R2.id.close_view)
    public void onCloseView() {
        mainAdapter.getItems().remove(getAdapterPosition());
        mainAdapter.notifyItemRemoved(getAdapterPosition());
    }

    protected RecommendUserGroupVH() {
        super(null, null);
    }

    /**
     * Adapter for the user row. setStars replaces the whole list and calls notifyDataSetChanged,
     * so every visible RecommendUserVH is rebound, and each new holder receives eventSource when
     * created.
     */
    public static class RecommendUserAdapter extends RecyclerView.Adapter<RecommendUserVH> {
        public List<PriradexStar> stars;
        public LayoutInflater inflater;

        @Override
        public void onBindViewHolder(RecommendUserVH holder, int position) {
            holder.bind(stars.get(position), position);
        }

        @Override
        public int getItemCount() {
            return stars.size();
        }

        public void setStars(List<PriradexStar> stars) {
            this.stars = stars;
            notifyDataSetChanged();
        }

        public String eventSource;

        @Override
        public RecommendUserVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecommendUserVH(inflater, parent, eventSource);
        }
    }
}
