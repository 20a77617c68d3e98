/*
 * Renders one row of a user's shoe list. A row is either a shoe with its wear, distance and
 * retired state, or a plain "more" row when the shoe id is -1. The constructor inflates the row
 * and binds the widgets through ButterKnife. bindData maps a UserShoe onto them, and taps go to an
 * optional ItemClickListener supplied by the owner.
 */
package co.evterix.shoe.adapter.vh;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.shoe.R;
import co.evterix.shoe.R2;
import co.evterix.shoe.bean.UserShoe;

import com.facebook.drawee.view.SimpleDraweeView;

import app.api.misc2.ImageUrls;
import app.util.UnitConverter;

public class UserShoeListVh extends RecyclerView.ViewHolder {
    @BindView(R2.id.rl_content)
    public RelativeLayout rl_content;
    @BindView(R2.id.tv_more)
    public TextView tv_more;
    @BindView(R2.id.iv_shoe)
    public SimpleDraweeView iv_shoe;
    @BindView(R2.id.tv_shoe_name)
    public TextView tv_shoe_name;
    @BindView(R2.id.tv_shoe_remark)
    public TextView tv_shoe_remark;
    @BindView(R2.id.tv_shoe_distance)
    public TextView tv_shoe_distance;
    @BindView(R2.id.tv_is_used)
    public TextView tv_is_used;
    @BindView(R2.id.tv_shoe_distance_unit)
    public TextView tv_shoe_distance_unit;
    @BindView(R2.id.pb)
    public ProgressBar pb;
    @BindView(R2.id.tv_shoe_suggest)
    public TextView tv_shoe_suggest;

    @BindView(R2.id.tv_shoe_retire)
    public TextView tv_shoe_retire;
    @BindView(R2.id.rl_is_used)
    public RelativeLayout rl_is_used;

    public UserShoe shoe;
    public ItemClickListener listener;

    public Context context;

    public UserShoeListVh(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_user_shoe, parent, false));
        context = parent.getContext();
        ButterKnife.bind(this, itemView);
    }

    public void bindData(UserShoe shoe, int position) {
        this.shoe = shoe;

        // An id of -1 marks the placeholder row. None of the shoe widgets are touched for it,
        // because the whole content block is hidden further down.
        if (shoe.getShoeId() != -1) {
            // Self-defined shoes always get the default image, even when a cover URL is present.
            if (TextUtils.isEmpty(shoe.getCoverImg()) || shoe.getSelfDefined() == 1) {
                iv_shoe.setImageResource(R.drawable.img_shoe_default);
            } else {
                iv_shoe.setImageURI(
                        ImageUrls.buildThumbUrl(
                                shoe.getCoverImg(),
                                "!/fw/300/compress/true/rotate/auto/format/webp/quality/90"));
            }

            // Wear in percent of 900 km; any non-zero wear shows at least 9%
            int progress = shoe.allmeter / 9000;
            // Integer division drops anything under 9000. For example, allmeter 5000 gives 0,
            // which hides the bar while the distance text still shows. A value of 50000 gives 5,
            // which is raised to 9.
            if (progress != 0 && progress < 9) progress = 9;
            pb.setProgress(progress);
            // Above 85 the bar switches to the running drawable. For example, 800000 gives 88,
            // which also makes the suggest label visible further down.
            pb.setProgressDrawable(
                    context.getResources()
                            .getDrawable(
                                    progress > 85 ?
                                            R.drawable.progressbar_running :
                                            R.drawable.progressbar_blue));
            // Retired shoes (status 2) never show the bar, whatever their wear.
            pb.setVisibility(progress != 0 && shoe.status != 2 ? View.VISIBLE : View.GONE);

            if (TextUtils.isEmpty(shoe.getBrandName())) {
                tv_shoe_name.setText(shoe.getName());
            } else {
                tv_shoe_name.setText(shoe.getBrandName() + " " + shoe.getName());
            }

            tv_shoe_remark.setText(shoe.remark);
            tv_shoe_remark.setVisibility(TextUtils.isEmpty(shoe.remark) ? View.GONE : View.VISIBLE);
            rl_is_used.setVisibility(shoe.status == 2 ? View.GONE : View.VISIBLE);
            tv_shoe_retire.setVisibility(shoe.status == 2 ? View.VISIBLE : View.GONE);
            // The distance text is written only when there is some distance. Otherwise both
            // distance views are hidden below, so old text from a recycled row stays out of sight.
            if (shoe.getAllmeter() > 0) {
                tv_is_used.setText(R.string.has__used);
                tv_shoe_distance.setText(" " + UnitConverter.formatDistance(shoe.getAllmeter()) + " ");
            } else {
                tv_is_used.setText(R.string.shoe_unused);
            }
            tv_shoe_distance.setVisibility(shoe.getAllmeter() > 0 ? View.VISIBLE : View.GONE);
            tv_shoe_distance_unit.setVisibility(shoe.getAllmeter() > 0 ? View.VISIBLE : View.GONE);
            tv_shoe_suggest.setVisibility(progress > 85 ? View.VISIBLE : View.GONE);
        }

        // Runs for every item, so a recycled row switches correctly between the shoe layout and
        // the placeholder layout.
        rl_content.setVisibility(shoe.getShoeId() == -1 ? View.GONE : View.VISIBLE);
        tv_more.setVisibility(shoe.getShoeId() == -1 ? View.VISIBLE : View.GONE);
    }

    public void setListener (ItemClickListener listener){
        this.listener = listener;
    }

    @OnClick(R2.id.itemView)
    public void onItemClick(View view) {
        if(listener != null){
            listener.onClick();
        }
    }

    public interface ItemClickListener {
        void onClick();
    }
}
