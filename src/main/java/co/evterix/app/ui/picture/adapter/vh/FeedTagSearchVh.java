/*
 * Holds the cover image and title views of one tag search row, which ButterKnife binds in the
 * constructor, and fills them from a FeedTagBean in bindTag.
 */
package co.evterix.app.ui.picture.adapter.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.bean.FeedTagBean;

import com.facebook.drawee.view.SimpleDraweeView;

public class FeedTagSearchVh extends RecyclerView.ViewHolder {

    /**
     * Both views must exist in the inflated row layout, because binding fails when either id is
     * missing.
     */
    @BindView(R.id.iv_feed_tag_cover)
    public SimpleDraweeView iv_feed_tag_cover;
    @BindView(R.id.tv_feed_tag_title)
    public TextView tv_feed_tag_title;

    /**
     * ButterKnife.bind fills the two annotated fields from itemView, so it has to run before
     * bindTag.
     */
    public FeedTagSearchVh(View itemView) {
        super(itemView);
        itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    public void bindTag(FeedTagBean bean) {
        // A null or empty name is shown as an empty title.
        tv_feed_tag_title.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        if (bean.getType() != null) {
            iv_feed_tag_cover.setVisibility(View.VISIBLE);
            // Each of the six known types picks its own bundled icon; any other non-null type
            // hides the cover with GONE, so it takes no layout space.
            switch (bean.getType()) {
                case "media_topic":
                    iv_feed_tag_cover.setImageResource(R.drawable.icon_feed_tag_media_topic);
                    break;
                case "trip_race":
                    iv_feed_tag_cover.setImageResource(R.drawable.icon_feed_tag_race);
                    break;
                case "shoe_brand":
                    iv_feed_tag_cover.setImageResource(R.drawable.icon_feed_tag_brand);
                    break;
                case "shoe":
                    iv_feed_tag_cover.setImageResource(R.drawable.icon_feed_tag_shoe);
                    break;
                case "domain":
                    iv_feed_tag_cover.setImageResource(R.drawable.icon_feed_tag_domain);
                    break;
                case "user":
                    iv_feed_tag_cover.setImageResource(R.drawable.icon_feed_tag_user);
                    break;
                default:
                    iv_feed_tag_cover.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
