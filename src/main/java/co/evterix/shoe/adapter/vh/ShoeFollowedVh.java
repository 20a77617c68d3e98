/*
 * Fills a followed-shoe row from a Shoe and opens that shoe's detail screen on tap. The caller
 * supplies the row view, which is bound in the constructor. bind stores the shoe, and the click
 * handler later reads its id, so bind must come before any tap. Review data drives visibility: a
 * zero comment count hides the score block and shows a no-comment label. Fewer than five comments
 * keep the stars at zero and hide the numeric score.
 */
package co.evterix.shoe.adapter.vh;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.shoe.R;
import co.evterix.shoe.R2;
import co.evterix.shoe.activity.ShoeDetailActivityV2;
import co.evterix.shoe.bean.Shoe;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.util.ImageLoader;
import app.util.ResourceUtils;

public class ShoeFollowedVh extends ListRecyclerViewAdapter.BaseViewHolder {
    @BindView(R2.id.iv_shoe)
    public SimpleDraweeView iv_shoe;
    @BindView(R2.id.tv_shoe_name)
    public TextView tv_shoe_name;
    @BindView(R2.id.tv_shoe_re_count)
    public TextView tv_shoe_re_count;
    @BindView(R2.id.ll_shoe_score)
    public LinearLayout ll_shoe_score;
    @BindView(R2.id.rating_shoe_comment)
    public RatingBar rating_shoe_comment;
    @BindView(R2.id.tv_shoe_score)
    public TextView tv_shoe_score;
    @BindView(R2.id.tv_shoe_use_count)
    public TextView tv_shoe_use_count;
    @BindView(R2.id.iv_shoe_starting)
    public ImageView iv_shoe_starting;

    public Shoe shoe;
    public Context context;

    public ShoeFollowedVh(View itemView){
        super(itemView);
        this.context=itemView.getContext();
        ButterKnife.bind(this,itemView);
    }

    public void bind(Shoe shoe, int position){
        this.shoe=shoe;

        // The processing suffix is appended by plain concatenation here, whereas
        // ShoeRecommendChangeVh passes it through ImageUrls.buildThumbUrl.
        if (!TextUtils.isEmpty(this.shoe.coverImg)){
            ImageLoader.getInstance().display(this.shoe.coverImg + "!/fw/300/compress/true/rotate/auto/format/webp/quality/90", iv_shoe);
        } else {
            Glide.with(iv_shoe).clear(iv_shoe);
        }
        tv_shoe_name.setText(this.shoe.getBrandName()+" "+this.shoe.shoeName);
        // With commentCount 0 the whole score block is hidden, whatever the rating and score lines
        // below set.
        ll_shoe_score.setVisibility(this.shoe.commentCount==0?View.GONE:View.VISIBLE);
        tv_shoe_re_count.setText(this.shoe.commentCount==0? ResourceUtils.getString(R.string.no_comment):ResourceUtils.getString(R.string.shoe_xx_reviews,this.shoe.commentCount));
        // the score is only shown once there are at least five comments
        rating_shoe_comment.setRating(this.shoe.commentCount<5?0:this.shoe.avgScore);
        // Example: 7 comments with avgScore 4 show four stars and the score; 3 comments with
        // avgScore 4 show zero stars and no score; avgScore 0 hides the score at any count.
        tv_shoe_score.setVisibility(this.shoe.avgScore==0||this.shoe.commentCount<5? View.GONE:View.VISIBLE);
        // The text is set even while the view is hidden, and it holds avgScore doubled, so an
        // avgScore of 4 yields the value 8.
        tv_shoe_score.setText(String.valueOf(this.shoe.avgScore*2));
        tv_shoe_use_count.setText(ResourceUtils.getString(R.string.shoe_use_count,this.shoe.addCount));
        // Only an isStarting value of exactly 1 shows the badge; every other value hides it.
        iv_shoe_starting.setVisibility(this.shoe.getIsStarting()==1? View.VISIBLE:View.GONE);
    }

    @OnClick({R2.id.itemView})
    public void onShoeInfoClick(){
        Intent intent = new Intent(context, ShoeDetailActivityV2.class);
        // Reads the shoe stored by bind; the detail activity receives the id under the shoe_id
        // extra key.
        intent.putExtra("shoe_id", shoe.getShoeId());
        context.startActivity(intent);
    }
}
