/*
 * Shows wallet adverts as grid cards in a RecyclerView. Each row inflates the grid item layout,
 * ButterKnife binds its views, and bind loads a resized thumbnail of the cover plus the title.
 * Tapping a row whose advert has a non-empty jump URL logs an analytics click with a 1-based
 * position and opens that URL in a web view; other taps do nothing. setAdverts swaps in a whole
 * new list and redraws every row.
 */
package co.evterix.wallet.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.api.misc2.ImageUrls;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.wallet.R;
import co.evterix.wallet.R2;
import co.evterix.wallet.bean.WalletAdvert;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;

import java.util.ArrayList;
import java.util.List;

public class WalletRecommendGridAdapter extends RecyclerView.Adapter<WalletRecommendGridAdapter.VH> {


    /**
     * setAdverts stores the caller's list itself, so later edits to it appear only after another
     * notify call.
     */
    public List<WalletAdvert> adverts = new ArrayList<>();

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(adverts.get(position));
    }

    @Override
    public int getItemCount() {
        return adverts.size();
    }

    public void setAdverts(List<WalletAdvert> adverts) {
        this.adverts = adverts;
        // A full refresh rebinds every row, even if only some adverts changed.
        notifyDataSetChanged();
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()), parent);
    }

    public static class VH extends RecyclerView.ViewHolder {

        @BindView(R2.id.iv_cover)
        public SimpleDraweeView iv_cover;
        @BindView(R2.id.tv_title)
        public TextView tv_title;


        /**
         * The advert last bound to this row, read again when the row is tapped.
         */
        public WalletAdvert advert;

        public VH(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_wallet_recommend_grid, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(WalletAdvert advert) {
            this.advert = advert;

            // The suffix is passed with the cover URL to request a 350x350, compressed,
            // auto-rotated WebP thumbnail at quality 90.
            this.iv_cover.setImageURI(ImageUrls.buildThumbUrl(advert.getCoverImgUrl(),
                    "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90"));
            this.tv_title.setText(advert.getTitle());

        }

        @OnClick(R2.id.itemView)
        public void onItemClick(View view) {
            // Rows without a jump URL ignore taps and log nothing.
            if (!TextUtils.isEmpty(advert.getJumpUrl())) {
                // getAdapterPosition is zero-based, so the first card is reported as 1.
                AnalyticsManager.appClick("钱包-推荐广告位", "",
                        advert.getTitle(), getAdapterPosition() + 1, advert.getJumpUrl());
                GActivityCenter.WebViewActivity()
                        .url(advert.getJumpUrl())
                        .openSource("广告-钱包")
                        .start(view.getContext());
            }
        }
    }
}
