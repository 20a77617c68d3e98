/*
 * Shows challenge events as a row of cards in a RecyclerView. setItems keeps the given list and
 * redraws everything. Each bind fills the cover, title and join count, and sets side margins from
 * the row position so the first and last cards get wider outer gaps. A click records an analytics
 * event and opens the challenge through TorvaDor with its challenge id.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;

import app.api.misc2.ImageUrls;
import app.util.ScreenUtils;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeDiscoverChallengeAdapter extends RecyclerView.Adapter<HomeDiscoverChallengeAdapter.VH> {


    public List<ChallengeEventEntity> items = new ArrayList<>();


    public HomeDiscoverChallengeAdapter(RecyclerView recyclerView) {
    }

    public ChallengeEventEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bindEvent(getItem(position));
    }

    public class VH extends RecyclerView.ViewHolder {


        @BindView(R2.id.iv_cover)
        public SimpleDraweeView iv_cover;
        @BindView(R2.id.tv_title)
        public TextView tv_title;


        @BindView(R2.id.tv_apply_count)
        public TextView tv_apply_count;

        public ChallengeEventEntity event;

        public VH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_challenge, parent, false));
            ButterKnife.bind(this, itemView);

        }

        public final int dpToPx(float dps) {
            return ScreenUtils.dp2px(dps);
        }

        public void bindEvent(ChallengeEventEntity item) {
            this.event = item;
            // The cover URL is built by ImageUrls.buildThumbUrl from the raw cover path plus a
            // fixed processing suffix.
            iv_cover.setImageURI(ImageUrls.buildThumbUrl(item.getImageCover(), "!/fw/720/compress/true/rotate/auto/format/webp/quality/90"));

            tv_title.setText(item.getTitle());
            // The join count is formatted into a string resource rather than shown as a bare
            // number.
            tv_apply_count.setText(ResourceUtils.getString(R.string.tab_discover_item_challenge_join_count, item.getJoinCount()));

            // Both margins are set on every bind, because holders are recycled. With three items,
            // position 0 gets 16 dp left and 0 right, position 1 gets 12 dp and 0, and position 2
            // gets 12 dp and 16 dp. A single item gets 16 dp on both sides.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (getAdapterPosition() == 0) {
                layoutParams.leftMargin = dpToPx(16);
            } else {
                layoutParams.leftMargin = dpToPx(12);
            }
            if (getAdapterPosition() == getItemCount() - 1) {
                layoutParams.rightMargin = dpToPx(16);
            } else {
                layoutParams.rightMargin = 0;
            }
        }

        @OnClick(R2.id.itemView)
        public void onItemClick(View v) {
            if (event != null) {
                //广场
                AnalyticsManager.appClick("广场-一起来挑战", String.valueOf(event.getChallengeId()), event.getTitle(), getAdapterPosition() + 1, "");
            }

            TorvaDor.getInstance().startActivity(v.getContext(), "priradex://challenge?cid=" + event.getChallengeId());
        }

    }

    /**
     * The passed list itself is stored, not a copy, and every row is rebound.
     */
    public void setItems(List<ChallengeEventEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
