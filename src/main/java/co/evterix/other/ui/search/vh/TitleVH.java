package co.evterix.other.ui.search.vh;

import android.widget.TextView;

import butterknife.BindView;

import co.evterix.other.R2;

/**
 * Section title row with a single bound TextView.
 */
public class TitleVH extends SearchBaseVH{

    @BindView(R2.id.textView)
    public TextView textView;
}
