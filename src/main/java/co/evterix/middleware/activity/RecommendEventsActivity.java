/*
 * Shows a vertical list of recommended-event adverts and opens the link of the one tapped.
 * onCreate binds views, takes the advert provider, sets up the list, and fills the adapter once
 * from the provider's recommended-events slot. The adapter keeps the advert list and builds rows
 * through VH. VH sizes the cover, binds the image, title and flag, and on a tap records an
 * analytics event before handing the advert's jump URL to the router. SpacingItemDecoration adds
 * the vertical gaps between rows.
 */
package co.evterix.middleware.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.PublicAdvert;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;

import app.provider.AdvertProvider2;
import app.provider.ProviderManager;
import app.api.misc2.ImageUrls;
import app.util.ActivityUtils;
import app.util.ImageLoader;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the router under this key, so other screens can open it by name.
 */
@RouterActivity("recommand_event_list")
public class RecommendEventsActivity extends AppCompactBaseActivity {

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;

    public AdvertProvider2 recommendApi;
    public RecommandEventsAdapter adapter;

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the slide-down animation replaces the default exit
        // transition.
        ActivityUtils.slideDownTransition(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_recommand_events);
        setTitle(R.string.home_recommand_event);
        ButterKnife.bind(this);
        recommendApi = ProviderManager.advertProvider();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        adapter = new RecommandEventsAdapter();
        recyclerView.setAdapter(adapter);
        // Adverts come from the recommended-events slot; a null result leaves the adapter on its
        // initial empty list.
        List<PublicAdvert> items = recommendApi.getAdvertsByPosition(PublicAdvert.TYPE.RECOMMAND_EVENTS);

        if (items != null) {
            adapter.setItems(items);
        }
    }

    /**
     * Gives every row half the offset below it. The first row gets the full offset above it and
     * every other row gets half. If dp2px returns 75, each row has 37 below, the first row has 75
     * above, and each later row has 37 above. That puts 74 pixels between neighbouring rows and 75
     * above the first row.
     */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int offset = ScreenUtils.dp2px(25.0F);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Integer division, so an odd offset loses one pixel per half.
            outRect.bottom = offset/2;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = offset;
            } else {
                outRect.top = offset/2;
            }
        }
    }

    public static class RecommandEventsAdapter extends RecyclerView.Adapter<RecommandEventsAdapter.VH> {

        public List<PublicAdvert> items = new ArrayList<>();

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(parent);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            PublicAdvert item = getItem(position);
            holder.bind(item);
        }

        public PublicAdvert getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Keeps the caller's list itself rather than a copy, then redraws every row, so later
         * changes to that list show only after another notify.
         */
        public void setItems(List<PublicAdvert> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public class VH extends RecyclerView.ViewHolder {

            @BindView(R2.id.iv_cover)
            public SimpleDraweeView iv_cover;

            @BindView(R2.id.tv_title)
            public TextView tv_title;

            @BindView(R2.id.tv_flag)
            public TextView tv_flag;

            public VH(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recommand_event, parent, false));
                ButterKnife.bind(this, itemView);

                int screenWidth = ScreenUtils.getScreenWidth(itemView.getContext());
                ViewGroup.LayoutParams lp = iv_cover.getLayoutParams();
                // Sets the cover height to the 345:180 ratio of the screen width minus 28dp. For
                // example, a 1080px screen where 28dp is 84px gives 996 / 345 × 180 ≈ 519.6, which
                // becomes 519 after the int cast.
                lp.height = (int) ((screenWidth - ScreenUtils.dp2px(28.0F)) / 345d * 180);

            }

            public void bind(PublicAdvert item) {
                // The loader is initialised before every display call.
                ImageLoader.init();
                // Loads a processed thumbnail of the advert image rather than the raw image URL.
                ImageLoader.display(ImageUrls.buildThumbUrl(item.getImgUrl(), "!/compress/true/rotate/auto/format/webp/quality/90"), iv_cover);
                tv_title.setText(item.getAdTitle());
                // Type 1 shows the flag label. Any other type hides it with INVISIBLE, which keeps
                // its space so all row layouts line up.
                if (item.getType() == 1) {
                    tv_flag.setVisibility(View.VISIBLE);
                } else {
                    tv_flag.setVisibility(View.INVISIBLE);
                }
            }

            @OnClick(R2.id.itemView)
            public void onClick(View v) {
                // The item is looked up from the holder's current adapter position. The tracking
                // event reports that position as 1-based, together with the title and link.
                PublicAdvert item = getItem(getAdapterPosition());
                if (item != null) {
                    new AnalyticsManager.Builder<>()
                            .property("名称", item.getAdTitle())
                            .property("位置", getAdapterPosition() + 1)
                            .property("链接", item.getJumpUrl())
                            .buildTrack("推荐活动-推荐活动列表");
                }
                // Navigation happens only when a jump URL is present, and the router resolves it
                // into a screen.
                if (!TextUtils.isEmpty(item.getJumpUrl())) {
                    TorvaDor.getInstance().startActivity(v.getContext(), item.getJumpUrl());
                }
            }
        }
    }
}
