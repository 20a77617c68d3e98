/*
 * Tag marker drawn over a picture: a dot and a label, with left and right variants in one layout
 * and only one of them shown. The FeedTag constructor copies id, name and type, sets the icon and
 * text, then posts a task that picks the side, places the view at fractional coordinates within
 * its parent and sets elevation from z. getFeedTag reverses that placement, turning the current
 * translation back into fractions. When the tag has a jump URL the visible dot pulses, the
 * animation is cancelled on detach and started again on attach, and a click opens that URL.
 */
package co.evterix.feed.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.feed.FeedTag;
import co.evterix.feed.R;
import co.evterix.feed.R2;

import com.torvador.TorvaDor;

public class PictureTagView extends BaseTagView {

    @BindView(R2.id.ll_tag_left)
    public LinearLayout ll_tag_left;
    @BindView(R2.id.fl_tag_left_dot)
    public FrameLayout fl_tag_left_dot;
    @BindView(R2.id.v_circle_left)
    public View v_circle_left;
    @BindView(R2.id.iv_icon_left)
    public ImageView iv_icon_left;
    @BindView(R2.id.tv_tag_left)
    public TextView tv_tag_left;

    @BindView(R2.id.ll_tag_right)
    public LinearLayout ll_tag_right;
    @BindView(R2.id.fl_tag_right_dot)
    public FrameLayout fl_tag_right_dot;
    @BindView(R2.id.v_circle_right)
    public View v_circle_right;
    @BindView(R2.id.iv_icon_right)
    public ImageView iv_icon_right;
    @BindView(R2.id.tv_tag_right)
    public TextView tv_tag_right;

    /**
     * Wall-clock milliseconds of the last updateViews call.
     */
    public long refreshTime;

    /**
     * true shows the ll_tag_right group; it also decides which sizes positionByScale and
     * getFeedTag use.
     */
    public boolean direction = true;

    public String tagId;
    public String tagName;
    public String tagType;

    public FeedTag feedTag;

    /**
     * Null until startPulseAnimation runs past its URL check.
     */
    public AnimatorSet animatorSet;

