/*
 * Shows a recommended shoe tile and opens its detail screen on tap. Unlike the row holders, it
 * inflates its own layout from the parent. The tile has a cover image, a name and a starting
 * badge. bind stores the ShoeNews whose id the click handler later reads, so a tap must follow
 * bind.
 */
package co.evterix.shoe.adapter.vh;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.shoe.R;
import co.evterix.shoe.R2;
import co.evterix.shoe.activity.ShoeDetailActivityV2;
import co.evterix.shoe.bean.ShoeNews;

import com.facebook.drawee.view.SimpleDraweeView;

import app.api.misc2.ImageUrls;
import app.util.ImageLoader;

public class ShoeRecommendChangeVh extends RecyclerView.ViewHolder {
    @BindView(R2.id.tv_shoe_name)
    public TextView tv_shoe_name;
    @BindView(R2.id.iv_cover)
    public SimpleDraweeView iv_cover;
    @BindView(R2.id.iv_shoe_starting)
    public ImageView iv_shoe_starting;

    public ShoeNews shoeNews;
    public ShoeRecommendChangeVh(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shoe_recommend_change, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bind(ShoeNews shoeNews, int position){
        this.shoeNews=shoeNews;
        // A null or empty cover URL shows the bundled default shoe image; otherwise the URL is
        // passed through ImageUrls.buildThumbUrl with the 300-width suffix.
        if (!TextUtils.isEmpty(this.shoeNews.getShoeCoverImg())){
            String imgUrl = ImageUrls.buildThumbUrl(this.shoeNews.getShoeCoverImg(), "!/fw/300/compress/true/rotate/auto/format/webp/quality/90");
            ImageLoader.display(imgUrl, iv_cover);
        }else {
            iv_cover.setImageResource(R.drawable.img_shoe_default);
        }
        tv_shoe_name.setText(this.shoeNews.getBrandName()+" "+this.shoeNews.shoeName);

        // Only an isStarting value of exactly 1 shows the badge.
        iv_shoe_starting.setVisibility(this.shoeNews.getIsStarting()== 1 ? View.VISIBLE : View.GONE);
    }


    @OnClick(R2.id.itemView)
    public void onShoeClick(View v){
        // The context comes from the tapped view, because this holder keeps no context field.
        Intent intent = new Intent(v.getContext(), ShoeDetailActivityV2.class);
        intent.putExtra("shoe_id", shoeNews.getShoeId());
        v.getContext().startActivity(intent);
    }
}
