/*
 * Shows rows of shoe wear photos, up to three side by side, and tapping a photo whose buzType is 1
 * opens that feed item. setPhotos replaces the list and refreshes. The base adapter asks
 * getListCount for the row count and calls onBindViewContentHolder, which hands one ShoeWearPhotos
 * to the holder. The holder sends each of its three slots through loadPhoto. The adapter's context
 * field is set by each holder's constructor, not the adapter's, so loadPhoto depends on a holder
 * having been created before it binds.
 */
package co.evterix.shoe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.shoe.R;
import co.evterix.shoe.bean.ShoeWearPhotos;
import co.evterix.shoe.bean.UserWearPhotoInfo;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.api.misc2.ImageUrls;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ShoeDetailPhotoAdapter extends ListRecyclerViewAdapter<ShoeDetailPhotoAdapter.ShoeDetailPhotoVh, FooterView> {

    /**
     * Starts empty, so the count is zero before setPhotos runs; setPhotos then stores the given
     * list itself, not a copy.
     */
    private List<ShoeWearPhotos> photos = new ArrayList<>();
    private Context context;

    public ShoeDetailPhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getListCount() {
        return photos.size();
    }

    @Override
    public ShoeDetailPhotoVh onCreateViewContentHolder(ViewGroup parent, int viewType) {
        return new ShoeDetailPhotoVh(parent, viewType);
    }

    @Override
    public void onBindViewContentHolder(ShoeDetailPhotoVh holder, int position) {
        ShoeWearPhotos shoeWearPhotos = photos.get(position);
        holder.bindPhotos(shoeWearPhotos);
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    public void setPhotos(List<ShoeWearPhotos> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    public class ShoeDetailPhotoVh extends BaseViewHolder {
        @BindView(R.id.iv_cover1)
        SimpleDraweeView iv_cover1;
        @BindView(R.id.iv_cover2)
        SimpleDraweeView iv_cover2;
        @BindView(R.id.iv_cover3)
        SimpleDraweeView iv_cover3;


        public ShoeDetailPhotoVh(ViewGroup parent, int viewType) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shoe_detail_photo, parent, false));
            ButterKnife.bind(this, this.itemView);
            // Fills the outer adapter's context, which loadPhoto uses for the screen width, Glide
            // and navigation.
            context = itemView.getContext();
        }

        void bindPhotos(ShoeWearPhotos photos) {
            loadPhoto(iv_cover1, photos.getPhoto1());
            loadPhoto(iv_cover2, photos.getPhoto2());
            loadPhoto(iv_cover3, photos.getPhoto3());
        }

    }

    private void loadPhoto(SimpleDraweeView iv_cover, final UserWearPhotoInfo info) {
        // Each slot is a third of the screen width and 126 dp tall, so a 1080 px wide screen gives
        // 360 px per slot.
        iv_cover.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context) / 3, ScreenUtils.dp2px(126)));

        // A null info or an empty URL clears the slot's image and click listener, so a recycled
        // view does not keep what it showed before.
        if (info == null || TextUtils.isEmpty(info.getImageUrl())) {
            Glide.with(context).clear(iv_cover);
            iv_cover.setOnClickListener(null);
            return;
        }
        // Loads a 350x350 webp thumbnail built from the photo URL and crops it to fill the slot.
        Glide.with(context)
                .load(ImageUrls.buildThumbUrl(info.getImageUrl(), "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90"))
                .centerCrop()
                .into(iv_cover);
        // A new listener is set on each bind, so a recycled slot opens the feed item of its
        // current photo.
        iv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // buzType 1: the photo belongs to a feed item
                if (info.getBuzType() == 1) {
                    TorvaDor.getInstance().startActivity(context, "priradex://feed_item?fid=" + info.getBuzId());
                }
                // The tracking call runs on every tap, whether or not a page was opened.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


    }
}
