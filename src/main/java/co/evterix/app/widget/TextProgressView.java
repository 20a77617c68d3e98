/*
 * Shows a progress bar with a percentage label. The constructor inflates the layout once and binds
 * both views through ButterKnife, and setProgress updates the bar and the label together.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;

public class TextProgressView extends FrameLayout {

    @BindView(R.id.progressbar_train_progress)
    public ProgressBar progressBar;

    @BindView(R.id.textview_train_progress_str)
    public TextView textView;

    public TextProgressView(Context context) {
        this(context, null);
    }

    public TextProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflated without a parent, so the layout file's root layout params are dropped and
        // addView gives the root the frame's defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.text_progress_layout, null, false);
        addView(view);
        // Fills progressBar and textView from the inflated view; the returned unbinder is not
        // kept.
        ButterKnife.bind(this, view);
    }

    public void setMax(int max) {
        progressBar.setMax(max);
    }

    public void setProgress(int currentStep) {
        progressBar.setProgress(currentStep);

        // Integer division rounds down, so step 7 of 30 gives 23; the max must be nonzero or the
        // division throws.
        String percent = currentStep * 100 / progressBar.getMax() + "";
        textView.setText(getContext().getString(R.string.home_item3_trian_finished_precent, percent) + "%");
    }

}
