/*
 * Inflates the two-sided text row layout and binds its left and right text views through
 * ButterKnife. It exposes the inflated root and both views.
 */
package co.evterix.crew.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.crew.R;
import co.evterix.crew.R2;

public class CustomTwoSideTextViewHolder {

    @BindView(R2.id.tv_left)
    public TextView tv_left;
    @BindView(R2.id.tv_right)
    public TextView tv_right;

    public final View rootView;
    public CustomTwoSideTextViewHolder(LayoutInflater inflater) {
        // Inflated with no parent. tv_left and tv_right stay null until the bind below runs.
        rootView = inflater.inflate(R.layout.item_two_side_text, null);
        ButterKnife.bind(this, rootView);
    }

	public TextView getLeftTextView() {
		return tv_left;
	}

	public TextView getRightTextView() {
		return tv_right;
	}


}
