/*
 * Section header row in the search list holding one TextView, bound by TitleVH_ViewBinding.
 */
package co.evterix.other.ui.search.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import co.evterix.other.R2;

public class TitleVH extends SearchBaseVH{

    public TitleVH(View itemView) {
        super(itemView);
    }

    @BindView(R2.id.textView)
    public TextView textView;
}
