/*
 * An emoji keyboard. The constructor inflates a layout holding a ViewPager and a dot row, binds
 * them, and records the screen width. refresh sizes the view and the pager from height, builds an
 * adapter that lays emoji out as grid pages with a delete key in the final cell of each page, and
 * draws the dots for page 0. Tapping an emoji splices its key into the attached EditText at the
 * selection and re-renders the text with emoji spans, while tapping delete sends a DEL key event.
 * setHeight must come before refresh, and setEditText before the first emoji tap.
 */
package co.evterix.feed.widget;

import android.app.Instrumentation;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.ScreenUtils;
import app.util.ThreadPoolManager;

import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.widget.CircleImageView;
import co.evterix.feed.R;
import co.evterix.feed.R2;

import com.fennetec.EmojLoader;
import com.fennetec.EmojTextViewHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe ：表情选择View
 */

public class FeedExpressionSelectorViewV2 extends RelativeLayout {

    /**
     * Pixel sizes: width starts as the screen width, and height is 0 until setHeight is called.
     */
    public int width, height;
    /**
     * Emoji cells per row, 8 by default; it must be positive because setupViewPager divides the
     * panel width by it.
     */
    public int oneLineCount;

    public EditText editText;
    @BindView(R2.id.ll_points)
    public LinearLayout layout_expression_points;
    @BindView(R2.id.view_pager)
    public ViewPager mViewPager;
    public List<Integer> emojiResIds;



    public FeedExpressionSelectorViewV2(Context context) {
        this(context, null);
    }

    public FeedExpressionSelectorViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedExpressionSelectorViewV2(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        oneLineCount = 8;
        emojiResIds = new ArrayList<>();

        try {
            emojiResIds.addAll(EmojLoader.getEmojResIdList());
        } catch (Exception e) {
            RxJavaPluginUtils.handleError(e);
        }

        // The layout must be inflated into this view before ButterKnife.bind, because bind finds
        // ll_points and view_pager among the inflated children.
        View.inflate(getContext(), R.layout.view_feed_expression, this);
        ButterKnife.bind(this);

        width = ScreenUtils.getScreenWidth(context);
    }

    /**
     * getLayoutParams must be non-null, so call refresh only after this view has been added to a
     * parent; height goes into the pager's params in setupViewPager before the adapter reads them.
     */
    public void refresh() {
        // Any width passed to setWidth is replaced here by the screen width.
        width = ScreenUtils.getScreenWidth(getContext());
        getLayoutParams().height = height;
        setupViewPager();
        refreshDots(0, mViewPager.getAdapter().getCount());
    }



    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOneLineCount(int oneLineCount) {
        this.oneLineCount = oneLineCount;
    }

    public EditText getEditText() {
        return editText;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }


    private ViewGroup getExpressionLayout() {
        return layout_expression_points;
    }

    public void setupViewPager() {

        int margin = ScreenUtils.dp2px(10.0F);
        int marginTop = ScreenUtils.dp2px(10.0F);
        int marginBottom = ScreenUtils.dp2px(10.0F);
        // Example: with a width of 1080 px, if dp2px(10) gives 30, panelWidth is 1020, and 8 cells
        // per row make each cell 127 px; the remainder of the integer division stays unused.
        int panelWidth = width - margin * 2;

        int size = panelWidth / oneLineCount;

        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        // The pager's height and padding must be set before the adapter is created, because the
        // adapter's constructor computes its row count from them.
        params.height = height;
        mViewPager.setLayoutParams(params);
        mViewPager.setPadding(margin, marginTop, margin, marginBottom);
        // The listener redraws the dots whenever a page is selected.
        mViewPager.addOnPageChangeListener(new PageChangeListener());
        mViewPager.setAdapter(new ExpressionPagerAdapter(size));
    }

