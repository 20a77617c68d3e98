/*
 * Builds a fixed-layout share card. It inflates the treasure share layout into itself and binds
 * the title, content, image and QR views. It then sizes the image to a 307dp square and fills the
 * QR view with a code for a share URL. The getters expose the title, content and image views for
 * filling in.
 */
package co.evterix.app.widget.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bertsir.zbar.QRUtils;

import co.evterix.app.R;

import app.analytics.ShareUrlBuilder;
import app.util.ScreenUtils;

public class ShareRunEggView extends FrameLayout {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.iv_qrcode)
    public ImageView iv_qrcode;

    public ImageView getIvImage() {
        return ivImage;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }


    public ShareRunEggView(@NonNull Context context) {
        this(context, null);
    }

    public ShareRunEggView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareRunEggView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with attachToRoot false and then added explicitly; binding must come after this
        // so the ids can be found under this view.
        addView(LayoutInflater.from(context).inflate(R.layout.view_share_treasure, this, false));
        ButterKnife.bind(this, this);
        // The layout params are changed in place before the view is laid out, so the 307dp size
        // applies at the first layout.
        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        layoutParams.width = ScreenUtils.dp2px(307.0F);
        layoutParams.height = ScreenUtils.dp2px(307.0F);


        // The 72dp QR code encodes a URL built from the qrcode_treasure key; when createQRCode
        // returns null, the download-app icon is shown instead.
        Bitmap qrCode = QRUtils.getInstance().createQRCode(ShareUrlBuilder.buildShareUrl("qrcode_treasure"), ScreenUtils.dp2px(72.0F), ScreenUtils.dp2px(72.0F));
        if (qrCode != null) {
            iv_qrcode.setImageBitmap(qrCode);
        } else {
            iv_qrcode.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_to_download_app));
        }
    }

}
