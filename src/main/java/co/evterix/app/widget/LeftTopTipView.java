/*
 * Corner ribbon view that fills a four-sided band across its top-left corner and lays a rotated
 * strip holding a single-line label over it. The first onMeasure that yields a positive size calls
 * layoutRibbon, which stores that size, sizes and rotates the strip and builds the path. Later
 * measures reuse that first geometry. onDraw fills the path in the layout's own draw pass, before
 * the strip is drawn, so the label sits on top.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

public class LeftTopTipView extends RelativeLayout {
    public TextView textView;
    public RelativeLayout ribbonLayout;
    public Paint paint;
    public Path path;
    public int measuredHeight;
    public int measuredWidth;
    /**
     * -1 means the label size is derived from the view height; setTextSize replaces it.
     */
    public int textSize=-1;
    public LeftTopTipView(Context context) {
        this(context,null,0);
    }

    public LeftTopTipView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public LeftTopTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView=new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setLines(1);
        ribbonLayout=new RelativeLayout(context);
        ribbonLayout.addView(textView);
        addView(ribbonLayout);
        paint=new Paint();
        paint.setAntiAlias(false);
        paint.setColor(Color.parseColor("#F64F5F"));
        path=new Path();
        setWillNotDraw(false);
        setClipChildren(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path,paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This runs only until a positive size is stored, so the path is built once and a later
        // size change keeps the first ribbon geometry.
        if(measuredHeight<=0||measuredWidth<=0)
            layoutRibbon();
    }

    public final void layoutRibbon() {
        measuredHeight=getMeasuredHeight();
        measuredWidth=getMeasuredWidth();
        // The strip is as long as the view's diagonal and a third as tall, e.g. 60x80 gives length
        // 100 and height 33.
        double hypot = Math.sqrt(Math.pow((float) measuredHeight, 2) + Math.pow((float) measuredWidth, 2));
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) ribbonLayout.getLayoutParams();
        layoutParams.width=(int)hypot;
        int heightRibbon= (int) (hypot/3);
        layoutParams.height=heightRibbon;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ribbonLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams textLayoutParams= (RelativeLayout.LayoutParams) textView.getLayoutParams();
        textLayoutParams.width=(int)hypot;
        textLayoutParams.height=heightRibbon;
        // The left margin shifts the text by the amount the diagonal exceeds the width.
        textLayoutParams.setMargins((int) (hypot - measuredWidth), 0, 0, 0);
        textView.setGravity(Gravity.CENTER);
        // The default uses integer division and is applied in sp, so a height of 90 gives 5sp.
        if(textSize==-1)
            textView.setTextSize(measuredHeight/18);
        else
            textView.setTextSize(textSize);
        // The pivot is the strip's bottom-left corner, which ALIGN_PARENT_BOTTOM places at the
        // view's bottom-left, so rotating by -45 degrees swings the strip up toward the top-right.
        ribbonLayout.setPivotX(0);
        ribbonLayout.setPivotY(heightRibbon);
        ribbonLayout.setRotation(-45);
        // The band goes up from the bottom-left to a third of the height, cuts across to a third
        // of the width on the top edge, runs along the top to the right edge and closes back.
        path.moveTo(0, (float) measuredHeight);
        path.lineTo(0, measuredHeight / 3);
        path.lineTo(measuredWidth / 3, 0);
        path.lineTo(measuredWidth, 0);
        path.close();
        path.setFillType(Path.FillType.WINDING);
    }

    public void setBgColor(int color) {
        paint.setColor(color);
        // postInvalidate lets this be called off the UI thread and still redraw with the new
        // color.
        postInvalidate();
    }

    public void setText(String text) {
        textView.setText(text);
    }
    public void setText(@StringRes int res) {
        textView.setText(res);
    }

    public void setTextSize(int size) {
        // Storing the size makes a later layoutRibbon keep it instead of the height-based default.
        this.textSize=size;
        textView.setTextSize(size);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
}
