/*
 * Composite view that inflates a layout holding a ProgressBar and a StageCoverView overlay, then
 * binds both in the constructor. setMax splits the bar into equal stages by giving the cover the
 * fractions 1/max to (max-1)/max together with the cover colour. The other setters forward to the
 * children.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.base.R;

import java.util.ArrayList;
import java.util.List;

public class GradientProgressBar extends RelativeLayout {
    @BindView(R.id.pb)
    public ProgressBar pb;
    @BindView(R.id.pbCover)
    public StageCoverView pbCover;

    /**
     * Default cover colour; setCoverColor keeps it current, so a later setMax repaints with the
     * latest colour.
     */
    @ColorInt
    public int coverColor = Color.parseColor("#28282E");

    public GradientProgressBar(Context context) {
        this(context, null);
    }

    public GradientProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating must come before binding, because the binding looks up pb and pbCover among
        // the inflated children.
        inflate(context, R.layout.view_gradient_progress_view, this);
        ButterKnife.bind(this);
    }

    public ProgressBar getRealProgressBar() {
        return pb;
    }

    public void setCoverColor(int color) {
        coverColor = color;
        pbCover.setStageColor(color);
    }

    public void setMax(int max) {
        pb.setMax(max);
        List<Double> strinps = new ArrayList<>();
        // The (double) cast avoids integer division, which would make every ratio 0. For example,
        // max 4 gives 0.25, 0.5 and 0.75, while a max of 0 or 1 gives an empty list.
        for (int i = 1; i < pb.getMax(); i++) {
            strinps.add((double) i / pb.getMax());
        }

        pbCover.setStageColor(coverColor);
        pbCover.setStageRatios(strinps);
    }

    public void setProgress(int progress) {
        pb.setProgress(progress);
    }

}
