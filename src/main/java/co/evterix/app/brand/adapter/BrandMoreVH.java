package co.evterix.app.brand.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import co.evterix.app.R;
import co.evterix.app.brand.bean.BrandMore;

import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;
import com.torvador.TorvaDor;

/**
 * "More" row closing a brand section: opens the section's list page through the router; an empty
 * text keeps the layout's own.
 */
public class BrandMoreVH extends ListRecyclerViewAdapter.BaseViewHolder {

    public TextView tvMore;
    public View divider;

    public BrandMoreVH(View itemView) {
        super(itemView);
        tvMore = itemView.findViewById(R.id.tv_more);
        divider = itemView.findViewById(R.id.divider);
    }

    public void bind(BrandMore more) {
        if (!TextUtils.isEmpty(more.getMore())) {
            tvMore.setText(more.getMore());
        }
        divider.setVisibility(more.getDividerVisibility() ? View.VISIBLE : View.GONE);
        itemView.setOnClickListener(v -> TorvaDor.getInstance().startActivity(v.getContext(), more.getJumpUrl()));
    }
}
