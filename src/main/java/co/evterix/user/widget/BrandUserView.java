/*
 * Draws a circular avatar with a gender-coloured border and, for verType 2, a badge in the
 * bottom-right corner sized a quarter of the view's width and height. The constructor adds two
 * children in a fixed order, avatar then badge, and onLayout places them by that index.
 * bindUserInfo is the main entry: it sets the border, loads the image (optionally as a thumbnail)
 * and toggles the badge. setFaceUrl and setImageUri change only the picture.
 */
package co.evterix.user.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.evterix.app.domain.UserInfo;
import co.evterix.user.R;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import app.api.misc2.ImageUrls;
import app.util.ScreenUtils;
import app.util.ImageLoader;

/**
 * 用户头像拼接对象
 *
 */
public class BrandUserView extends ViewGroup {


    public ImageView verifiedBadge;//加V标志
    public SimpleDraweeView avatarView;

    public BrandUserView(Context context) {
        this(context, null);
    }

    public BrandUserView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The same attrs are handed to the inner avatar view, so XML attributes set on this view
        // also reach it.
        avatarView = new SimpleDraweeView(context, attrs);

        verifiedBadge = new ImageView(context);
        verifiedBadge.setImageDrawable(getResources().getDrawable(R.drawable.ico_brand_user_pic_v));
        // INVISIBLE rather than GONE keeps the badge laid out, so setUserVerType only toggles
        // drawing.
        verifiedBadge.setVisibility(INVISIBLE);

        addView(avatarView);
        addView(verifiedBadge);

    }

    /***
     * 设置用户信息
     *
     * @param iuserInfo 用户信息
     */
    public void bindUserInfo(UserInfo iuserInfo, boolean compress) {
        // A null info or a uid of 0 or below leaves the view unchanged, so a previously bound
        // avatar stays visible.
        if (iuserInfo != null && iuserInfo.getUid() > 0) {

            setRoundBorder(iuserInfo.gender);
            loadAvatar(iuserInfo.getFaceurl(), compress);
            setUserVerType(iuserInfo.getVerType());
        }


    }

    /**
     * 设置加v类型
     *
     * @param verType 2加V，其它不显示
     */
    public void setUserVerType(int verType) {
        if (verType == 2) {
            verifiedBadge.setVisibility(VISIBLE);
        } else {
            verifiedBadge.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        //右下角xy
        int rx = 0;
        int ry = 0;

        int height;
        int width;
        // Actual size is used once the view has been laid out. Before that, when width or height
        // is 0, the measured size is used instead.
        if(getHeight()>=1&&getWidth()>=1){
            height=getHeight();
            width=getWidth();
        }else {
            height  = getMeasuredHeight();
            width = getMeasuredWidth();
        }
        //左上角xy
        int lx;
        int ly;
        // Placement depends on child index, so the addView order in the constructor must not
        // change. For a 100x80 view the badge gets (75, 60, 100, 80). Any extra child is laid out
        // with a zero-size rect.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            lx = 0;
            ly = 0;
            rx = 0;
            ry = 0;

            switch (i) {
                case 0:
                    //第一个
                    lx = 0;
                    ly = 0;
                    rx = width;
                    ry = height;
                    break;
                case 1:
                    lx = width * 3 / 4;
                    ly = height * 3 / 4;
                    rx = width;
                    ry = height;
                    break;
                default:
                    break;
            }
            child.layout(lx, ly, rx, ry);
        }


    }

    /**
     * 设置头像
     *
     * @param faceurl 头像路径
     */
    public void setFaceUrl(String faceurl) {
        if (TextUtils.isEmpty(faceurl)) {
            ImageLoader.getInstance();
            ImageLoader.display("res://drawable-xhdpi/" + R.drawable.avatar_default_100x100, avatarView);
        } else {
            loadAvatar(faceurl, false);
        }
    }

    /**
     * 设置网络图片地址或者额res地址
     *
     * @param uri uri
     */
    public void setImageUri(Uri uri) {
        avatarView.setImageURI(uri);
    }

    /**
     * 根据性别设置圆角的边框颜色
     *
     * @param gender 性别 0,1
     */
    public void setRoundBorder(int gender) {
        // gender 1 selects the male colour. Every other value, including 0 and unknown ones, gets
        // the female colour.
        int color = getResources().getColor(gender == 1 ? R.color.male : R.color.female);
        setRoundBorderColor(color);
    }

    /***
     * 设置圆角的边框颜色
     *
     */
    public void setRoundBorderColor(int color) {
        // The border width is 2dp converted to pixels, drawn around a circular crop.
        avatarView.getHierarchy().setRoundingParams(RoundingParams.asCircle().setBorder(color, ScreenUtils.dp2px(2.0F)));
    }

    public void setUserInfo(UserInfo userInfo) {
        bindUserInfo(userInfo, false);
    }

    /***
     * 仅加载头像,不加载边框颜色
     *
     */
    public void loadAvatar(String faceurl, boolean compress) {
        // With compress true, ImageUrls builds a thumbnail URL with the given processing suffix,
        // and it is set directly on the drawee. With false, the original URL goes to ImageLoader.
        if (compress) {
            //要压缩的图 缩略图
            faceurl = ImageUrls.buildThumbUrl(faceurl, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90");
            setImageUri(Uri.parse(faceurl));
        } else {
           ImageLoader.getInstance();
           ImageLoader.display(faceurl, avatarView);

        }
    }

}
