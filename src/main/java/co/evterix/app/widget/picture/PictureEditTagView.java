/*
 * A topic tag view laid out inside a parent ViewGroup. It shows an optional type icon and the tag
 * name on the left or right of a pulsing dot. It is built either from a saved FeedTag, placed by a
 * ratio of the parent size, or from raw fields, in which case it is centred in the parent. Both
 * constructors defer placement with post, because placement reads the parent and measured sizes.
 * getFeedTag inverts the math in setPositionByRatio, so a tag that is saved and restored lands on
 * the same dot centre. Tapping the dot flips sides, and touch-downs update refreshTime.
 */
package co.evterix.app.widget.picture;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.bean.feed.FeedTag;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 插入的话题
 */
public class PictureEditTagView extends TouchableLayout {
    @BindView(R.id.ll_tag_right)
    public LinearLayout ll_tag_right;
    @BindView(R.id.v_circle_right)
    public View v_circle_right;
    @BindView(R.id.fl_tag_right_dot)
    public FrameLayout fl_tag_right_dot;
    @BindView(R.id.iv_icon_right)
    public ImageView iv_icon_right;
    @BindView(R.id.tv_tag_right)
    public TextView tv_tag_right;

    @BindView(R.id.ll_tag_left)
    public LinearLayout ll_tag_left;
    @BindView(R.id.v_circle_left)
    public View v_circle_left;
    @BindView(R.id.fl_tag_left_dot)
    public FrameLayout fl_tag_left_dot;
    @BindView(R.id.iv_icon_left)
    public ImageView iv_icon_left;
    @BindView(R.id.tv_tag_left)
    public TextView tv_tag_left;

    /**
     * When true, ll_tag_right is visible and ll_tag_left is hidden. The position math treats the
     * right layout's dot as sitting at the view's left edge, and the left layout's dot at that
     * layout's right end.
     */
    public boolean direction = true;

    /**
     * Only one pulse animation is held at a time. startPulse replaces it, and detaching cancels it
     * because it repeats forever.
     */
    public AnimatorSet animatorSet;

    public String tagId;
    public String tagName;
    public String tagType;

    /**
     * Milliseconds of the last bindContent call or touch-down, exposed through getRefreshTime.
     */
    public long refreshTime;


