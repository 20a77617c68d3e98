/*
 * A RecyclerView row holder whose text, check icon and divider fields are filled by the matching
 * ViewBinding from the row's item view.
 */
package co.evterix.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import co.evterix.app.R;

public class BottomDialog$ItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_content)
    public TextView content;
    @BindView(R.id.iv_check)
    public ImageView iv_check;
    @BindView(R.id.divider)
    public View divider;

    /**
     * Passes the row's item view to the ViewHolder constructor.
     */
    protected BottomDialog$ItemHolder(View itemView) {
        super(itemView);
    }
}
