/*
 * Lists a brand's shoes in a paged list adapter, with a title row in front and, when there are six
 * or more shoes, a "more" row at the end. setShoes copies the input and inserts marker objects.
 * getItemType tells rows apart by the marker's class, and onCreateViewContentHolder builds the
 * matching holder for each type. Shoe rows show cover, name and rating and open a shoe page when
 * clicked. The "more" row opens the brand's shoe list, using the brand of the first shoe.
 */
package co.evterix.shoe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.shoe.R;
import co.evterix.shoe.R2;
import co.evterix.shoe.bean.BrandShoe;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.api.misc2.ImageUrls;
import app.util.ScreenUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BrandShoesAdapter extends ListRecyclerViewAdapter<ListRecyclerViewAdapter.BaseViewHolder, FooterView> {

    public List<BrandShoe> shoes = new ArrayList<>();

    public class MoreItem extends BrandShoe {
    }

    public class TitleItem extends BrandShoe {
    }

    public BrandShoesAdapter(Context context) {
        super(context);
    }

    // 设置数据
    public void setShoes(List<BrandShoe> shoes) {
        // A copy, so the marker inserts below do not change the caller's list.
        this.shoes = new ArrayList<>(shoes);

        this.shoes.add(0, new TitleItem());
        // The size check uses the caller's list, which has no title marker. For example, 6 shoes
        // give 8 rows (title, six shoes, more), while 5 shoes give 6 rows and no "more" row.
        if (shoes.size() >= 6) {
            this.shoes.add(new MoreItem());
        }
        notifyDataSetChanged();
    }

    public BrandShoe getItem(int position) {
        return shoes.get(position);
    }

    // 1: "more" footer item, 2: title header, 0: shoe
    @Override
    public int getItemType(int position) {
        // Types 1 and 2 depend only on the marker subclasses that setShoes adds; every other item
        // is treated as a shoe.
        if (getItem(position) instanceof MoreItem) {
            return 1;
        }
        if (getItem(position) instanceof TitleItem) {
            return 2;
        }
        return 0;


    }

    @Override
    public int getListCount() {
        return shoes.size();
    }

    @Override
    public void onBindViewContentHolder(BaseViewHolder viewHolder, final int position) {
        // Only shoe rows carry data; the title and "more" rows are static layouts.
        if (viewHolder instanceof ShoeVH) {
            BrandShoe mn = getItem(position);
            ShoeVH shoeHolder = (ShoeVH) viewHolder;
            shoeHolder.bind(mn);
        }

    }

    @Override
    public BaseViewHolder onCreateViewContentHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new MoreVH(parent);
        }
        if (viewType == 2) {
            return new TitleVH(parent);
        }

        return new ShoeVH(parent);
    }

    public class VH extends BaseViewHolder {
        public VH(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class MoreVH extends VH {

        public MoreVH(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_shoe_more, parent, false));
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.itemView)
        public void onItemView(View view) {
            // Position 1 is the first real shoe, because position 0 holds the title marker. The
            // "more" row exists only when there are at least six shoes, so that item is present.
            // The brand name goes into the route as it stands.
            int brandId = getItem(1).getBrandId();
            String brandName = getItem(1).getBrandName();
            TorvaDor.getInstance().startActivity(view.getContext(), "priradex://shoe_list?brand_id=" + brandId + "&brand_name=" + brandName);

        }
    }


    public class TitleVH extends VH {

        public TitleVH(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_shoe_title, parent, false));
            ButterKnife.bind(this, itemView);

        }

    }


    public class ShoeVH extends VH {
        @BindView(R2.id.iv_cover)
        public SimpleDraweeView iv_cover;
        @BindView(R2.id.tv_shoe_name)
        public TextView tv_shoe_name;
        @BindView(R2.id.iv_starting_tag)
        public ImageView iv_starting_tag;
        @BindView(R2.id.rating_shoe_comment)
        public RatingBar rating_shoe_comment;
        @BindView(R2.id.tv_shoe_score)
        public TextView tv_shoe_score;
        public BrandShoe shoe;

        public ShoeVH(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_shoe, parent, false));
            ButterKnife.bind(this, itemView);
            // The width fits two covers across the screen after 48dp of margins, and the height
            // keeps a 164:102 ratio. For example, a 1080px screen where 48dp is 144px gives width
            // (1080-144)/2 = 468 and height 468*102/164 = 291.
            int screenwith = ScreenUtils.getScreenWidth(iv_cover.getContext());
            int cardwidth = ScreenUtils.dp2px(48.0F);
            int width = (screenwith - cardwidth) / 2;
            iv_cover.getLayoutParams().width = width;
            iv_cover.getLayoutParams().height = (int) (width * 102.0F / 164.0F);
        }

        public void bind(BrandShoe mn) {
            this.shoe = mn;
            // Image processing suffix that buildThumbUrl combines with the cover image.
            String imgUrl = "!/fw/350/compress/true/rotate/auto/format/webp/quality/90";
            ImageLoader.display(ImageUrls.buildThumbUrl(mn.getCoverImg(), imgUrl), iv_cover);

            tv_shoe_name.setText(mn.getBrandName() + " " + mn.getShoeName());
            // With fewer than five comments the rating bar shows empty and the score text is
            // hidden; a zero average also hides the score.
            rating_shoe_comment.setRating(mn.getCommentCount() < 5 ? 0 : mn.getAvgScore());
            tv_shoe_score.setText(String.valueOf(mn.getAvgScore()));
            tv_shoe_score.setVisibility(mn.getAvgScore() == 0 || mn.getCommentCount() < 5 ? View.GONE : View.VISIBLE);


        }


        /**
         * Uses the shoe stored by the latest bind, so a recycled holder opens the shoe it
         * currently shows.
         */
        @OnClick(R2.id.itemView)
        public void onItem(View view) {
            TorvaDor.getInstance().startActivity(view.getContext(), "priradex://shoe?shoe_id=" + shoe.getShoeId());
        }
    }


}
