/*
 * Displays one image with a close button. The constructors inflate the layout, bind both image
 * views and add the layout as a child. setImageUrl loads the given URL into the main image through
 * Glide. No click handling is set here; callers get the close button from getBtnClose.
 */
package co.evterix.shoe.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.shoe.R;
import co.evterix.shoe.R2;

import com.bumptech.glide.Glide;

import app.api.misc2.ImageUrls;

/**
 * 扫鞋的图片显示
 */
public class ScanShoeImageView extends FrameLayout {

    @BindView(R2.id.iv_image)
    public ImageView ivImage;
    @BindView(R2.id.btn_close)
    public ImageView btnClose;


    public ScanShoeImageView(@NonNull Context context) {
        this(context, null);
    }

    public ImageView getBtnClose() {
        return btnClose;
    }

    public ImageView getIvImage() {
        return ivImage;
    }

    public void setImageUrl(String imgUrl) {

        // The URL passes through ImageUrls.toHttps before Glide loads it. Glide.with(this) ties
        // the request to this view.
        Glide.with(this)
                .load(ImageUrls.toHttps(imgUrl))
                .into(ivImage);
    }

    public ScanShoeImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanShoeImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated unattached, bound, and only then added, so both fields are ready
        // before the view enters the hierarchy.
        View root = LayoutInflater.from(context).inflate(R.layout.view_scan_shoe_image, this, false);
        ButterKnife.bind(this, root);
        addView(root);
    }
}
