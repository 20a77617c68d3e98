/*
 * Search result row for an article whose views are bound by ArticleVH_ViewBinding; tapping the row
 * opens the article detail screen for articleId.
 */
package co.evterix.other.ui.search.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.evterix.other.R2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;

public class ArticleVH extends SearchBaseVH {

    public ArticleVH(View itemView) {
        super(itemView);
    }

    @BindView(R2.id.iv_cover)
    public SimpleDraweeView iv_cover;
    @BindView(R2.id.tv_title)
    public TextView tv_title;
    @BindView(R2.id.tv_sub_title)
    public TextView tv_sub_title;
    @BindView(R2.id.tv_read_count)
    public TextView tv_read_count;
    /**
     * Must hold a decimal integer string before the row is tapped; null or non-numeric text makes
     * Integer.parseInt throw NumberFormatException.
     */
    public String articleId;

    @OnClick(R2.id.itemView)
    public void onItemClick(View v) {
        GActivityCenter
                .TalkDetailActivity()
                .articleId(Integer.parseInt(articleId))
                .start(v.getContext());
    }

    @BindView(R2.id.view_line)
    public View view_line;
}
