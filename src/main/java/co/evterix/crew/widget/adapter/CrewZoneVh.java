/*
 * Fills a full-width row that shows two talk items side by side, each with a cover, a title and a
 * source name. bindZones takes the row's zone and the whole list and hides the views of any slot
 * that has no talk item. It also sets a click handler for each filled slot, which opens the talk
 * through the router and reports, via trackItemClick, a position counted across all rows.
 */
package co.evterix.crew.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.PriradexEmojiTextView;
import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.bean.crew.CrewZone;
import co.evterix.talk.bean.TalkItem;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.api.misc2.ImageUrls;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.talk.link.TalkUrls;

import java.util.List;

public class CrewZoneVh extends ListRecyclerViewAdapter.BaseViewHolder {

    @BindView(R2.id.ll_item1)
    public LinearLayout ll_item1;
    @BindView(R2.id.iv_cover1)
    public SimpleDraweeView iv_cover1;
    @BindView(R2.id.tv_title1)
    public PriradexEmojiTextView tv_title1;
    @BindView(R2.id.tv_crew_name1)
    public TextView tv_crew_name1;

    @BindView(R2.id.ll_item2)
    public LinearLayout ll_item2;
    @BindView(R2.id.iv_cover2)
    public SimpleDraweeView iv_cover2;
    @BindView(R2.id.tv_title2)
    public PriradexEmojiTextView tv_title2;
    @BindView(R2.id.tv_crew_name2)
    public TextView tv_crew_name2;

    /**
     * Taken from the parent at construction and used to get the screen width on each bind.
     */
    public Context context;

    public CrewZoneVh(ViewGroup parent) {
        // With a null parent the XML root's layout params are dropped, so bindZones sets them
        // explicitly.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crew_zone, null));
        this.context = parent.getContext();
        ButterKnife.bind(this, itemView);
    }

    public void bindZones(CrewZone zone, List<CrewZone> list){
        // The row's index in the list, or -1 if the zone is not in it.
        final int index = list.indexOf(zone);

        // Set again on every bind to match the screen width.
        itemView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context), RelativeLayout.LayoutParams.WRAP_CONTENT));

        final TalkItem talk1 = zone.getTalkItem1();
        if (talk1 != null) {
            if (!TextUtils.isEmpty(talk1.getCoverImg())) {
                String localUri = ImageUrls.buildThumbUrl(talk1.getCoverImg(), "!/fw/350/compress/true/rotate/auto/format/webp/quality/90");
                ImageLoader.getInstance().display(localUri, iv_cover1);
            } else {
                // Clears the image so a recycled row does not keep showing the previous cover.
                iv_cover1.setImageURI((android.net.Uri) null);
            }
            tv_title1.setText(talk1.getTitle());
            tv_crew_name1.setText(talk1.getSourceName());
            ll_item1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TorvaDor.getInstance().startActivity(v.getContext(), TalkUrls.talkUrl(talk1));
                    // Positions are one-based over all items: row index 3 gives 7 for the left
                    // item and 8 for the right.
                    trackItemClick(index * 2 + 1,talk1.getTitle());
                }
            });
        }
        // Only the child views are hidden; the ll_item1 container itself stays visible.
        iv_cover1.setVisibility(talk1 == null ? View.GONE : View.VISIBLE);
        tv_title1.setVisibility(talk1 == null ? View.GONE : View.VISIBLE);
        tv_crew_name1.setVisibility(talk1 == null ? View.GONE : View.VISIBLE);

        final TalkItem talk2 = zone.getTalkItem2();
        if (talk2 != null) {
            if (!TextUtils.isEmpty(talk2.getCoverImg())) {
                String localUri = ImageUrls.buildThumbUrl(talk2.getCoverImg(), "!/fw/350/compress/true/rotate/auto/format/webp/quality/90");
                ImageLoader.getInstance().display(localUri, iv_cover2);
            } else {
                iv_cover2.setImageURI((android.net.Uri) null);
            }
            tv_title2.setText(talk2.getTitle());
            tv_crew_name2.setText(talk2.getSourceName());
            ll_item2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TorvaDor.getInstance().startActivity(v.getContext(), TalkUrls.talkUrl(talk2));
                    trackItemClick(index * 2 + 2,talk2.getTitle());
                }
            });
        } else {
            // Removes the handler so a recycled row without a second item does not open the
            // previous talk.
            ll_item2.setOnClickListener(null);
        }
        iv_cover2.setVisibility(talk2 == null ? View.GONE : View.VISIBLE);
        tv_title2.setVisibility(talk2 == null ? View.GONE : View.VISIBLE);
        tv_crew_name2.setVisibility(talk2 == null ? View.GONE : View.VISIBLE);

    }

    /**
     * The position is the one-based overall index computed by the caller.
     */
    public final void trackItemClick(int position, String title) {
        new AnalyticsManager.Builder()
                .property("文章名称", title)
                .property("位置", position)
                .buildTrack("跑团-跑团地带列表");
    }


}
