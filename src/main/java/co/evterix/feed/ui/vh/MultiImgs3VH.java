/*
 * Deprecated three-image feed row whose clicks open the current feed's item page. A tap on the row
 * opens the page alone, and a tap on one of the three images adds that image's index as the
 * position. It also holds a bound image count TextView.
 */
package co.evterix.feed.ui.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import co.evterix.app.domain.Feed;
import co.evterix.feed.R2;

import com.torvador.TorvaDor;

import java.util.List;

/**
 * 多图 VH
 */
@Deprecated
public class MultiImgs3VH extends IVH {
    /**
     * The order image_view1, image_view2, image_view3 maps taps to positions 0, 1 and 2.
     */
    @BindViews({R2.id.image_view1, R2.id.image_view2, R2.id.image_view3})
    public List<ImageView> imageViews;
    @BindView(R2.id.image_count_text_view)
    public TextView image_count_text_view;
    public Feed feed;

    @OnClick(R2.id.image_layout)
    public void onItemView(View view) {
        long fid = feed == null ? 0 : feed.getFid();
        // Nothing opens when fid is 0 (as from a null feed), when fid is 1000000000 or more, or
        // when the page host reports loaded.
        if (!getPageHost().isLoaded() && fid > 0 && fid < 1000000000) {
            TorvaDor.getInstance().startActivity(getContext(), "priradex://feed_item?fid=" + fid);
        }
    }

    @OnClick({R2.id.image_view1, R2.id.image_view2, R2.id.image_view3})
    public void onImageClick(View view) {
        // indexOf matches the clicked view against the bound list, so tapping image_view3 gives
        // position=2.
        int index = imageViews.indexOf(view);
        String url = "priradex://feed_item?fid=" + feed.fid + "&position=" + index;
        TorvaDor.getInstance().startActivity(getContext(), url);
        onEventFeedDetail("点击图片");
    }

    protected MultiImgs3VH() {
        super(null, null);
    }
}
