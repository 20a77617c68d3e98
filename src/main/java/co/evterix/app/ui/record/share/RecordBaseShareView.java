/*
 * Share-card layout that shows the signed-in user's nickname and avatar over a background image,
 * with a mask view on top. setData stores a data URL, fills the user fields and loads a
 * background, while setBackgroundImagePath sets a custom image that takes priority over that URL.
 * Both call updateMask so the mask follows whether a custom image is set. getDrawingCache returns
 * a ScreenshotUtils capture of the whole view, ready to share.
 */
package co.evterix.app.ui.record.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;

import app.core.UserInfo;
import app.core.UserManager;
import app.api.misc2.ImageUrls;
import app.util.ImageLoader;
import app.util.ResourceUtils;
import app.ui.ScreenshotUtils;

public class RecordBaseShareView extends RelativeLayout {


    @BindView(co.evterix.avatar.R.id.iv_avatar)
    public SimpleDraweeView iv_avatar;
    @BindView(co.evterix.crew.R.id.mask)
    public View mask;
    @BindView(co.evterix.map.R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_sub_title)
    public TextView tv_sub_title;
    @BindView(R.id.iv_background)
    public SimpleDraweeView iv_background;

    /**
     * Custom background path; while it is non-empty it is loaded in place of dataUrl and switches
     * the mask to the dark tint.
     */
    public String imagePath;
    /**
     * Last value passed to setData, kept so that clearing the custom path can fall back to it.
     */
    public String dataUrl;

    @DrawableRes
    @ColorRes
    public int defaultMaskRes = ResourceUtils.getColor(R.color.transparent);

    public final void updateMask(){
        if (TextUtils.isEmpty(imagePath)){
            // defaultMaskRes starts as a colour value from getColor but is passed here as a
            // resource id, so setDefaultMaskRes should be given a drawable or colour resource id.
            mask.setBackgroundResource(defaultMaskRes);
        }else {
            mask.setBackgroundColor(Color.parseColor("#89000000"));
        }
    }

    public RecordBaseShareView(Context context) {
        this(context, null);
    }

    public RecordBaseShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordBaseShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The binding runs against this view's own children and inflates nothing, so it waits
        // until the layout that declares this view has added them.
        ButterKnife.bind(this);
    }

    /**
     * Callers asking for the drawing cache get the bitmap from ScreenshotUtils.captureView for
     * this view instead of the framework's cached one.
     */
    @Override
    public Bitmap getDrawingCache() {
        return ScreenshotUtils.captureView(this);
    }

    /**
     * 设置自定义背景图
     */
    public void setBackgroundImagePath(String path){
        // updateMask reads the imagePath field rather than the argument, so the field has to be
        // set first.
        imagePath = path;
        updateMask();
        // An empty path falls back to a 1080x1080 thumbnail of dataUrl, or to an empty URI that
        // clears the image when there is no data URL either.
        if (TextUtils.isEmpty(path)){
            if (TextUtils.isEmpty(dataUrl)){
                iv_background.setImageURI("");
            }else {
                iv_background.setImageURI(
                        ImageUrls.buildThumbUrl(dataUrl, "!/both/1080x1080/compress/true/rotate/auto/format/webp/quality/90")
                );
            }
        }else {
            ImageLoader.loadInto(path, iv_background);
        }
    }

    /**
     * 设置主要展示的数据
     */
    public void setData(String dataUrl){
        this.dataUrl = dataUrl;

        UserInfo userInfo = UserManager.getUserInfo();

        tv_name.setText(userInfo.getNick());

        ImageLoader.loadInto(ImageUrls.buildSizedUrl(
                userInfo.getFaceurl(),
                userInfo.getGender(),
                "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"
        ), iv_avatar);

        // A custom imagePath set earlier still wins, so calling setData after
        // setBackgroundImagePath keeps the user's chosen image.
        if (TextUtils.isEmpty(imagePath)){
            if (TextUtils.isEmpty(dataUrl)){
                ImageLoader.loadInto("", iv_background);
            }else {
                if (dataUrl.startsWith("res://")){
                    iv_background.setImageURI(dataUrl);
                }else {
                    ImageLoader.loadInto(ImageUrls.buildThumbUrl(dataUrl, "!/both/1080x1080/compress/true/rotate/auto/format/webp/quality/90"), iv_background);
                }
            }
        }else {
            ImageLoader.loadInto(imagePath, iv_background);
        }
        // The mask depends only on imagePath, which setData leaves unchanged, so this reapplies
        // the current state after the new images are requested.
        updateMask();
    }

    public void setDefaultMaskRes(int defaultMaskRes) {
        this.defaultMaskRes = defaultMaskRes;
    }
}
