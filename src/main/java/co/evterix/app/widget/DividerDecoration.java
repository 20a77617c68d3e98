/*
 * RecyclerView decoration for lists laid out by a LinearLayoutManager. getItemOffsets reserves
 * room after each item, sized by the theme's android:listDivider drawable, and onDraw paints into
 * it. Vertical lists get a stroked line under each item except the last visible one: dividerColor
 * for startOffset px, then highlightColor up to the right edge. Horizontal lists get the drawable
 * itself right of each item. Both paths rely on getOrientation, which rejects any other manager.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.R;

public class DividerDecoration extends RecyclerView.ItemDecoration{
    //分割线的线宽
    public int dividerWidth;
    //分割线图
    public Drawable divider;
    //属性
    public static final int[] ATTRS = new int[] {
            android.R.attr.listDivider
    };
    //高亮起始距离
    public int startOffset = 0;
    //分割线颜色
    public int dividerColor ;
    //高亮颜色
    public int highlightColor;
    //context
    public Context context;


    public DividerDecoration(Context context,int startOffset,int dividerWidth) {
        dividerColor = context.getResources().getColor(R.color.black_bg);
        highlightColor = Color.parseColor("#60eeeeee");
        // Reads the theme's android:listDivider drawable at index 0; offsets and both draw methods
        // dereference it, so the theme must supply one.
        final TypedArray typedArray = context.obtainStyledAttributes(ATTRS);

        divider = typedArray.getDrawable(0);
        this.startOffset= startOffset;
        this.dividerWidth = dividerWidth;
        this.context = context;
        typedArray.recycle();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    //绘制水平分割线
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each drawable starts at the child's right edge plus its right margin, never left of
            // the padding, and its width is the drawable's intrinsic height, capped at the right
            // padding edge.
            final int left2 = Math.max(left, child.getRight() + params.rightMargin);
            final int right2 = Math.min(right, left2 + divider.getIntrinsicHeight());
            divider.setBounds(left2, top, right2, bottom);
            divider.draw(c);
        }
    }

    //绘制垂直分割线
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        // One short of the child count, so no line is drawn below the last attached child.
        final int childCount = parent.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: child bottom 300, no margin and a drawable 3 px high give top2 300, bottom2
            // 303 and yMid 301, because the sum is halved in integer arithmetic.
            final int top2 = Math.max(top, child.getBottom() + params.bottomMargin);
            final int bottom2 = top2 + divider.getIntrinsicHeight();
            divider.setBounds(left, top2, right, bottom2);

            Paint mPathPaint = new Paint();
            mPathPaint.setColor(dividerColor);
            mPathPaint.setAntiAlias(true);
            mPathPaint.setStrokeWidth((float) dividerWidth);
            mPathPaint.setStyle(Paint.Style.STROKE);

            Paint midPaint = new Paint();
            midPaint.setColor(highlightColor);
            midPaint.setAntiAlias(true);
            midPaint.setStrokeWidth((float) 3);
            midPaint.setStyle(Paint.Style.STROKE);


            // With left padding 0 and startOffset 40, x 0..40 is stroked in dividerColor at
            // dividerWidth px and the rest in highlightColor at 3 px.
            Path path = new Path();
            float yMid = (top2 + bottom2) / 2;
            path.moveTo(left, yMid);
            path.lineTo(startOffset + left, yMid);

            Path midPath = new Path();
            midPath.moveTo(startOffset + left, yMid);
            midPath.lineTo(right, yMid);

            c.drawPath(path, mPathPaint);
            c.drawPath(midPath, midPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Vertical lists reserve the drawable's intrinsic height below each item and horizontal
        // lists its intrinsic width to the right.
        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public final int getOrientation(RecyclerView parent) {
        LinearLayoutManager layoutManager;
        // Another manager type fails the cast and is rethrown as IllegalStateException; subclasses
        // such as GridLayoutManager pass, and a null manager passes the cast but fails at
        // getOrientation.
        try {
            layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        } catch (ClassCastException e) {
            throw new IllegalStateException(
                    "DividerDecoration can only be used with a LinearLayoutManager.", e);
        }
        return layoutManager.getOrientation();
    }
}
