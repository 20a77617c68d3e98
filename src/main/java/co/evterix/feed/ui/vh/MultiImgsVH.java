/*
 * Feed row that lays out a feed's image list in a nested RecyclerView grid and opens the feed item
 * page when the row is tapped. The constructor inflates the row and binds rv_img and the row
 * click. bindFeed stores the feed, picks the grid shape from the image count and hands the images
 * to a new ImageFeedAdapter. onItemView reads the feed stored by bindFeed.
 */
package co.evterix.feed.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.ScreenUtils;
import app.feed.page.PageHost;

import co.evterix.app.domain.Feed;
import co.evterix.feed.R;
import co.evterix.feed.R2;
import co.evterix.feed.ui.adapter.ImageFeedAdapter;

import com.torvador.TorvaDor;

import java.util.List;

public class MultiImgsVH extends IVH {
    @BindView(R2.id.rv_img)
    public RecyclerView rvImg;
    public Feed feed;

    public MultiImgsVH(LayoutInflater inflater, ViewGroup parent, PageHost host) {
        super(inflater.inflate(R.layout.item_feed_multi_imgs, parent, false), host);
        ButterKnife.bind(this, itemView);
    }

    /**
     * A feed with no image list clears the adapter, so a recycled holder does not show the
     * old images.
     */
    public void bindFeed(Feed feed) {
        this.feed = feed;
        List imgList = feed.getImgs();
        if (imgList == null) {
            rvImg.setAdapter(null);
            return;
        }

        rvImg.setNestedScrollingEnabled(false);

        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 1);
        ViewGroup.LayoutParams params = rvImg.getLayoutParams();
        // Span count and width follow the image count. 4 images give two columns narrowed to two
        // thirds of the screen minus 32dp; 2 give two columns and 1 gives one column. Any other
        // count, including 0 or 3, gives three columns. All cases but 4 use full width. Example:
        // on a 1080px-wide screen where 32dp is 96px, the 4-image width is 1080/3*2 - 96 = 624px.
        switch (imgList.size()) {
            case 4:
                layoutManager.setSpanCount(2);
                params.width = ScreenUtils.getScreenWidth(itemView.getContext()) / 3 * 2 - ScreenUtils.dp2px(32.0f);
                break;
            case 2:
                layoutManager.setSpanCount(2);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
            case 1:
                layoutManager.setSpanCount(1);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
            default:
                layoutManager.setSpanCount(3);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
        }
        // The same params object is written back, so the width chosen in the switch is applied to
        // rv_img.
        rvImg.setLayoutParams(params);
        rvImg.setLayoutManager(layoutManager);
        // A fresh adapter on every bind means no images carry over from the feed this holder
        // showed before.
        ImageFeedAdapter adapter = new ImageFeedAdapter();
        rvImg.setAdapter(adapter);
        adapter.setData(feed.fid + "", 0, imgList, feed);
    }

    @OnClick(R2.id.itemView)
    public void onItemView(View view) {
        long fid = feed == null ? 0 : feed.getFid();
        // Navigates only for fid from 1 to 999999999, and only while the page host reports not
        // loaded.
        if (!getPageHost().isLoaded() && fid > 0 && fid < 1000000000) {
            TorvaDor.getInstance().startActivity(getContext(), "priradex://feed_item?fid=" + fid);
        }
    }
}
