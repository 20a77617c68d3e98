/*
 * Binds a row that shows at most one advert. bind keeps only the first advert of the list and
 * hides the whole row when there is none, and the click handler reads the kept advert.
 */
package co.evterix.crew.widget.adapter;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.PublicAdvert;
import co.evterix.crew.R2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;
import com.torvador.TorvaDor;

import app.api.misc2.ImageUrls;
import app.util.ImageLoader;

import java.util.List;

/**
 * Advert row at the top of the discover list: the first of the public adverts, opening its link
 * when tapped.
 */
public class CrewAdvertVh extends ListRecyclerViewAdapter.BaseViewHolder {
    @BindView(R2.id.iv_advert)
    public SimpleDraweeView iv_advert;

    public PublicAdvert advert;

    /**
     * Unlike ClubVH, it takes an already inflated view, so the adapter chooses the layout.
     */
    public CrewAdvertVh(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(List<PublicAdvert> adverts) {
        advert = adverts == null || adverts.isEmpty() ? null : adverts.get(0);
        itemView.setVisibility(advert == null ? View.GONE : View.VISIBLE);
        if (advert != null) {
            // The image url goes through ImageUrls.buildThumbUrl with a compression and format
            // suffix.
            ImageLoader.display(ImageUrls.buildThumbUrl(advert.getImgUrl(), "!/compress/true/rotate/auto/format/webp/quality/90"), iv_advert);
        }
    }

    @OnClick(R2.id.iv_advert)
    public void onAdvertClick(View view) {
        // A tap on a hidden row, or on an advert without a jumpUrl, does nothing.
        if (advert != null && !TextUtils.isEmpty(advert.jumpUrl)) {
            TorvaDor.getInstance().startActivity(view.getContext(), advert.jumpUrl);
        }
    }
}
