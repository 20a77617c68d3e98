/*
 * Fills a ranking row from a ShoeNews and, on tap, opens the shoe through an app route and logs
 * the tap. bind stores the item and the typeId it receives as reason, and the click handler reads
 * both, so bind must run first. Unlike the followed-shoe row, the stars and score here do not
 * depend on comment count: the stars always take avgScore, and only a zero score hides the number.
 * A recommendation label row and a recommendation word line each show or hide based on recmType
 * and recmWord.
 */
package co.evterix.shoe.adapter.vh;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.shoe.R;
import co.evterix.shoe.R2;
import co.evterix.shoe.bean.ShoeNews;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.util.ImageLoader;
import app.util.ResourceUtils;

public class ShoeRankingVh extends ListRecyclerViewAdapter.BaseViewHolder{
    @BindView(R2.id.iv_shoe)
    public SimpleDraweeView iv_shoe;
    @BindView(R2.id.tv_shoe_name)
    public TextView tv_shoe_name;
    @BindView(R2.id.tv_shoe_comment)
    public TextView tv_shoe_comment;
    @BindView(R2.id.ll_shoe_score)
    public LinearLayout ll_shoe_score;
    @BindView(R2.id.rating_shoe_comment)
    public RatingBar rating_shoe_comment;
    @BindView(R2.id.tv_shoe_score)
    public TextView tv_shoe_score;
    @BindView(R2.id.ll_ranking_reason)
    public LinearLayout ll_ranking_reason;
    @BindView(R2.id.tv_ranking_reason)
    public TextView tv_ranking_reason;

    public ShoeNews shoeNews;
    public String reason;
    public Context context;

    public ShoeRankingVh(View itemView){
        super(itemView);
        this.context=itemView.getContext();
        ButterKnife.bind(this,itemView);
    }

    public void bind(ShoeNews shoeNews, int position,String typeId){
        this.shoeNews=shoeNews;
        // typeId is used only as the reason value in the click analytics event.
        this.reason = typeId;

        if (!TextUtils.isEmpty(this.shoeNews.coverImg)){
            ImageLoader.getInstance().display(this.shoeNews.coverImg + "!/fw/300/compress/true/rotate/auto/format/webp/quality/90", iv_shoe);
        } else {
            Glide.with(iv_shoe).clear(iv_shoe);
        }
        tv_shoe_name.setText(this.shoeNews.getBrandName()+" "+this.shoeNews.shoeName);
        rating_shoe_comment.setRating(this.shoeNews.avgScore);
        // Example: avgScore 0 gives empty stars and a hidden number; avgScore 4 gives four stars
        // and the value 8, because the text doubles avgScore.
        tv_shoe_score.setVisibility(this.shoeNews.avgScore==0? View.GONE:View.VISIBLE);
        tv_shoe_score.setText(String.valueOf(this.shoeNews.avgScore*2));

        // recmType 1 shows the by-priradex text and any other value shows shoe_add_like. A recmType
        // of 0 hides the whole row.
        tv_ranking_reason.setText(this.shoeNews.getRecmType()==1?ResourceUtils.getString(R.string.shoe_home_by_priradex):
                ResourceUtils.getString(R.string.shoe_add_like));
        // The label text is written before this check, so a recmType of 0 still puts the
        // shoe_add_like string into the hidden row.
        ll_ranking_reason.setVisibility(this.shoeNews.getRecmType()==0? View.GONE:View.VISIBLE);
        tv_shoe_comment.setText(this.shoeNews.getRecmWord());
        // A null or empty recmWord hides the line after setText has already written it.
        tv_shoe_comment.setVisibility(TextUtils.isEmpty(this.shoeNews.getRecmWord())? View.GONE:View.VISIBLE);
    }


    @OnClick({R2.id.itemView})
    public void onShoeInfoClick(){
        // Navigation is started before the analytics call, and the id is appended to the route as
        // the shoe_id query value.
        TorvaDor.getInstance().startActivity(context,"priradex://shoe?shoe_id="+shoeNews.getShoeId());

        AnalyticsManager.appClick("鞋库-排行-跑鞋详情", "","",
                shoeNews.getBrandName(), shoeNews.getShoeName(),
                reason, "");

    }

}
