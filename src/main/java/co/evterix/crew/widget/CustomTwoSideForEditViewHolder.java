/*
 * Inflates the two-sided edit row layout and binds its left label and right edit field through
 * ButterKnife.
 */
package co.evterix.crew.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.crew.R;
import co.evterix.crew.R2;

public class CustomTwoSideForEditViewHolder {

    @BindView(R2.id.tv_left)
    public TextView textView_left;
    @BindView(R2.id.edit_right)
    public EditText edit_right;

    public final View rootView;

    public CustomTwoSideForEditViewHolder(LayoutInflater inflater) {
        // Inflated with no parent, so the root is not attached to anything here. The two fields
        // stay null until the bind on the next line.
        rootView = inflater.inflate(R.layout.item_two_side_edit, null);
        ButterKnife.bind(this, rootView);
    }

    public TextView getLeftTextView() {
        return textView_left;
    }

    public EditText getRightEditText() {
        return edit_right;
    }


}
