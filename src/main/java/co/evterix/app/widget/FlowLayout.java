/*
 * Lays out children left to right, wrapping to a new row when the next child would pass the inner
 * width, and sets its own height from the stacked rows. onMeasure regroups every child into
 * RowLayoutHelper rows held in lines. onLayout then places each row below the previous one, so
 * layout depends on the rows from the latest measure. Children can come from a BaseAdapter. They
 * are rebuilt on data changes and on clicks, which track one selected position and report new
 * selections to an OnItemClickListener.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import co.evterix.app.base.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui.dialog2.RowLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    public        List<RowLayoutHelper> lines               = new ArrayList<>();
    public        RowLayoutHelper       currentLine;
    public        int                   currentLineWidth    = 0;
    public        int                   displayMode         = 1;
    public        int                   horizontalSpacing   = 25;
    public        int                   verticalSpacing     = 45;
    public        BaseAdapter           adapter;
    public        int                   selectedPosition = 0;
    public        OnItemClickListener   itemClickListener;
    public        AdapterDataObserver   dataObserver;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This constructor reads the styleable spacings and the two-argument one delegates here; the
     * one-argument constructor keeps the defaults of 25 horizontal and 45 vertical.
     */
    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The loop visits only attributes actually set in XML or a style, so an unset spacing
        // keeps its field default of 25 or 45 and the fallback of 4 is not reached.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyle, 0);
        for (int i = 0; i < a.getIndexCount(); i++) {
            int index = a.getIndex(i);
            if (index == R.styleable.FlowLayout_verticalSpacing) {
                verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 4);
            } else if (index == R.styleable.FlowLayout_horizontalSpacing) {
                horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, 4);
            }
        }
        a.recycle();
    }

    /**
     * Closes the current row and opens an empty one. The stored used width drops the trailing
     * spacing that onMeasure adds after each child. For example, widths 100 and 150 with spacing
     * 25 give a running width of 300 and a stored 275.
     */
    public final void startNewLine() {
        if (currentLineWidth > 0) {
            currentLine.setUsedWidth(currentLineWidth - horizontalSpacing);
        }
        if (currentLine != null) {
            lines.add(currentLine);
        }

        currentLineWidth = 0;
        currentLine = new RowLayoutHelper();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // As the code stands, usedHeight holds the left padding and serves as each row's x start,
        // and leftOffset holds the top padding and serves as the running y. currentWidth is the
        // inner width left after both side paddings.
        int usedHeight = getPaddingLeft();
        int leftOffset = getPaddingTop();
        int currentWidth = getMeasuredWidth() - usedHeight - getPaddingRight();

        // 重新布局已经封装成行的子View
        for (RowLayoutHelper line : lines) {
            line.layoutChildren(displayMode, usedHeight, leftOffset, currentWidth, horizontalSpacing);
            // Each row starts below the tallest child of the row above, plus verticalSpacing.
            leftOffset += line.getMaxChildHeight() + verticalSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int declaredWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int declaredHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();

        int actuallyWidth = MeasureSpec.getMode(widthMeasureSpec);
        int actuallyHeight = MeasureSpec.getMode(heightMeasureSpec);

        // Clearing lines first stops rows from piling up across repeated measure passes.
        reset();
        ensureCurrentLine();

        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);

            int remainingSpace = declaredWidth;
            // An EXACTLY parent size is relaxed to AT_MOST so a child may be narrower than the
            // whole inner width; other modes pass through. Each child is offered the full inner
            // width and height, not what is left on the current row.
            int childWidthMode = (actuallyWidth == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : actuallyWidth);
            int childWidth = MeasureSpec.makeMeasureSpec(remainingSpace, childWidthMode);

            remainingSpace = declaredHeight;
            int childHeightMode = (actuallyHeight == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : actuallyHeight);
            int childHeight = MeasureSpec.makeMeasureSpec(remainingSpace, childHeightMode);

            // 计算单个子View的大小
            child.measure(childWidth, childHeight);
            int childMeasuredWidth = child.getMeasuredWidth();

            // 右边界溢出就准备换行
            if (currentLineWidth + childMeasuredWidth > declaredWidth) {
                // currentLineWidth already includes the spacing after the previous child. With an
                // inner width of 300, spacing 25 and widths 100 and 150, the running 300 plus a
                // next width of 80 exceeds 300, so the third child wraps.
                startNewLine();
            }

            currentLineWidth = currentLineWidth + childMeasuredWidth + horizontalSpacing;
            currentLine.setUsedWidth(currentLineWidth);
            currentLine.addChild(child);
        }

        // 对最后一行进行处理
        if (currentLine != null && !lines.contains(currentLine)) {
            // The row being filled is never yet in lines at this point, so this pushes it as the
            // last row.
            startNewLine();
        }

        // 测量并设置自身的大小
        int desiredHeight = 0;
        // Height is the sum of the row heights, plus verticalSpacing between rows, plus vertical
        // padding. Rows of 40 and 50 with spacing 45 give 135 before padding. The width is always
        // the spec size, whatever its mode.
        for (RowLayoutHelper line : lines) {
            desiredHeight += line.getMaxChildHeight();
        }
        desiredHeight += verticalSpacing * (lines.size() - 1);
        desiredHeight += getPaddingBottom() + getPaddingTop();
        int actuallyW = MeasureSpec.getSize(widthMeasureSpec);
        int actuallyH = ViewGroup.resolveSize(desiredHeight, heightMeasureSpec);

        setMeasuredDimension(actuallyW, actuallyH);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Takes effect only while no adapter is held. Later calls are ignored, even with another
        // adapter, so the observer is registered once.
        if (this.adapter == null) {
            this.adapter = adapter;

            if (dataObserver == null) {
                dataObserver = new AdapterDataObserver();
                this.adapter.registerDataSetObserver(dataObserver);
            }

            populateItems();
        }
    }

    public void setAdapterAndSelection(BaseAdapter adapter, int runType) {
        // Set before setAdapter so the first populateItems already marks this position selected.
        // If an adapter is already held, only selectedPosition changes and no rebuild happens.
        this.selectedPosition = runType;
        this.setAdapter(adapter);
    }

    public void setDefaultDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * 确保currentLine存在
     */
    public final void ensureCurrentLine() {
        if (currentLine == null) {
            currentLine = new RowLayoutHelper();
        }
    }

    /**
     * 重置所有缓存信息
     */
    public final void reset() {
        lines.clear();
        currentLine = new RowLayoutHelper();
        currentLineWidth = 0;
    }

    /**
     * 将所有元素添加到当前的容器内
     */
    public final void populateItems() {
        // An empty adapter clears the existing children.
        if (adapter != null) {
            // Each rebuild drops all children and asks the adapter for fresh views, passing no
            // recycled view and no parent, so views are not reused between rebuilds.
            removeAllViews();

            for (int i = 0; i < adapter.getCount(); i++) {
                final int position = i;
                final View child = adapter.getView(i, null, null);

                child.setSelected(selectedPosition == i);
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Clicking the item that is already selected only records the click for
                        // analytics and changes nothing else.
                        if (selectedPosition == position) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        child.setSelected(true);

                        selectedPosition = position;
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position);
                        }

                        // Rebuilding recreates every child, so setSelected is applied again from
                        // selectedPosition and the previous selection loses its selected state.
                        populateItems();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                addView(child);
            }
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Any adapter data change rebuilds all children and keeps selectedPosition as it is,
            // even if the item count shrinks.
            populateItems();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    }
}
