/*
 * Builds, in code, one row of a wheel picker: a FrameLayout holding a centred horizontal
 * LinearLayout with an optional icon followed by single-line text. Every constructor calls
 * initLayout, which creates both children and keeps them in fields so setImage and setText can
 * update them later.
 */
package co.evterix.app.widget.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ScreenUtils;

public class WheelItem extends FrameLayout {
    public ImageView imageView;
    public TextView textView;

    public WheelItem(Context context) {
        super(context);
        initLayout();
    }

    public final void initLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        // The row height is 45 dp converted to pixels, while the padding and margin below are raw
        // pixel values.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                ScreenUtils.dp2px(45.0F));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(20, 20, 20, 20);
        linearLayout.setGravity(Gravity.CENTER);
        addView(linearLayout, layoutParams);

        imageView = new ImageView(getContext());
        imageView.setTag(100);
        // The icon stays hidden and takes no space until setImage makes it visible.
        imageView.setVisibility(GONE);
        LayoutParams imageLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        imageLp.rightMargin = 20;
        linearLayout.addView(imageView, imageLp);

        textView = new TextView(getContext());
        textView.setTag(101);
        // Long text is cut to one line with an ellipsis at the end instead of wrapping and growing
        // the row.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine();
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        LayoutParams textLp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        linearLayout.addView(textView, textLp);
    }

    public void setImage(int imgResId) {
        imageView.setVisibility(VISIBLE);
        imageView.setImageResource(imgResId);
    }

    public void setText(CharSequence charSequence) {
        textView.setText(charSequence);
    }

    @SuppressWarnings("unused")
    public WheelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    @SuppressWarnings("unused")
    public WheelItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }
}
