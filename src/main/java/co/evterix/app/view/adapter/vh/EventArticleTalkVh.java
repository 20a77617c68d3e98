/*
 * Displays one article card with cover, title and summary inside the article grid, and on a tap
 * logs the click and opens the article detail screen. bindData must run before any tap, since
 * onItemClick reads the talkItem it stores. The view fields and the click wiring are filled in by
 * ButterKnife.bind through the matching _ViewBinding class.
 */
package co.evterix.app.view.adapter.vh;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.map.R;
import co.evterix.talk.bean.TalkItem;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;

import app.util.ImageLoader;
import app.talk.link.TalkUrls;

public class EventArticleTalkVh extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_cover)
    public SimpleDraweeView img_cover;
    @BindView(co.evterix.app.R.id.title)
    public TextView title;
    @BindView(co.evterix.app.R.id.summary)
    public TextView summary;

    /**
     * Set by bindData and null until the first bind.
     */
    public TalkItem talkItem;
    public Context context;

    public EventArticleTalkVh(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }


    @OnClick(co.evterix.app.R.id.itemView)
    public void onItemClick() {

        // The position is reported 1-based from getAdapterPosition, along with the article id as
        // text, its title and the article address built by TalkUrls.
        AnalyticsManager.appClick("赛事-赛事资讯",
                talkItem.getArticleId() + "",
                talkItem.getTitle(),
                getAdapterPosition() + 1,
                TalkUrls.articleUrl(talkItem.getArticleId()));
        GActivityCenter.TalkDetailActivity()
                .articleId(talkItem.getArticleId())
                .start(context);
    }

    public void bindData(TalkItem talkItem) {
        this.talkItem = talkItem;

        ImageLoader.init();
        ImageLoader.load(talkItem.getCoverImg(), img_cover);

        // A null or empty title or subtitle is shown as an empty string.
        title.setText(TextUtils.isEmpty(talkItem.getTitle()) ? "" : talkItem.getTitle());
        summary.setText(TextUtils.isEmpty(talkItem.getSubTitle()) ? "" : talkItem.getSubTitle());

    }

}
