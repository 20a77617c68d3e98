/*
 * Builds an emoji picker panel in code: a ViewPager spanning the width and a horizontal row of
 * page dots, both pinned to the bottom of this RelativeLayout. The dots are added last, so they
 * sit over the pager. Resource ids are loaded into expressionIds once, during construction. The
 * caller supplies the pager's adapter and registers a PageChangeListener, whose onPageSelected
 * redraws the dots through updateDots. setEditText records the text box the picker is tied to.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.util.ScreenUtils;

import co.evterix.app.util.RxJavaPluginUtils;

import com.fennetec.EmojLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情选择器
 *
 * @see #updateDots
 * @see PageChangeListener
 */
public class ExpressionSelectorView
        extends RelativeLayout {

    /**
     * 表情页面
     */
    public ViewPager      viewPager;
    /**
     * 表情圆点层
     */
    public LinearLayout   dotsLayout;
    /**
     * 表情关联输入文本
     */
    public EditText       editText;
    /**
     * 表情资源ID，来自 {@link EmojLoader#getEmojResIdList()}
     */
    public List<Integer> expressionIds = new ArrayList<>();

    public ExpressionSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor path ends in initView, so the child views exist before any getter or
     * updateDots is used.
     */
    public ExpressionSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ExpressionSelectorView(Context context) {
        super(context);
        initView();
    }

    public final void initView() {

        // A loader failure is handed to RxJavaPluginUtils.b and construction goes on, leaving
        // expressionIds without the loaded ids.
        try {
            expressionIds.addAll(EmojLoader.getEmojResIdList());
        } catch (Exception e) {
            RxJavaPluginUtils.b(e);
        }

        dotsLayout = new LinearLayout(getContext());
        dotsLayout.setGravity(Gravity.CENTER_VERTICAL);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);

        // WRAP_CONTENT with the bottom and horizontal-centre rules keeps the dot row centred along
        // the bottom edge.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        params.addRule(CENTER_HORIZONTAL, TRUE);
        dotsLayout.setLayoutParams(params);

        viewPager = new ViewPager(getContext());
        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        viewPager.setLayoutParams(params2);

        // The dot row is added after the pager and shares its bottom edge, so it is drawn on top
        // of the pager.
        addView(viewPager);
        addView(dotsLayout);
    }

    private ViewGroup getExpressionLayout() {
        return dotsLayout;
    }

    /**
     * 项目里为编辑框
     */
    public EditText getEditText() {
        return editText;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 设置与当前选择器关联的编辑框
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setHeight(int height) {
    }

    public void setOneLineCount(int oneLineCount) {
    }

    public void setDotsLayoutHeight(int height) {
    }

    public void setWidth(int width) {
    }

    /**
     * 更新页面对应的指示圆点
     *
     * @param currPosi 页面的下标
     */
    public final void updateDots(int currPosi, int pageCount) {
        // Dots are rebuilt from scratch on each call, so repeated calls do not pile up old dots.
        dotsLayout.removeAllViews();
        ColorDrawable greenColor = new ColorDrawable(Color.WHITE);
        ColorDrawable grayColor = new ColorDrawable(Color.WHITE);
        // Both drawables are white. The unselected one is made translucent with alpha 80 of 255,
        // so only the current page's dot is fully opaque.
        grayColor.setAlpha(80);
        // 一页时，指示点为隐藏状态
        if (pageCount <= 1) {
            dotsLayout.setVisibility(GONE);
        } else {
            // One dot is made per page. For example, currPosi 1 with pageCount 3 gives
            // translucent, opaque, translucent.
            for (int i = 0; i < pageCount; i++) {
                CircleImageView iv = new CircleImageView(getContext());
                iv.setImageDrawable(i == currPosi ? greenColor : grayColor);
                // The 15 by 15 size is given in pixels; only the 3dp side margins are converted by
                // dp2px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                params.rightMargin = params.leftMargin = ScreenUtils.dp2px(3.0F);
                iv.setLayoutParams(params);
                dotsLayout.addView(iv);
            }
        }
    }

    /**
     * The caller must register this on viewPager. onPageSelected reads the pager adapter's count,
     * so an adapter has to be set before a page is selected.
     */
    public class PageChangeListener
            implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            updateDots(position, getViewPager().getAdapter().getCount());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

}
