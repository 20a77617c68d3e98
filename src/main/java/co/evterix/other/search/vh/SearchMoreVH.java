/*
 * Binds a "more" footer row whose divider and label appear only when the result says more entries
 * exist. The click handler comes from outside through setClickListener.
 */
package co.evterix.other.search.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.other.R2;
import co.evterix.other.search.bean.SearchBean;

import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

public class SearchMoreVH extends ListRecyclerViewAdapter.BaseViewHolder {

    @BindView(R2.id.line)
    public View line;
    @BindView(R2.id.tv_more)
    public TextView tvMore;

    public View.OnClickListener clickListener;

    public SearchMoreVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setClickListener(View.OnClickListener listener){
        clickListener = listener;
    }

    public void bindMore(SearchBean t) {
        line.setVisibility(t.isMore() ? View.VISIBLE : View.GONE);
        tvMore.setVisibility(t.isMore() ? View.VISIBLE : View.GONE);
        // The name is stored as the view tag, where a listener that receives this view can read
        // which section was clicked.
        itemView.setTag(t.getName());
        // The listener must be set before bindMore. If it is null, any listener the view already
        // had is left in place.
        if(clickListener != null){
            itemView.setOnClickListener(clickListener);
        }
    }

}
