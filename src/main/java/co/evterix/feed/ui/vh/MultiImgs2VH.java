/*
 * Deprecated two-image feed row whose clicks open the current feed's item page. A tap on the row
 * opens the page alone, and a tap on either image adds that image's index as the position.
 */
package co.evterix.feed.ui.vh;

import android.view.View;
import android.widget.ImageView;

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
public class MultiImgs2VH  extends IVH {
    @BindViews({R2.id.image_view1, R2.id.image_view2})
    public List<ImageView> imageViews;
    public Feed feed;

    @OnClick(R2.id.image_layout)
    public void onItemView(View view) {
        long fid = feed == null ? 0 : feed.getFid();
        // Navigates only while the page host reports not loaded and fid lies strictly between 0
        // and 1000000000. A null feed gives fid 0, so nothing opens.
        if (!getPageHost().isLoaded() && fid > 0 && fid < 1000000000) {
            TorvaDor.getInstance().startActivity(getContext(), "priradex://feed_item?fid=" + fid);
        }
    }

    @OnClick({R2.id.image_view1, R2.id.image_view2})
    public void onImageClick(View view) {
        // The tapped view's index in imageViews becomes the position, so tapping image_view2 sends
        // position=1.
        int index = imageViews.indexOf(view);
        String url = "priradex://feed_item?fid=" + feed.fid + "&position=" + index;
        TorvaDor.getInstance().startActivity(getContext(), url);
        onEventFeedDetail("点击图片");
    }

    protected MultiImgs2VH() {
        super(null, null);
    }
}
