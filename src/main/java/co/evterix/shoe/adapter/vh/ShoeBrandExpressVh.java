/*
 * Renders one brand tile in a list and routes taps on it. The constructor inflates the tile, binds
 * its views and fixes its width to a quarter of the screen. bind stores the brand and its adapter
 * position, and the click handler reads both later, so bind must run before any tap. A brand id of
 * -1 marks an "all brands" tile with a bundled icon and label that opens a brand-list route. Any
 * other id shows the brand's small icon, or a default, and opens the shoe list for that brand.
 */
package co.evterix.shoe.adapter.vh;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.shoe.R;
import co.evterix.shoe.R2;
import co.evterix.shoe.activity.ShoeListActivity;
import co.evterix.shoe.bean.ShoeBrand;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;

import app.util.ScreenUtils;
import app.util.ImageLoader;

public class ShoeBrandExpressVh extends RecyclerView.ViewHolder {
    @BindView(R2.id.iv_shoe_brand)
    public SimpleDraweeView iv_shoe_brand;
    @BindView(R2.id.notice_red_brand)
    public View notice_red_brand;
    @BindView(R2.id.tv_shoe_brand_name)
    public TextView tv_shoe_brand_name;

    public ShoeBrand brand;
    public Context context;
    public int position;

    public ShoeBrandExpressVh(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shoe_brand, parent, false));
        context = parent.getContext();
        ButterKnife.bind(this, itemView);

        // four brand items per screen width
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ScreenUtils.getScreenWidth(context) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(lp);
    }

    public void bind(ShoeBrand brand, int position) {
        this.brand = brand;
        // Kept for the click handler, which reports it one-based to analytics, so the first tile
        // logs as 1.
        this.position = position;

        // The -1 branch never reads the brand's icon URL or name, so that tile shows only local
        // resources.
        if (brand.getBrandId() == -1) {
            iv_shoe_brand.setImageResource(R.drawable.icon_shoe_all_brand);
            tv_shoe_brand_name.setText(R.string.shoe_all_brand);
        } else {
            // A null or empty small-icon URL falls back to the bundled default image instead of
            // leaving the image view unchanged.
            if (!TextUtils.isEmpty(brand.getBrandIconSmall())) {
                ImageLoader.getInstance().display(brand.getBrandIconSmall(), iv_shoe_brand);
            } else {
                iv_shoe_brand.setImageResource(R.drawable.icon_brand_icon_default);
            }

            tv_shoe_brand_name.setText(brand.getBrandName());
        }

        // This sits outside both branches, so the red notice mark follows isStarting on the
        // all-brands tile too.
        notice_red_brand.setVisibility(brand.isStarting() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R2.id.itemView)
    public void onBrand(View view) {
        // Uses the brand from the last bind call; a tap before bind finds brand null.
        if (brand.getBrandId() == -1) {
            TorvaDor.getInstance().startActivity(context, "priradex://shoe_brand_list");
        } else {


            // 埋点
            AnalyticsManager.appClick("鞋库-品牌", brand.getBrandId() + "", brand.getBrandName(), position + 1, "");

            // The receiving activity gets the id, the name and the small-icon URL under these
            // exact extra keys.
            Intent intent = new Intent(context, ShoeListActivity.class);
            intent.putExtra("brand_id", brand.getBrandId());
            intent.putExtra("brand_name", brand.getBrandName());
            intent.putExtra("brand_logo_url", brand.getBrandIconSmall());
            context.startActivity(intent);
        }
    }
}
