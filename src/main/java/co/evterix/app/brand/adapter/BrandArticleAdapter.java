/*
 * Shows a brand's articles in the shared brand list: the base class handles title and more rows,
 * and this adapter inflates every other row as an article card. bind fills the card's texts and
 * cover from a BrandArticle and keeps that article. A later tap on the card then opens
 * TalkDetailActivity with the article's id.
 */
package co.evterix.app.brand.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.brand.bean.BrandArticle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;

import app.api.misc2.ImageUrls;
import app.util.ScreenUtils;

public class BrandArticleAdapter extends BaseBrandListAdapter {

    public BrandArticleAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(co.evterix.app.R.layout.item_brand_article, parent, false);
        return new BrandArticleViewHolder(view);
    }

    @Override
    public void bindItemHolder(BaseViewHolder baseViewHolder, int position) {
        ((BrandArticleViewHolder) baseViewHolder).bind((BrandArticle) items.get(position));
    }

    /**
     * Non-static inner class, so that onViewClicked can reach the outer adapter's mContext when it
     * starts the detail screen.
     */
    public class BrandArticleViewHolder extends BaseViewHolder {
        @BindView(co.evterix.app.R.id.title)
        public TextView title;
        @BindView(co.evterix.app.R.id.summary)
        public TextView summary;
        @BindView(co.evterix.app.R.id.tv_author)
        public TextView tvAuthor;
        @BindView(co.evterix.map.R.id.iv_cover)
        public SimpleDraweeView ivCover;

        public BrandArticle article;

        public BrandArticleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(BrandArticle article) {
            this.article = article;
            title.setText(this.article.getTitle());
            summary.setText(this.article.getSubTitle());
            tvAuthor.setText(this.article.getSourceName());

            // The cover URL goes through ImageUrls.toHttps and is cropped with 4dp rounded corners
            // converted to pixels. If loading fails, the view shows a light gray color instead,
            // and Glide.with(itemView) ties the request to this row's view.
            Glide.with(itemView).load(ImageUrls.toHttps(this.article.getCoverImg()))
                    .transform(new RoundedCorners(ScreenUtils.dp2px(4.0F))).error(co.evterix.app.R.color.talk_material_lightgray).into(ivCover);
        }

        @OnClick(co.evterix.app.R.id.itemView)
        public void onViewClicked() {
            // Reads the article kept by bind, so a click shows whichever article was bound to this
            // holder last.
            GActivityCenter.TalkDetailActivity().articleId(article.getArticleId()).start(mContext);
        }
    }
}