    public PictureTagView(Context context, FeedTag tag) {
        // The delegating constructor inflates and binds the child views before the tag fields are
        // set, so updateViews finds them ready.
        this(context, (AttributeSet) null);
        this.tagId = tag.getTagID();
        this.tagName = tag.getTagName();
        this.tagType = tag.getTagType();
        this.feedTag = tag;

        updateViews();

        // The posted task reads sizes and the parent, so the view must be added to a parent and
        // measured when it runs; otherwise getParent() is null or widths read as 0.
        post(() -> {
            // Direction goes first, because positionByScale picks its sizes from it.
            setDirection(tag.isDirection());
            positionByScale(tag.getScaleX(), tag.getScaleY());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 1.1 plus 0.1 per z step, so z 3 gives 1.4 and higher z draws above lower; this
                // replaces the 2.0 set in updateViews.
                setElevation(1.1f + tag.getZ() * 0.1f);
            }
        });
    }

    public PictureTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_feed_detail_picture_tag, this);
        ButterKnife.bind(this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void updateViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(2.0f);
        }

        // 0 means no icon, so a null or unlisted type hides both icons.
        @DrawableRes int drawableRes = 0;
        if (tagType != null) {
            switch (tagType) {
                case "domain": //路线标记
                    drawableRes = R.drawable.icon_tag_route_small;
                    break;
                case "shoe": //跑鞋标记
                    drawableRes = R.drawable.icon_tag_shoe_small;
                    break;
                case "media_topic": //话题标记
                    drawableRes = R.drawable.icon_tag_topic_small;
                    break;
                case "trip_race": //赛事标记
                    drawableRes = R.drawable.icon_tag_match_small;
                    break;
                case "shoe_brand": //品牌标记
                    drawableRes = R.drawable.icon_tag_brand_small;
                    break;
                case "user": //用户标记
                    drawableRes = R.drawable.icon_tag_user_small;
                    break;
            }
        }
        if (drawableRes > 0) {
            iv_icon_left.setImageResource(drawableRes);
            iv_icon_right.setImageResource(drawableRes);
            iv_icon_left.setVisibility(VISIBLE);
            iv_icon_right.setVisibility(VISIBLE);
        } else {
            iv_icon_left.setVisibility(GONE);
            iv_icon_right.setVisibility(GONE);
        }
        // Both labels get the name, so switching sides needs no new text.
        this.tv_tag_right.setText(tagName);
        this.tv_tag_left.setText(tagName);

        refreshTime = System.currentTimeMillis();
    }

    private void setDirection(boolean isRight) {
        direction = isRight;
        if (direction) {
            ll_tag_left.setVisibility(INVISIBLE);
            ll_tag_right.setVisibility(VISIBLE);
            setTranslationX(getTranslationX() + getMeasuredWidth() - fl_tag_left_dot.getMeasuredWidth());
            startPulseAnimation(v_circle_right);
        } else {
            ll_tag_right.setVisibility(INVISIBLE);
            ll_tag_left.setVisibility(VISIBLE);
            setTranslationX(getTranslationX() - getMeasuredWidth() + fl_tag_right_dot.getMeasuredWidth());
            startPulseAnimation(v_circle_left);
        }
    }

    /**
     * Puts the visible dot's centre at the given fractions of the parent's size. Example: parent
     * 1000x500, scale (0.3, 0.4), right dot 20 wide, right group 40 high gives translation (290,
     * 180). On the left side, subtracting the group width and adding half the dot width puts the
     * dot at the group's right end on the point.
     */
    public final void positionByScale(float scaleX, float scaleY) {
        ViewGroup parent = (ViewGroup) getParent();
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        float centerX = parentWidth * scaleX;
        float centerY = parentHeight * scaleY;
        float tx = 0;
        float ty = 0;
        if (direction) { //圆点在右
            tx = centerX - fl_tag_right_dot.getMeasuredWidth() / 2F;
            ty = centerY - ll_tag_right.getMeasuredHeight() / 2F;
        } else { //圆点在左
            tx = centerX - ll_tag_left.getMeasuredWidth() + fl_tag_left_dot.getMeasuredWidth() / 2F;
            ty = centerY - ll_tag_left.getMeasuredHeight() / 2F;
        }
        setTranslation(tx, ty);
    }

    /**
     * Inverse of positionByScale: it adds the offsets back and divides by the parent size, so the
     * example above returns (0.3, 0.4). z is passed as 0, and a parent of width or height 0 gives
     * infinite or NaN fractions.
     */
    public FeedTag getFeedTag() {
        float centerX = 0;
        float centerY = 0;
        if (direction) {
            centerX = getTranslationX() + fl_tag_right_dot.getMeasuredWidth() / 2F;
            centerY = getTranslationY() + ll_tag_right.getMeasuredHeight() / 2F;
        } else {
            centerX = getTranslationX() + ll_tag_left.getMeasuredWidth() - fl_tag_left_dot.getMeasuredWidth() / 2F;
            centerY = getTranslationY() + ll_tag_left.getMeasuredHeight() / 2F;
        }

        ViewGroup parent = (ViewGroup) getParent();
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        return new FeedTag(centerX / parentWidth, centerY / parentHeight, 0, tagId, tagName, tagType, direction);
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the pulse after reattach, since detach cancels the endlessly repeating set.
        if (animatorSet != null && !animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * Only tags with a jump URL pulse. The pivot is half the layout params size, so the dot needs
     * a fixed size; WRAP_CONTENT (-2) would give a pivot of -1.
     */
    public final void startPulseAnimation(View view) {
        if (TextUtils.isEmpty(feedTag.getJumpUrl())) {
            return;
        }
        view.setPivotX(view.getLayoutParams().width / 2);
        view.setPivotY(view.getLayoutParams().height / 2);

        ObjectAnimator holderX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.6f);
        ObjectAnimator holderY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.6f);
        // The dot shrinks to 60% and back without end, each leg taking 800 ms.
        holderX.setRepeatMode(ValueAnimator.REVERSE);
        holderY.setRepeatMode(ValueAnimator.REVERSE);
        holderX.setRepeatCount(ValueAnimator.INFINITE);
        holderY.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(holderX, holderY);
        animatorSet.setDuration(800);
        animatorSet.start();
    }

    @OnClick(R2.id.fl_tag_container)
    public void onContainerClick(View view) {
        // Opens the jump URL through TorvaDor; without one, only customized tags show a short
        // toast, and other tags do nothing.
        String jumpUrl = feedTag.getJumpUrl();
        if (!TextUtils.isEmpty(jumpUrl)) {
            TorvaDor.getInstance().startActivity(view.getContext(), jumpUrl);
        } else if ("customized".equals(feedTag.getTagType())) {
            Toast.makeText(view.getContext(), "自定义标签无法点击哦", Toast.LENGTH_SHORT).show();
        }
    }

}
