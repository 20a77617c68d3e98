// Stand-in for the maker's pull-up refresh library (com.rallaria.pullupswiperefreshlayout): FooterView is the
// load-more row under a list, a spinner and a line of text.
package com.rallaria.pullupswiperefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class FooterView extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView textView;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        int padding = size / 2;
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        textView.setText(co.evterix.app.R.string.pullup_loading);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Shows or hides the spinner (a View visibility) and sets the text. */
    public void setProgressAndText(int progressVisibility, String text) {
        progressBar.setVisibility(progressVisibility);
        textView.setText(text);
    }
}