    /**
     * 每页显示一个点，当前页为白色，其余为半透明
     *
     * @param pos 当前页
     */
    public final void refreshDots(int pos, int pageCount) {

        // Old dots are cleared first; with one page or none the row stays empty, is hidden, and
        // the method returns before adding any dots.
        getExpressionLayout().removeAllViews();

        ColorDrawable wd = new ColorDrawable(Color.WHITE);
        ColorDrawable td = new ColorDrawable(Color.WHITE);
        td.setAlpha(80);

        if (pageCount <= 1) {
            // An alpha of 80 out of 255 makes non-current dots about 31 percent opaque.
            getExpressionLayout().setVisibility(GONE);
            return;
        }

        for (int i = 0; i < pageCount; i++) {
            CircleImageView image = new CircleImageView(getContext());
            if (i == pos) {
                image.setImageDrawable(wd);
            } else {
                image.setImageDrawable(td);
            }
            // Dots are 15 raw pixels square with 3dp margins, so if dp2px(3) gives 9 the dots sit
            // 18 px apart.
            LinearLayout.LayoutParams pram = new LinearLayout.LayoutParams(15, 15);
            pram.rightMargin = pram.leftMargin = ScreenUtils.dp2px(3.0F);
            image.setLayoutParams(pram);
            getExpressionLayout().addView(image);
        }
    }

    public static void refreshDots(FeedExpressionSelectorViewV2 view, int pos, int pageCount) {
        view.refreshDots(pos, pageCount);
    }


    /**
     * 翻页时刷新指示点
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Uses the outer view directly, so the dots follow the pager this listener is attached
            // to.
            refreshDots(FeedExpressionSelectorViewV2.this, arg0, getViewPager().getAdapter().getCount());
        }
    }


    public class ExpressionPagerAdapter extends PagerAdapter{

        /**
         * itemSize is the side of a square cell in px, rowCount is how many rows fit in the
         * pager's inner height, and pageCount is what getCount reports.
         */
        public int itemSize;
        public int pageCount;
        public int rowCount;

        public ExpressionPagerAdapter(int itemSize) {
            this.itemSize = itemSize;

            // Example: a pager 600 px high with 30 px padding at the top and bottom and 127 px
            // cells gives (600 - 60) / 127 = 4 rows.
            rowCount = (mViewPager.getLayoutParams().height - mViewPager.getPaddingTop() - mViewPager.getPaddingBottom()) / itemSize;

            // When no row fits there are no pages, so the pager shows nothing and refreshDots
            // hides the dot row.
            if (rowCount == 0) {
                pageCount = 0;
            } else {
                // Rounds up: 50 emoji at 8 x 3 cells less the delete key = 23 per page gives
                // 2 + 1 = 3 pages.
                int perPage = Math.max(1, getOneLineCount(FeedExpressionSelectorViewV2.this) * rowCount - 1);
                pageCount = getEmojResIds(FeedExpressionSelectorViewV2.this).size() / perPage + (getEmojResIds(FeedExpressionSelectorViewV2.this).size() % perPage != 0 ? 1 : 0);
            }

        }

