/*
 * Overlays four buttons, one per screen edge, each paired with a small arrow and showing the name
 * of a place bean. The constructor measures the screen in pixels and builds the four containers,
 * which start invisible. Each setter hides its container when given null. Otherwise it shows the
 * container with the bean's name at a position clamped to the screen. Clicks are routed by button
 * id to the listener, together with the bean stored for that edge. The getters return whatever the
 * setters last stored, including null.
 */
package co.evterix.solnolio.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.evterix.solnolio.R;
import co.evterix.solnolio.bean.SolnoLioDetailBean;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.AppContextHolder;
import app.util.ScreenUtils;

/**
 * 提醒跑步区域的控件
 */
public class RemindSolnoLioView extends RelativeLayout implements View.OnClickListener {
    public LinearLayout topContainer;
    public LinearLayout leftContainer;
    public LinearLayout bottomContainer;
    public LinearLayout rightContainer;

    public TextView topButton;
    public TextView leftButton;
    public TextView bottomButton;
    public TextView rightButton;

    public SolnoLioDetailBean topSolnoLioBean;
    public SolnoLioDetailBean leftSolnoLioBean;
    public SolnoLioDetailBean bottomSolnoLioBean;
    public SolnoLioDetailBean rightSolnoLioBean;

    /**
     * 箭头指向的小按钮
     */
    private static final int TOP_TRIANGLE = 0, LEFT_TRIANGLE = 1, BOTTOM_TRIANGLE = 2, RIGHT_TRIANGLE = 3;

    public int screenWidth;     //当前屏幕的宽度
    public int buttonHeight;    //按钮的高度
    public int buttonWidth;     //按钮的宽度
    public int gap;            //按钮和箭头的间距
    public int screenHeight;   //扣除状态栏的屏幕高度


    public RemindSolnoLioView(Context context) {
        this(context, null);
    }

