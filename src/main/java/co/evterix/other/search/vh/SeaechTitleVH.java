/*
 * Holds one title text view for a search result row and fills it with the bean's name. ButterKnife
 * attaches the view in the constructor, so showTitle can only be used after construction.
 */
package co.evterix.other.search.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.other.search.bean.SearchBean;

import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

public class SeaechTitleVH extends ListRecyclerViewAdapter.BaseViewHolder {
    @BindView(2131429129)
    public TextView tvTitle;

    public SeaechTitleVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void showTitle(SearchBean searchBean){
        tvTitle.setText(searchBean.getName());
    }
}
