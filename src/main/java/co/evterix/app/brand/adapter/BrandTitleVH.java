/*
 * Shows a brand section's title. The constructor finds the title view once, and bind copies the
 * BrandTitle's text into it each time the row is bound.
 */
package co.evterix.app.brand.adapter;

import android.view.View;
import android.widget.TextView;

import co.evterix.app.R;
import co.evterix.app.brand.bean.BrandTitle;

import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

/**
 * Title row of a brand section.
 */
public class BrandTitleVH extends ListRecyclerViewAdapter.BaseViewHolder {

    public TextView tvTitle;

    public BrandTitleVH(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
    }

    public void bind(BrandTitle title) {
        tvTitle.setText(title.getTitle());
    }
}
