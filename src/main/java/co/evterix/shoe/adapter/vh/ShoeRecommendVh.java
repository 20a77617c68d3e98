/*
 * Shows one shoe card in a recommendation list and opens that shoe's detail route when it is
 * tapped. The constructor binds the widgets through ButterKnife. bindData fills them from a
 * ShoeNews and stores the item and the list type. The click handler reads that stored state, so
 * bindData must run before any tap.
 */
package co.evterix.shoe.adapter.vh;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.shoe.R;
import co.evterix.shoe.R2;
import co.evterix.shoe.bean.ShoeNews;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;

import app.api.misc2.ImageUrls;
import app.util.ImageLoader;

public class ShoeRecommendVh extends RecyclerView.ViewHolder {

    @BindView(R2.id.iv_shoe_cover)
    public SimpleDraweeView iv_shoe_cover;
    @BindView(R2.id.tv_shoe_name)
    public TextView tv_shoe_name;
    @BindView(R2.id.rating_shoe_comment)
    public RatingBar rating_shoe_comment;
    @BindView(R2.id.tv_shoe_comment_count)
    public TextView tv_shoe_comment_count;
    @BindView(R2.id.iv_shoe_starting)
    public ImageView iv_shoe_starting;

    /**
     * Taken from the item view so the click handler can start a route without holding a reference
     * to the host screen.
     */
    public Context context;
    public ShoeNews shoeNews;
    /**
     * Chooses which analytics label a click logs, and is overwritten on every bind.
     */
    public boolean recommended;

    public ShoeRecommendVh(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this,itemView);
    }

    public void bindData(ShoeNews shoeNews, int position, boolean recommended) {
        this.shoeNews = shoeNews;
        this.recommended = recommended;
        // A null or empty cover falls back to the bundled default image, which also replaces any
        // picture left from a recycled card.
        if (!TextUtils.isEmpty(shoeNews.getShoeCoverImg())) {
            ImageLoader.display(ImageUrls.buildThumbUrl(
                    shoeNews.getShoeCoverImg(),
                    "!/fw/350/compress/true/rotate/auto/format/webp/quality/90"),
                    iv_shoe_cover);
        }else {
            iv_shoe_cover.setImageResource(R.drawable.img_shoe_default);
        }

        iv_shoe_starting.setVisibility(shoeNews.getIsStarting()==1?View.VISIBLE:View.GONE);
        rating_shoe_comment.setRating(shoeNews.score);
        tv_shoe_name.setText(shoeNews.getBrandName() + " " + shoeNews.getShoeName());
        tv_shoe_comment_count.setText("(" + shoeNews.getCommentCount() + ")");
        // A zero count hides the bracketed text entirely. For example, 0 shows nothing while 12
        // shows (12).
        tv_shoe_comment_count.setVisibility(shoeNews.getCommentCount() == 0 ? View.GONE : View.VISIBLE);
    }

    @OnClick(R2.id.itemView)
    public void onShoeInfoClick() {
        // This throws if the card is tapped before bindData, because shoeNews is still null then.
        TorvaDor.getInstance().startActivity(context, "priradex://shoe?shoe_id=" + shoeNews.getShoeId());
        AnalyticsManager.appClick("鞋库-" + (recommended ? "为你推荐" : "新鞋速递"), "", "", shoeNews.getBrandName(), shoeNews.getShoeName(), "", "");
    }
}
