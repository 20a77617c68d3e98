/*
 * An emoji picker container that builds its children in code: a full-width ViewPager and a
 * horizontal row of page dots, both anchored to the bottom edge. Each constructor fills
 * emojiResIds from EmojLoader and then calls initViews. The dots are added after the pager, so
 * they are drawn on top of it. refreshDots rebuilds the dot row for a given current page and page
 * count, and callers attach the target EditText through setEditText.
 */
package co.evterix.feed.widget;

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
import co.evterix.app.widget.CircleImageView;

import com.fennetec.EmojLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe ：表情选择View
 */

public class FeedExpressionSelectorView extends RelativeLayout {

    public EditText editText;
    public ViewPager viewPager;
    public LinearLayout expressionLayout;
    /**
     * Filled once during construction; it stays empty if EmojLoader throws.
     */
    public List<Integer> emojiResIds;



    public FeedExpressionSelectorView(Context context) {
        super(context);
        emojiResIds = new ArrayList<>();
        initViews();
    }

    public FeedExpressionSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedExpressionSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emojiResIds = new ArrayList<>();
        initViews();
    }

    public final void initViews() {
        // A failure while loading the emoji list goes to RxJavaPluginUtils.handleError instead of
        // propagating, so the view is still built, with an empty list.
        try {
            emojiResIds.addAll(EmojLoader.getEmojResIdList());
        } catch (Exception e) {
            RxJavaPluginUtils.handleError(e);
        }

        expressionLayout = new LinearLayout(getContext());
        expressionLayout.setGravity(Gravity.CENTER_VERTICAL);
        expressionLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams expressionLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The dots are centred on the bottom edge, the same anchor the pager uses below, so they
        // overlap the bottom of the pager.
        expressionLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        expressionLayoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        expressionLayout.setLayoutParams(expressionLayoutParams);

        viewPager = new ViewPager(getContext());
        LayoutParams viewPagerParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        viewPagerParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        viewPager.setLayoutParams(viewPagerParams);

        // Add order sets draw order: expressionLayout is added second and is therefore drawn above
        // the pager.
        addView(viewPager);
        addView(expressionLayout);
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setWidth(int width) {
    }

    public void setHeight(int height) {
    }

    public void setOneLineCount(int oneLineCount) {
    }

    public EditText getEditText() {
        return editText;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }


    private ViewGroup getExpressionLayout() {
        return expressionLayout;
    }

    public void setDotsLayoutHeight(int dotsLayoutHeight) {
    }



    /**
     * 每页显示一个点，当前页为白色，其余为半透明
     *
     * @param pos 当前页
     */
    public final void refreshDots(int pos, int pageCount) {

        // Old dots are removed before the page-count check, so a count of 0 or 1 leaves the row
        // both empty and hidden.
        getExpressionLayout().removeAllViews();

        ColorDrawable wd = new ColorDrawable(Color.WHITE);
        ColorDrawable td = new ColorDrawable(Color.WHITE);
        // An alpha of 80 out of 255 makes non-current dots about 31 percent opaque; both drawables
        // are shared by every dot built in this pass.
        td.setAlpha(80);

        if (pageCount <= 1) {
            getExpressionLayout().setVisibility(GONE);
            return;
        }

        // Example: pos 1 with pageCount 3 gives a translucent dot, a white dot and a translucent
        // dot; a pos outside 0 to pageCount-1 leaves every dot translucent.
        for (int i = 0; i < pageCount; i++) {
            CircleImageView image = new CircleImageView(getContext());
            if (i == pos) {
                image.setImageDrawable(wd);
            } else {
                image.setImageDrawable(td);
            }
            // The dot size is 15 by 15 raw pixels while the margins are 3dp converted to pixels,
            // so if dp2px(3) gives 9 each dot is 15 px wide with 9 px on either side.
            LinearLayout.LayoutParams pram = new LinearLayout.LayoutParams(15, 15);
            pram.rightMargin = pram.leftMargin = ScreenUtils.dp2px(3.0F);
            image.setLayoutParams(pram);
            getExpressionLayout().addView(image);
        }
    }

    /**
     * Static form of refreshDots, used by the inner listener, which holds the view as a field.
     */
    public static void refreshDots(FeedExpressionSelectorView view, int pos, int pageCount) {
        view.refreshDots(pos, pageCount);
    }


    /**
     * 翻页时刷新指示点
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        public FeedExpressionSelectorView view;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Redraws the dots with the selected page as current, reading the page count from the
            // pager's adapter each time.
            refreshDots(view, arg0, view.getViewPager().getAdapter().getCount());
        }
    }

}
