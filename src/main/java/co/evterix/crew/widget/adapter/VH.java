/*
 * Holds the nine views of one row inflated from view_discover_crew. It has no bind logic:
 * ButterKnife fills its public fields, and code outside the class sets their contents.
 */
package co.evterix.crew.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.crew.R;
import co.evterix.crew.R2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

public class VH extends ListRecyclerViewAdapter.BaseViewHolder {
    /**
     * R2 ids are used in the annotations because annotation values must be compile-time constants,
     * which R ids are not in a library module.
     */
    @BindView(R2.id.iv_cover)
    public SimpleDraweeView iv_cover;
    @BindView(R2.id.iv_crew_certificate)
    public ImageView iv_crew_certificate;
    @BindView(R2.id.tv_name)
    public TextView tv_name;
    @BindView(R2.id.tv_location)
    public TextView tv_location;
    @BindView(R2.id.iv_discover_crew_icon)
    public ImageView iv_v_icon;
    @BindView(R2.id.bottom_line)
    public View bottom_line;
    @BindView(R2.id.tv_remark)
    public TextView tv_remark;
    @BindView(R2.id.tv_recommend)
    public TextView tv_recommend;
    @BindView(R2.id.ll_desc)
    public LinearLayout ll_desc;

    public VH(ViewGroup parent) {
        // Passing parent with false uses the parent's layout params without attaching, since
        // RecyclerView attaches item views itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_discover_crew, parent, false));
        ButterKnife.bind(this, itemView);
    }
}