    /**
     * Restores a saved tag. Direction, position and elevation are applied in a posted runnable
     * because they need the parent and the measured sizes. Direction is set before position so
     * that setPositionByRatio uses the saved side's anchor.
     */
    public PictureEditTagView(Context context, FeedTag feedTag, DragListener dragListener) {
        this(context, null);
        this.tagId = feedTag.getTagID();
        this.tagName = feedTag.getTagName();
        this.tagType = feedTag.getTagType();
        this.dragListener = dragListener;
        bindContent();

        post(() -> {
            setDirection(feedTag.isDirection());
            setPositionByRatio(feedTag.getScaleX(), feedTag.getScaleY());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Overrides the elevation of 2 set in bindContent; for example, z 3 gives 3 * 0.1
                // + 1.1 = 1.4.
                setElevation(feedTag.getZ() * 0.1f + 1.1f);
            }
        });
    }

    /**
     * Creates a new tag centred in its parent. It keeps the default direction of true, which is
     * why the right-side circle is the one pulsed.
     */
    public PictureEditTagView(Context context, String tagId, String tagName, String tagType, DragListener dragListener) {
        this(context, null);
        this.tagId = tagId;
        this.tagName = tagName;
        this.tagType = tagType;
        this.dragListener = dragListener;
        bindContent();
        post(() -> {
            ViewGroup screen = (ViewGroup) getParent();
            int screenWidth = screen.getWidth();
            int screenHeight = screen.getHeight();

            // Centring example: a parent 1080 wide and a tag 300 wide give (1080 - 300) / 2 = 390;
            // integer division drops any half pixel.
            int locationX = (screenWidth - getMeasuredWidth()) / 2;
            int locationY = (screenHeight - getMeasuredHeight()) / 2;

            translateTo(locationX, locationY);
            startPulse(v_circle_right);
        });
    }

    /**
     * Inflates the two-sided layout into this view and binds the fields. The other constructors
     * call this one first, so the bound views exist before bindContent runs.
     */
    public PictureEditTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_picture_edit_tag, this);
        ButterKnife.bind(this);

        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Fills both sides with the same icon and name, so flipping direction only changes visibility.
     * It also wires each dot to switch to the opposite side.
     */
    public final void bindContent() {
        int icon = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(2);
        }
        //跑道;跑鞋;跑步话题;跑步赛事;品牌;用户
        if (tagType != null) {
            switch (tagType) {
                case "domain":
                    icon = R.drawable.icon_tag_route_small;
                    break;
                case "shoe":
                    icon = R.drawable.icon_tag_shoe_small;
                    break;
                case "media_topic":
                    icon = R.drawable.icon_tag_topic_small;
                    break;
                case "trip_race":
                    icon = R.drawable.icon_tag_match_small;
                    break;
                case "shoe_brand":
                    icon = R.drawable.icon_tag_brand_small;
                    break;
                case "user":
                    icon = R.drawable.icon_tag_user_small;
                    break;
            }
        }
        // icon stays 0 for a null or unrecognised type, which hides both icons.
        if (icon > 0) {
            iv_icon_left.setImageResource(icon);
            iv_icon_right.setImageResource(icon);
            iv_icon_left.setVisibility(VISIBLE);
            iv_icon_right.setVisibility(VISIBLE);
        } else {
            iv_icon_left.setVisibility(GONE);
            iv_icon_right.setVisibility(GONE);
        }

        tv_tag_right.setText(tagName);
        tv_tag_left.setText(tagName);

        refreshTime = System.currentTimeMillis();

        // The right dot is visible only when direction is true, so tapping it switches to the left
        // side, and the left dot switches back. Each tap is also reported to the analytics SDK.
        fl_tag_right_dot.setOnClickListener(v -> {
            setDirection(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        fl_tag_left_dot.setOnClickListener(v -> {
            setDirection(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Swaps the visible side and shifts translationX so the dot centre stays put when ll_tag_left
     * spans the view width and both dots share a width. Example: width 300, dot 40 and translation
     * 100 become 360 after switching right, and both anchors compute to 380. The pulse then moves
     * to the newly shown circle.
     */
    private void setDirection(boolean direction) {
        this.direction = direction;
        if (this.direction) {
            ll_tag_left.setVisibility(INVISIBLE);
            ll_tag_right.setVisibility(VISIBLE);
            setTranslationX(getTranslationX() + getMeasuredWidth() - fl_tag_left_dot.getMeasuredWidth());

            startPulse(v_circle_right);
        } else {

            ll_tag_right.setVisibility(INVISIBLE);
            ll_tag_left.setVisibility(VISIBLE);
            setTranslationX(getTranslationX() - getMeasuredWidth() + fl_tag_right_dot.getMeasuredWidth());

            startPulse(v_circle_left);
        }
    }

    /**
     * Places the tag so the visible dot's centre lands at the given fraction of the parent size.
     * Example: with direction true, a parent 1080 wide, scaleX 0.25 and a dot 40 wide give 270 -
     * 20 = 250. For the left side, the left layout's width is subtracted so that its right-end dot
     * sits on the point. This needs a parent and a measured view.
     */
    public final void setPositionByRatio(float scaleX, float scaleY) {
        ViewGroup screen = (ViewGroup) getParent();
        int screenWidth = screen.getWidth();
        int screenHeight = screen.getHeight();

        float locationX = screenWidth * scaleX;
        float locationY = screenHeight * scaleY;
        float relativePositionX;
        float relativePositionY;
        if (this.direction) {
            relativePositionX = locationX - fl_tag_right_dot.getMeasuredWidth() / 2f;
            relativePositionY = locationY - ll_tag_right.getMeasuredHeight() / 2f;
        } else {
            relativePositionX = locationX - ll_tag_left.getMeasuredWidth() + fl_tag_left_dot.getMeasuredWidth() / 2f;
            relativePositionY = locationY - ll_tag_left.getMeasuredHeight() / 2f;
        }
        translateTo(relativePositionX, relativePositionY);
    }


    /**
     * 返回话题编辑后的位置大小
     */
    public FeedTag getFeedTag() {
        // Inverse of setPositionByRatio: the dot centre in parent pixels is divided by the parent
        // size. Translation 250 with a 40-wide dot on the right side gives 270 / 1080 = 0.25, so
        // the tag restores where it was.
        float locationX;
        float locationY;
        if (this.direction) {
            locationX = getTranslationX() + fl_tag_right_dot.getMeasuredWidth() / 2f;
            locationY = getTranslationY() + ll_tag_right.getMeasuredHeight() / 2f;
        } else {
            locationX = getTranslationX() + ll_tag_left.getMeasuredWidth() - fl_tag_left_dot.getMeasuredWidth() / 2f;
            locationY = getTranslationY() + ll_tag_left.getMeasuredHeight() / 2f;
        }

        ViewGroup screen = (ViewGroup) getParent();
        int screenWidth = screen.getWidth();
        int screenHeight = screen.getHeight();

        // The third argument is passed as 0 for every tag; direction records which side to
        // restore.
        return new FeedTag(locationX / screenWidth,
                locationY / screenHeight,
                0,
                tagId,
                tagName,
                tagType,
                direction);
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    /**
     * Cancels the endlessly repeating pulse so it does not keep running after the view leaves the
     * window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * 呼吸动画
     */
    public final void startPulse(View view) {
        // A running set is cancelled before the new one replaces it. The new set scales from 1 to
        // 0.6 and back, 800 ms each way, without end.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.6f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.6f);

        scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);

        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.setDuration(800);
        animatorSet.start();
    }

    /**
     * Records the touch-down time and leaves all other handling, including the return value, to
     * TouchableLayout.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                refreshTime = System.currentTimeMillis();
                break;
        }

        return super.onTouchEvent(event);
    }
}