        @Override
        public int getCount() {
            return pageCount;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page is a vertical stack of rowCount horizontal rows, each itemSize pixels
            // tall.
            LinearLayout page = new LinearLayout(getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            if (page.getChildCount() == 0) {

                // 每页有rowCount行
                for (int i = 0; i < rowCount; i++) {
                    //每行添加一个装有ImageView的LinearLayout
                    LinearLayout layout = new LinearLayout(getContext());
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, itemSize);
                    layout.setLayoutParams(layoutParams);
                    // Twenty percent of the cell is padding on every side, which is 25 px for a
                    // 127 px cell.
                    int padding = (int) (0.2f *  itemSize);
                    // Indices shift back one per earlier page because each page's last cell is the
                    // delete key. With 8 per row and 3 rows, page 0 covers 0 to 22 and page 1
                    // starts at 24 - 1 = 23; row i starts i*8 after the page start, and the last
                    // row holds one emoji fewer.
                    for (int j = position * getOneLineCount(FeedExpressionSelectorViewV2.this) * rowCount + i * getOneLineCount(FeedExpressionSelectorViewV2.this) - position; j < position * getOneLineCount(FeedExpressionSelectorViewV2.this) * rowCount + i * getOneLineCount(FeedExpressionSelectorViewV2.this) - position + getOneLineCount(FeedExpressionSelectorViewV2.this) - (i == rowCount -1 ? 1 : 0); j++) {
                        int emojId = 0;
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemSize, itemSize);
                        // Past the end of the list the cell keeps id 0 and becomes an empty,
                        // non-clickable spacer, which keeps the grid shape on the last page.
                        if (j < getEmojResIds(FeedExpressionSelectorViewV2.this).size()) {
                            emojId = (Integer) getEmojResIds(FeedExpressionSelectorViewV2.this).get(j);
                        }

                        ImageView imageView = new ImageView(getContext());
                        imageView.setPadding(padding, padding, padding, padding);
                        imageView.setLayoutParams(params);
                        if (emojId != 0) {
                            imageView.setBackgroundResource(R.drawable.feed_tran_onlight_seletor_b);
                            imageView.setImageResource(emojId);
                            // The listener carries the text key from EmojLoader.getKey, and that
                            // key is what gets inserted into the edit text.
                            imageView.setOnClickListener(new OnEmojOnClickListener(EmojLoader.getKey(emojId)));
                        }
                        layout.addView(imageView);
                    }

                    // The delete key always takes the final cell of the last row, including on a
                    // partly filled last page.
                    if (i == rowCount - 1) {
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemSize, itemSize);
                        ImageView imageView = new ImageView(getContext());
                        imageView.setPadding(padding, padding, padding, padding);
                        imageView.setImageResource(R.drawable.ico_feed_delete);
                        imageView.setLayoutParams(params);
                        imageView.setBackgroundResource(R.drawable.feed_tran_onlight_seletor_b);
                        imageView.setOnClickListener(new OnTextDeleteClickListener());
                        layout.addView(imageView);
                    }

                    page.addView(layout, i);
                }
            }

            // The page is added to the container and also returned as the key object, which is why
            // isViewFromObject compares by identity.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view built for this position; it is built again from scratch when
            // the page is next instantiated.
            container.removeView((View) object);
        }
    }


    public class OnEmojOnClickListener implements OnClickListener {

        public String emojKey;

        public OnEmojOnClickListener(String emojKey) {
            this.emojKey = emojKey;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Requires setEditText first; the current text and selection are read as a plain
            // String and offsets.
            EditText editText = getEditText();
            String previousText = editText.getText().toString();
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            String lastStr = previousText.substring(0, start);
            String nextStr = previousText.substring(end, previousText.length());
            // With text abcd and a selection from 1 to 3, lastStr is a and nextStr is d, so the
            // key replaces bc.
            String newContent = lastStr + emojKey + nextStr;
            SpannableString spannableString = new SpannableString(newContent);
            double textSize = editText.getTextSize();
            // Emoji spans are drawn at 1.2 times the text size, so 40 px text gives 48 px square
            // emoji.
            textSize = textSize * 1.2;
            int size =(int) textSize;
            Context context = getContext();
            Spannable spannable = EmojTextViewHelper.addEmojSpannableString(context, spannableString, size, size);
            // Setting the whole text again applies spans to every key already in it and resets the
            // cursor, hence the setSelection call right after.
            editText.setText(spannable);
            // The cursor lands directly after the inserted key, at the length of lastStr plus the
            // key.
            editText.setSelection((lastStr + emojKey).length());
            // Reports the click to the Sensors Data analytics helper after the insert is done.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * @Description: 删除
     */
    public class OnTextDeleteClickListener implements OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Instrumentation's synchronous key sending cannot run on the main thread, so the DEL
            // key down and up are sent from a pool thread; they go to the focused window rather
            // than to editText directly.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DEL);
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Returns the raw list, so callers cast each element to Integer.
     */
    public static List getEmojResIds(FeedExpressionSelectorViewV2 view) {
        return view.emojiResIds;
    }

    /**
     * Static accessor that the inner adapter uses to read the number of cells per row.
     */
    public static int getOneLineCount(FeedExpressionSelectorViewV2 view) {
        return view.oneLineCount;
    }


}
