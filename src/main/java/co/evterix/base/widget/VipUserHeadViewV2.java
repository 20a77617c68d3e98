/*
 * Shows a circular avatar image with a VIP badge placed near its lower-right rim. The constructor
 * builds both children and can add a border to the circle. Each bind call picks a sized image
 * variant, loads it into the avatar and shows or hides the badge. onLayout stretches the avatar
 * over the whole view, then sizes and positions the badge from the view's dimensions.
 */
package co.evterix.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

import co.evterix.app.base.R;
import co.evterix.app.bean.User;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import app.api.misc2.ImageUrls;
import app.util.ImageLoader;
import app.util.ScreenUtils;

public class VipUserHeadViewV2 extends ViewGroup {
    public SimpleDraweeView avatar;
    public ImageView vipBadge;

    public VipUserHeadViewV2(Context context) {
        this(context, null);
    }


    public VipUserHeadViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The avatar receives this view's AttributeSet, so SimpleDraweeView attributes set on this
        // view in XML apply to it.
        avatar = new SimpleDraweeView(context, attrs);
        vipBadge = new ImageView(context);

        // The badge stays invisible until a bind call decides whether to show it.
        vipBadge.setVisibility(INVISIBLE);
        vipBadge.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        addView(avatar);
        addView(vipBadge);

        avatar.setVisibility(VISIBLE);
        avatar.getHierarchy().setRoundingParams(RoundingParams.asCircle());

        TypedArray vipAttr = context.obtainStyledAttributes(attrs,
                R.styleable.SimpleDraweeView);

        // The plain circle is replaced by a circle with a 2dp border only when a border color is
        // declared.
        if (vipAttr.hasValue(R.styleable.SimpleDraweeView_roundingBorderColor)) {
            int roundingBorderColor = vipAttr.getColor(R.styleable.SimpleDraweeView_roundingBorderColor, 0);
            setRoundBorderColor(roundingBorderColor);
        }
    }

    /**
     * Does nothing for a null user.
     */
    public void bindUser(User user, float sizeLimit) {
        if (user == null) {
            return;
        }

        String imageSize = buildAvatarUrl(sizeLimit);
        String imageUrl = ImageUrls.buildSizedUrl(user.getFaceurl(), user.getGender(), imageSize);
        ImageLoader.display(imageUrl, avatar);

        if (user.isVip()) {
            vipBadge.setVisibility(VISIBLE);
            vipBadge.setImageResource(user.getVipDrawableRes());
        } else {
            vipBadge.setVisibility(GONE);
        }
    }

    /**
     * Picks the smallest square variant that covers sizeLimit: 100, 200 or 350 for limits up to
     * those values, and 480 for limits below 480. Anything else, including exactly 480, gets 720;
     * for example, 150 selects 200x200.
     */
    public final String buildAvatarUrl(float sizeLimit) {
        String imageSize;
        if (sizeLimit <= 100) {
            imageSize = "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90";
        } else if (sizeLimit > 100 && sizeLimit <= 200) {
            imageSize = "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90";
        } else if (sizeLimit > 200 && sizeLimit <= 350) {
            imageSize = "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90";
        } else if (sizeLimit > 350 && sizeLimit < 480) {
            imageSize = "!/both/480x480/compress/true/rotate/auto/format/webp/quality/90";
        } else {
            imageSize = "!/both/720x720/compress/true/rotate/auto/format/webp/quality/90";
        }
        return imageSize;
    }

    public ImageView getAvatar() {
        return avatar;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }

        int measuredHeight = getHeight();
        int measuredWidth = getWidth();
        // Falls back to measured sizes when either side is under 1 pixel.
        if (measuredHeight < 1 || measuredWidth < 1) {
            measuredHeight = getMeasuredHeight();
            measuredWidth = getMeasuredWidth();
        }

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            int childL, childR, childT, childB;

            if (child == avatar) {
                childL = 0;
                childT = 0;
                childR = measuredWidth;
                childB = measuredHeight;
            } else if (child == vipBadge) {
                int iconSize = Math.min(measuredWidth, measuredHeight);
                int vipIconSize;
                // The badge size steps with the smaller side: 60dp or more gives 16dp, 40dp or
                // more gives 14dp, otherwise 12dp. A 48dp avatar, for example, gets a 14dp badge.
                if (iconSize >= dpToPx(60)) {
                    vipIconSize = dpToPx(16);
                } else if (iconSize >= dpToPx(40)) {
                    vipIconSize = dpToPx(14);
                } else {
                    vipIconSize = dpToPx(12);
                }

                // VIP图标固定到右下角
                vipBadge.getLayoutParams().width = vipIconSize;
                vipBadge.getLayoutParams().height = vipIconSize;

                //图标中心点位于圆周右下45度方向，且不超出控件边界
                float sqrt2 = 0.8536f;
                // For diameter w, the rim point at 45 degrees is at w/2 + (w/2)·0.7071, about
                // 0.8536w, and the min keeps the badge inside the view. For example, w=100 with a
                // 16px badge gives a center of 85.36 and bounds 77..93 after truncation.
                float iconCenterX = Math.min(measuredWidth * sqrt2, measuredWidth - vipIconSize / 2f);
                float iconCenterY = Math.min(measuredHeight * sqrt2, measuredHeight - vipIconSize / 2f);

                childL = (int) (iconCenterX - vipIconSize / 2f);
                childT = (int) (iconCenterY - vipIconSize / 2f);
                childR = (int) (iconCenterX + vipIconSize / 2f);
                childB = (int) (iconCenterY + vipIconSize / 2f);

            } else {
                // Any other child added from outside gets an empty rectangle at the origin.
                childL = childT = childR = childB = 0;
            }

            child.layout(childL, childT, childR, childB);
        }
    }

    public void setRoundBorderColor(@ColorInt int color) {
        avatar.getHierarchy().setRoundingParams(RoundingParams.asCircle().setBorder(color, dpToPx(2)));
    }

    public int dpToPx(float dp) {
        return ScreenUtils.dp2px(dp);
    }

    public void bindUserAsCircle(User user, int sizeLimit) {
        // Resets the avatar to a borderless circle, dropping any border color, before loading and
        // badging as in bindUser.
        avatar.getHierarchy().setRoundingParams(RoundingParams.asCircle());

        String imageSize = buildAvatarUrl(sizeLimit);
        String imageUrl = ImageUrls.buildSizedUrl(user.getFaceurl(), user.getGender(), imageSize);
        ImageLoader.display(imageUrl, avatar);

        if (user.isVip()) {
            vipBadge.setVisibility(VISIBLE);
            vipBadge.setImageResource(user.getVipDrawableRes());
        } else {
            vipBadge.setVisibility(GONE);
        }
    }

}
