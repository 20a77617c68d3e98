/*
 * Shows the route's image URLs as 80dp square thumbnails, each loaded by Glide after
 * ImageUrls.toHttps converts the URL. The list is used as given, and a null list shows nothing.
 */
package co.evterix.solnolio.ui.detail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.api.misc2.ImageUrls;
import app.util.ScreenUtils;

import java.util.List;

/**
 * The route's pictures in a horizontal strip.
 */
public class SolnoLioImgAdapter extends RecyclerView.Adapter<SolnoLioImgAdapter.ImgHolder> {

    public Context context;
    public List<String> imgs;

    public SolnoLioImgAdapter(Context context, List<String> imgs) {
        this.context = context;
        this.imgs = imgs;
    }

    @Override
    public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item view is the ImageView itself, built in code without a layout file, which is why
        // onBindViewHolder can cast itemView directly.
        ImageView imageView = new ImageView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ScreenUtils.dp2px(80f), ScreenUtils.dp2px(80f));
        // An 8dp right margin spaces the thumbnails; the last one keeps it too.
        params.rightMargin = ScreenUtils.dp2px(8f);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImgHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ImgHolder holder, int position) {
        // Glide is bound to the adapter's context, so loads follow that context's lifecycle.
        Glide.with(context).load(ImageUrls.toHttps(imgs.get(position))).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0, so no bind is attempted.
        return imgs == null ? 0 : imgs.size();
    }

    public static class ImgHolder extends RecyclerView.ViewHolder {
        public ImgHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