    public RemindSolnoLioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All sizes are fixed once, here, in pixels. On a 1080px-wide screen at density 3, the button
     * is 540 − 150 = 390px wide and 135px high, with a 15px gap.
     */
    public RemindSolnoLioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenWidth = ScreenUtils.getScreenWidth(AppContextHolder.getContext());
        buttonHeight = ScreenUtils.dp2px(45);
        buttonWidth = screenWidth / 2 - ScreenUtils.dp2px(50);
        gap = ScreenUtils.dp2px(5);
        screenHeight = ScreenUtils.getScreenHeight(AppContextHolder.getContext()) - ScreenUtils.getSystemStatusBarHeight();
        initViews(context);
    }

    /**
     * The order inside each container decides the arrow's side. Top and left add the arrow before
     * the button, while bottom and right add it after, so the arrow always sits on the side nearer
     * its edge.
     */
    public final void initViews(Context context) {
        //添加上方提醒按钮
        topContainer = createContainer(context);
        topContainer.setOrientation(LinearLayout.VERTICAL);
        createTriangle(context, TOP_TRIANGLE, topContainer);
        topButton = createButton(context, R.id.topRemindBtn, topContainer);

        //添加左边提醒按钮
        leftContainer = createContainer(context);
        leftContainer.setOrientation(LinearLayout.HORIZONTAL);
        createTriangle(context, LEFT_TRIANGLE, leftContainer);
        leftButton = createButton(context, R.id.leftRemindBtn, leftContainer);

        //添加下方提醒按钮
        bottomContainer = createContainer(context);
        bottomContainer.setOrientation(LinearLayout.VERTICAL);
        bottomButton = createButton(context, R.id.bottomRemindBtn, bottomContainer);
        // This cast works because createContainer already added the container to this
        // RelativeLayout, which gave it RelativeLayout params. The rule pins the bottom container
        // to the lower edge, and the right one is pinned the same way to the right edge. Top and
        // left containers keep the default top-left placement and move only through setX or setY.
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
        bottomParams.addRule(ALIGN_PARENT_BOTTOM);
        createTriangle(context, BOTTOM_TRIANGLE, bottomContainer);

        //添加右边提醒按钮
        rightContainer = createContainer(context);
        rightContainer.setOrientation(LinearLayout.HORIZONTAL);
        rightButton = createButton(context, R.id.rightRemindBtn, rightContainer);
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightContainer.getLayoutParams();
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        createTriangle(context, RIGHT_TRIANGLE, rightContainer);
    }

    /**
     * 每个按钮的容器
     */
    public final LinearLayout createContainer(Context context) {
        // addView must come before getLayoutParams. A new view has no layout params until a parent
        // assigns them, so in the other order params would be null.
        LinearLayout container = new LinearLayout(context);
        addView(container);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // The container is one gap larger than the button in both directions, leaving room for the
        // gap-sized arrow beside or above the button.
        params.width = buttonWidth + gap;
        params.height = buttonHeight + gap;
        container.setGravity(Gravity.CENTER);
        // Until a setter runs, INVISIBLE keeps the container in the layout but unseen. The setters
        // hide with GONE instead.
        container.setVisibility(INVISIBLE);

        return container;
    }

    /**
     * 按钮区域
     */
    public final TextView createButton(Context context, int btnId, ViewGroup container) {
        TextView button = new TextView(context);
        button.setId(btnId);
        // The same order as in createContainer applies here: adding the button first gives it
        // LinearLayout params to resize.
        container.addView(button);
        ViewGroup.LayoutParams params = button.getLayoutParams();
        params.height = buttonHeight;
        params.width = buttonWidth;
        button.setBackground(getResources().getDrawable(R.drawable.bg_marker_drawable));
        button.setTextColor(Color.WHITE);
        // All four buttons share this view as their listener, and onClick tells them apart by the
        // id set above.
        button.setOnClickListener(this);

        button.setGravity(Gravity.CENTER);
        button.setPadding(ScreenUtils.dp2px(10), 0, ScreenUtils.dp2px(10), 0);
        button.setMaxLines(2);
        // With the pivot at the top-left, any scaling or rotation of the button turns about that
        // corner.
        button.setPivotX(0);
        button.setPivotY(0);
        // Text longer than two lines is cut with an ellipsis at the end.
        button.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        return button;
    }

    /**
     * 创建指示箭头
     */
    public final ImageView createTriangle(Context context, int direction, ViewGroup container) {
        ImageView triangle = new ImageView(context);
        triangle.setScaleType(ImageView.ScaleType.FIT_XY);
        triangle.setImageResource(R.drawable.icon_remind_triangle);
        container.addView(triangle);
        ViewGroup.LayoutParams layoutParams = triangle.getLayoutParams();
        // The arrow is a gap-by-gap square, 15px at density 3, and FIT_XY stretches the image to
        // fill it.
        layoutParams.height = layoutParams.width = gap;
        if (direction == TOP_TRIANGLE) {
        } else if (direction == LEFT_TRIANGLE) {
            triangle.setRotation(-90);
        } else if (direction == BOTTOM_TRIANGLE) {
            triangle.setRotation(180);
        } else if (direction == RIGHT_TRIANGLE) {
            triangle.setRotation(90);
        }
        return triangle;
    }

    /**
     * 设置顶部略过按钮任务 x轴坐标按钮中心点为准
     *
     * @param solnoLioBean 地点任务
     * @param x             （去掉了状态栏高度）
     */
    public void setTopSolnoLioBean(SolnoLioDetailBean solnoLioBean, int x) {
        // The bean is stored before the null check, so passing null also clears what the getter
        // and a click will report.
        this.topSolnoLioBean = solnoLioBean;
        if (solnoLioBean == null) {
            topContainer.setVisibility(GONE);
        } else {
            topContainer.setVisibility(VISIBLE);
            topButton.setText(solnoLioBean.getName());
            // x is clamped so the button stays on screen. With a 1080px width and a 390px button,
            // x = −20 becomes 0 and x = 900 becomes 690.
            if (x < 0) {
                x = 0;
            }
            if (x > screenWidth - buttonWidth) {
                x = screenWidth - buttonWidth;
            }
            topContainer.setX(x);
        }
    }

    /**
     * 设置左边略过按钮任务
     *
     * @param solnoLioBean 地点任务
     * @param y             y轴坐标（按钮中心点为准）
     */
    public void setLeftSolnoLioBean(SolnoLioDetailBean solnoLioBean, int y) {
        leftSolnoLioBean = solnoLioBean;
        if (solnoLioBean == null) {
            leftContainer.setVisibility(GONE);
        } else {
            leftContainer.setVisibility(VISIBLE);
            leftButton.setText(solnoLioBean.getName());
            // y is kept within limits. With 135px buttons, a 15px gap and 2268px of usable height,
            // any y under 135 becomes 165. Any y over 2268 − 270 = 1998 becomes 1968.
            if (y < buttonHeight) {
                y = buttonHeight + gap * 2;
            }
            if (y > screenHeight - buttonHeight * 2) {
                y = screenHeight - buttonHeight * 2 - gap * 2;
            }
            leftContainer.setY(y);
        }
    }

    /**
     * 设置底部略过按钮任务
     *
     * @param solnoLioBean 地点任务
     * @param x             x轴坐标
     */
    public void setBottomSolnoLioBean(SolnoLioDetailBean solnoLioBean, int x) {
        bottomSolnoLioBean = solnoLioBean;
        if (solnoLioBean == null) {
            bottomContainer.setVisibility(GONE);
        } else {
            bottomContainer.setVisibility(VISIBLE);
            bottomButton.setText(solnoLioBean.getName());
            // This is the same horizontal clamp as for the top button.
            if (x < 0) {
                x = 0;
            }
            if (x > screenWidth - buttonWidth) {
                x = screenWidth - buttonWidth;
            }
            bottomContainer.setX(x);
        }
    }


    /**
     * 设置右边略过按钮任务 y轴坐标按钮中心点为准
     *
     * @param solnoLioBean 地点任务
     * @param y             （去掉了状态栏高度）
     */
    public void setRightSolnoLioBean(SolnoLioDetailBean solnoLioBean, int y) {
        rightSolnoLioBean = solnoLioBean;
        if (solnoLioBean == null) {
            rightContainer.setVisibility(GONE);
        } else {
            rightContainer.setVisibility(VISIBLE);
            rightButton.setText(solnoLioBean.getName());
            // These are the same vertical limits as for the left button.
            if (y < buttonHeight) {
                y = buttonHeight + gap * 2;
            }
            if (y > screenHeight - buttonHeight * 2) {
                y = screenHeight - buttonHeight * 2 - gap * 2;
            }
            rightContainer.setY(y);
        }
    }

    public SolnoLioDetailBean getTopSolnoLioBean() {
        return topSolnoLioBean;
    }

    public SolnoLioDetailBean getLeftSolnoLioBean() {
        return leftSolnoLioBean;
    }

    public SolnoLioDetailBean getBottomSolnoLioBean() {
        return bottomSolnoLioBean;
    }

    public SolnoLioDetailBean getRightSolnoLioBean() {
        return rightSolnoLioBean;
    }

    // 点击监听
    public interface RemindClickListener {
        /**
         * The listener receives the bean stored for the tapped edge, which is null only if that
         * edge's setter was last given null.
         */
        void onSolnoLioClick(SolnoLioDetailBean solnoLioBean);
    }

    /**
     * The listener is null until setOnRemindSolnoLioClickListener is called. Without one, clicks
     * are only tracked.
     */
    public RemindClickListener clickListener;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // These ids match the ones given in createButton. A click with any other id only reaches
        // the tracking call.
        int i = v.getId();
        if (i == R.id.topRemindBtn) {
            if (clickListener != null) {
                clickListener.onSolnoLioClick(topSolnoLioBean);
            }

        } else if (i == R.id.leftRemindBtn) {
            if (clickListener != null) {
                clickListener.onSolnoLioClick(leftSolnoLioBean);
            }

        } else if (i == R.id.bottomRemindBtn) {
            if (clickListener != null) {
                clickListener.onSolnoLioClick(bottomSolnoLioBean);
            }

        } else if (i == R.id.rightRemindBtn) {
            if (clickListener != null) {
                clickListener.onSolnoLioClick(rightSolnoLioBean);
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnRemindSolnoLioClickListener(RemindClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
