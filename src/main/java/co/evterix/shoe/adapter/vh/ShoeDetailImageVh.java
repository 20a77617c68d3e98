/*
 * Shows one image of a shoe in a list row. bind builds a thumbnail URL from the image bean and
 * loads it. If the bean or its URL is missing, it shows the default shoe drawable instead.
 */
package co.evterix.shoe.adapter.vh;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.shoe.R;
import co.evterix.shoe.R2;
import co.evterix.shoe.bean.Shoe;

import app.api.misc2.ImageUrls;
import app.util.ImageLoader;

public class ShoeDetailImageVh extends RecyclerView.ViewHolder {
    @BindView(R2.id.iv_cover)
    public ImageView iv_cover;

    public ShoeDetailImageVh(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.shoe_item_detail_image, parent, false));
        parent.getContext();
        ButterKnife.bind(this, itemView);
    }

    public void bindImage(Shoe.ShoeColorsBean.ShoeImgsBean shoeImgsBean){
        // A null bean and an empty URL both take the fallback branch, so callers may pass null for
        // a missing image.
        if (shoeImgsBean!=null&&!TextUtils.isEmpty(shoeImgsBean.getImgUrl())){
            // The list holders use 300 in this same suffix; this holder asks for 1080.
            String imgUrl= ImageUrls.buildThumbUrl(shoeImgsBean.getImgUrl(),"!/fw/1080/compress/true/rotate/auto/format/webp/quality/90");
            ImageLoader.display(imgUrl,iv_cover);
        }else {
            iv_cover.setImageResource(R.drawable.img_shoe_default);
        }

    }
}
