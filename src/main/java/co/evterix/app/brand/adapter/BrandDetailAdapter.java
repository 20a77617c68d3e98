/*
 * Drives a brand detail screen made of several child adapters joined by MultiAdapter, with a brand
 * header row in front. The header data (member card, follow total, brand, user detail and
 * marathon) arrive separately through setters and are kept in fields. All of them are pushed into
 * BrandHeaderVH whenever the header is bound, while MultiAdapter handles every other row.
 * BrandDetailBuilder collects the child adapters, and isShoeItem lets layout code tell shoe grid
 * cells from full-width rows.
 */
package co.evterix.app.brand.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.R;
import co.evterix.app.bean.follow.FollowTotal;
import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.app.bean.user.UserDetailV2;
import co.evterix.app.brand.bean.MemberCardInfo;
import co.evterix.feed.bean.brand.Brand;
import co.evterix.shoe.adapter.BrandShoesAdapter;

public class BrandDetailAdapter extends MultiAdapter {
    public FollowTotal followTotal;
    public Brand brand;
    public UserDetailV2 userDetail;
    public OLMarathonV2 marathon;
    public MemberCardInfo memberCard;
    /**
     * Passed to BrandHeaderVH.setPosition on each header bind, before the header's data.
     */
    public int headerIndex;

    public BrandDetailAdapter(MultiAdapter.Builder2 config) {
        super(config);
    }

    public void setMemberCard(MemberCardInfo memberCard) {
        // A null card or a card with id 0 is ignored, so the previously stored card stays.
        if (memberCard == null || memberCard.getId() == 0) {
            return;
        }
        this.memberCard = memberCard;
        // Position 0 is rebound so the new value is shown. The marathon, follow-total and
        // user-detail setters do the same, while setBrand only stores the brand until the next
        // header bind.
        notifyItemChanged(0);
    }

    public void bindChildAdapter(RecyclerView.Adapter adapter, int position) {
        config.insertAdapter(adapter, position);
    }

    public boolean isShoeItem(int position) {
        RecyclerView.Adapter adapter = getAdapterForPosition(position);
        // Converts the outer position into the child adapter's own index, which is what
        // BrandShoesAdapter.getItem expects.
        int nestedPosition = toAdapterPosition(position);
        return adapter instanceof BrandShoesAdapter &&
                !(((BrandShoesAdapter) adapter).getItem(nestedPosition) instanceof BrandShoesAdapter.MoreItem) &&
                !(((BrandShoesAdapter) adapter).getItem(nestedPosition) instanceof BrandShoesAdapter.TitleItem);
    }

    public void setHeaderIndex(int headerIndex) {
        this.headerIndex = headerIndex;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every header field is rebound together, and any field not yet set is passed as null.
        if (holder instanceof BrandHeaderVH) {
            ((BrandHeaderVH) holder).setPosition(this.headerIndex);
            ((BrandHeaderVH) holder).bindMemberCard(memberCard);
            ((BrandHeaderVH) holder).bindFollowTotal(followTotal);
            ((BrandHeaderVH) holder).bindBrand(brand);
            ((BrandHeaderVH) holder).bindUserDetail(userDetail);
            ((BrandHeaderVH) holder).bindMarathon(marathon);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // view type of the brand header
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_header, parent, false);
            return new BrandHeaderVH(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public void setMarathon(OLMarathonV2 marathon) {
        if (marathon == null) return;
        this.marathon = marathon;
        notifyItemChanged(0);
    }

    public void setFollowTotal(FollowTotal followTotal) {
        if (followTotal == null) return;
        this.followTotal = followTotal;
        notifyItemChanged(0);
    }

    public void setBrand(Brand brand) {
        if (brand == null) return;
        this.brand = brand;
    }

    public void setUserDetail(UserDetailV2 userDetail) {
        if (userDetail == null) return;
        this.userDetail = userDetail;
        notifyItemChanged(0);
    }

    public static class BrandDetailBuilder extends MultiAdapter.Builder2 {

        public BrandDetailBuilder addAdapter(RecyclerView.Adapter adapter) {
            this.adapters.add(adapter);
            this.fullSpanMap.put(adapter, true);
            return this;
        }

        /**
         * Only forwards the flag to setHasHeader and returns this builder for chaining.
         */
        public BrandDetailBuilder setEnabledFlag(boolean isEnabled) {
            super.setHasHeader(isEnabled);
            return this;
        }

        public BrandDetailAdapter build() {
            return new BrandDetailAdapter(this);
        }
    }
}
