/*
 * View holder for the box under a feed that shows its run record, crew, link or attached user.
 * bind chooses between a compact text-only run row and the full box. For the full box it picks the
 * square or rounded image by feed type, loads the matching picture and sets a caption span taken
 * from a static cache keyed by feed id. Clicks on the image, box or caption reach onBoxClick,
 * which opens the record, user, crew or link for the stored feed and logs analytics for records
 * and links. bind must run before any click, because onBoxClick reads the feed it stored.
 */
package co.evterix.feed.ui.vh;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.CrewBean;
import co.evterix.app.bean.FeedLink;
import co.evterix.app.bean.User;
import co.evterix.app.domain.Feed;
import co.evterix.app.lisenter.URLOnClickListener;
import co.evterix.app.listener.FeedUserOnClickListener;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.feed.R;
import co.evterix.feed.R2;
import co.evterix.feed.widget.FeedTextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.api.misc2.ImageUrls;
import app.util.ScreenUtils;
import app.util.ImageLoader;
import app.util.QueryParams;
import app.feed.view.FeedListView;
import app.feed.page.PageHost;
import app.feed.text.FeedColors;
import app.feed.text.FeedSpans;
import app.clickspan.CrewClickListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DialogVH extends IVH {
    /**
     * Only checked for being a FeedListView, whose title tags the caption and the click analytics.
     */
    public Fragment fragment;


    @BindView(R2.id.tv_feed_memo)
    public FeedTextView tv_feed_memo;


    @BindView(R2.id.simple_run_style_layout)
    public View simple_run_style_layout;


    @BindView(R2.id.normal_style_layout)
    public View normal_style_layout;

    @BindView(R2.id.simple_run_style_text_view)
    public TextView simple_run_style_text_view;

    @BindView(R2.id.run_type_image_view)
    public ImageView run_type_image_view;

    @BindView(R2.id.iv_arrow)
    public ImageView iv_arrow;

    @BindView(R2.id.iv_dialog)
    public SimpleDraweeView iv_dialog;
    @BindView(R2.id.iv_dialog_round)
    public SimpleDraweeView iv_dialog_round;

    /**
     * A ConcurrentHashMap shared by all instances. A feed id's span is built once, and later binds
     * with the same fid reuse it even if that feed's fields differ.
     */
    public static Map<Long, Spannable> spannableCache = new ConcurrentHashMap<>();

    public Feed feed;


    public DialogVH(LayoutInflater layoutInflater, ViewGroup layout, PageHost host, Fragment fragment) {
        super(layoutInflater.inflate(R.layout.feed_dialog_v2, layout, false), host);
        ButterKnife.bind(this, itemView);
        this.fragment = fragment;
    }


    /**
     * Builds the caption by type: 1 and 7 give run data, 8 the crew, 9 the link and 5 the user in
     * groom. Any other type yields an empty string, which bind hides. With no run, both figures
     * stay 0, so a type 1 feed without run data still gets a span for 0 seconds and 0 meters; the
     * check only skips negative durations.
     */
    public static SpannableString buildSpannable(Feed f) {
        SpannableString spanString = new SpannableString("");

        int second = 0;
        int meter = 0;
        if (f.run != null) {
            second = f.run.second;
            meter = f.run.meter;
        }
        switch (f.type) {
            case 1:
            case 7:
                if (second >= 0) {
                    spanString = FeedSpans.buildRunDataSpan(second, meter, f.type);
                }
                break;
            case 8:
                spanString = FeedSpans.buildCrewSpan(f.crew);
                break;
            case 9:
                spanString = FeedSpans.buildLinkSpan(f.link);
                break;
            case 5: {
                spanString = FeedSpans.buildMyRunnerSpan(f.groom);
                break;
            }
            default:
                break;
        }
        return spanString;
    }

    public void bind(Feed feed) {
        this.feed = feed;

        //简要模式
        if (feed.run != null && feed.getImgs() != null && feed.getImgs().size() > 0 && !isDataEnabled()) {
            // Compact mode needs run data, at least one image and isDataEnabled() false. It shows
            // one text row and an icon instead of the box.
            normal_style_layout.setVisibility(View.GONE);
            simple_run_style_layout.setVisibility(View.VISIBLE);

            //设置字体内容
            String text = FeedSpans.buildRunDataText(feed.run.second, feed.run.meter, feed.type);
            simple_run_style_text_view.setText(text);

            // Only type 1 gets the outdoor icon; type 7 and every other type get the indoor one.
            run_type_image_view.setImageResource(feed.type == 1 ?
                            R.drawable.icon_feed_record_outdoor :
                            R.drawable.icon_feed_record_indoor);

        } else {
            normal_style_layout.setVisibility(View.VISIBLE);
            simple_run_style_layout.setVisibility(View.GONE);

            // With run data the box uses the record background and secondary text colour and hides
            // the arrow. Without it, the box gets the selectable background and primary text, and
            // the arrow is shown.
            if (feed.run != null) {
                tv_feed_memo.setTextColor(itemView.getResources().getColor
                        (R.color.TextSecondary));
                normal_style_layout.setBackgroundResource(R.drawable.bg_feed_record);
                iv_arrow.setVisibility(View.GONE);
            } else {
                tv_feed_memo.setTextColor(itemView.getResources().getColor
                        (R.color.TextPrimary));
                normal_style_layout.setBackgroundResource(R.drawable.sl_feed_box);
                iv_arrow.setVisibility(View.VISIBLE);
            }

            // Types 1 and 7 show the square image and every other type shows the rounded one.
            // INVISIBLE rather than GONE keeps the hidden image's space in the layout.
            switch (feed.type) {
                case 1:
                case 7: {
                    iv_dialog.setVisibility(View.VISIBLE);
                    iv_dialog_round.setVisibility(View.INVISIBLE);
                    break;
                }
                case 9: {
                    iv_dialog.setVisibility(View.INVISIBLE);
                    iv_dialog_round.setVisibility(View.VISIBLE);
                    break;
                }

                case 8:
                case 5: {
                    iv_dialog.setVisibility(View.INVISIBLE);
                    iv_dialog_round.setVisibility(View.VISIBLE);
                    break;
                }
                default: {
                    iv_dialog.setVisibility(View.INVISIBLE);
                    iv_dialog_round.setVisibility(View.VISIBLE);
                    break;
                }
            }

            // Resets the corner radius and paddings on the chosen image before the per-type
            // switch, because a recycled holder may still carry the 10 dp padding set for run
            // records. This radius is 5 px, while the crew and link cases below use 5 dp.
            SimpleDraweeView iv = (feed.type != 1 && feed.type != 7) ? iv_dialog_round : iv_dialog;


            iv.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(5));
            iv.setPadding(0, 0, 0, 0);
            tv_feed_memo.setPadding(ScreenUtils.dp2px(7), 0, 0, 0);


            // Sets the picture; each case reassigns iv to the same image the visibility switch
            // showed.
            switch (feed.type) {
                case 1:
                case 7: {
                    iv = iv_dialog;
                    iv.setImageResource(feed.type == 1 ?
                            R.drawable.icon_feed_record_outdoor2 :
                            R.drawable.icon_feed_record_indoor2);
                    // padding 10dp
                    int padding = ScreenUtils.dp2px(10);
                    iv.setPadding(padding, padding, padding, padding);
                    tv_feed_memo.setPadding(0, 0, 0, 0);
                    break;
                }
                case 8: {
                    iv = iv_dialog_round;
                    CrewBean crew = feed.crew;
                    // feed.crew must be non-null for a type 8 feed.
                    iv.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(dpToPx(5.0F)));

                    iv.getHierarchy().setPlaceholderImage(R.drawable.pic_feed_default_crew_150x150);

                    // The placeholder is set first, and the crew face is loaded only when the
                    // thumbnail URL built from it is non-empty; otherwise the placeholder remains.
                    if (!TextUtils.isEmpty(ImageUrls.buildThumbUrl(crew.getFaceurl(),
                            "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"))) {
                        iv.setImageURI(ImageUrls.buildThumbUrl(crew.getFaceurl(),
                                "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"));
                    }
                    break;
                }

                case 9: {
                    iv = iv_dialog_round;
                    iv.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(dpToPx(5.0F)));
                    FeedLink link = feed.link;
                    // A link without a thumbnail gets no image URI here.
                    if (link.getThumb() != null) {
                        String thumbUrl = ImageUrls.buildThumbUrl(link.getThumb(),
                                "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90");
                        iv.setImageURI(thumbUrl);
                    }
                    break;
                }


                case 5: {
                    iv = iv_dialog_round;
                    User user = feed.groom;
                    // The border colour follows gender: 1 maps to mention colour 1 and any other
                    // value to 2. Both calls modify the current rounding params, so they build on
                    // the 5 px radius set above.
                    iv.getHierarchy().setRoundingParams(iv.getHierarchy().getRoundingParams().setBorderColor(FeedColors.getMentionColor(user.gender == 1 ? 1 : 2)));
                    iv.getHierarchy().setRoundingParams(iv.getHierarchy().getRoundingParams().setBorderWidth(dpToPx(2.0F)));
                    // The default avatar is requested from resources first, then the face URL with
                    // the 200x200 webp suffix appended.
                    ImageLoader.getInstance().display("res://drawable-xhdpi/"+R.drawable.avatar_default_square,iv);
                    ImageLoader.getInstance().display(user.getFaceurl()
                            + "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90",iv);
                    break;
                }
                default: {
                    // Unknown types end with both images invisible.
                    iv_dialog_round.setVisibility(View.INVISIBLE);
                    break;
                }

            }


            Spannable spanString;

            // Looks up the fid before building, so each span is built once per id across all
            // holders.
            if (spannableCache.containsKey(feed.fid)) {
                spanString = spannableCache.get(feed.fid);
            } else {
                spanString = buildSpannable(feed);
                spannableCache.put(feed.fid, spanString);
            }


            // Tags caption link clicks with the list's title for analytics.
            if (fragment instanceof FeedListView) {
                tv_feed_memo.setAnalyticsFrom(((FeedListView) fragment).getTitle());
            }

            // An empty caption, as produced for unknown types, removes the caption row.
            if (TextUtils.isEmpty(spanString)) {
                tv_feed_memo.setVisibility(View.GONE);

            } else {
                tv_feed_memo.setVisibility(View.VISIBLE);
                tv_feed_memo.setUrlColor(FeedColors.getCustomClickTextColor());
                tv_feed_memo.setText(spanString);
            }


        }
    }

    /**
     * Dispatches on the bound feed's type; types other than 1, 5, 7, 8 and 9 do nothing. Each
     * branch creates a throwaway listener and calls it directly with the clicked view.
     */
    @OnClick({R2.id.iv_dialog, R2.id.dialog_view, R2.id.tv_feed_memo})
    public void onBoxClick(final View view) {
        Feed f = feed;
        int type = f.type;
        long fid = f.fid;
        switch (type) {
            case 1:
            case 7: {
                // uid is 0 when the feed has no user.
                RecordClickListener recordClickListener = new RecordClickListener(fid, f.user == null ? 0 : f.user.uid, type);
                recordClickListener.onClick(view);

                if (fragment instanceof FeedListView) {
                    // The event is logged only inside a FeedListView and is labelled with its
                    // title.
                    new AnalyticsManager.Builder<>(new AnalyticsProperty.FEED_RUNDATA_CLICK(((FeedListView) fragment).getTitle(), "跑步数据")).buildTrackV2("feed_rundata_click");
                }
                break;
            }

            case 5: {
                FeedUserOnClickListener l = new FeedUserOnClickListener(f.groom.getUid());
                l.onClick(view);
                break;
            }

            case 8: {
                CrewBean c = f.crew;
                CrewClickListener l = new CrewClickListener(c.getCrewid(), c.getNodeId());
                l.onClick(view);
                break;
            }
            case 9: {
                FeedLink link = f.link;
                URLOnClickListener l = new URLOnClickListener(link.getUrl(), true, "", "Feed");
                l.onClick(view);

                if (fragment instanceof FeedListView) {
                    new AnalyticsManager.Builder<>(new AnalyticsProperty.FEED_RUNDATA_CLICK(((FeedListView) fragment).getTitle(), "活动链接")).buildTrackV2("feed_rundata_click");
                }
                break;
            }
            default:
                break;
        }

    }


    /**
     * Opens the record page through the router, passing fid, uid and type as query parameters
     * after '?', then reports the click to analytics.
     */
    public class RecordClickListener implements View.OnClickListener {

        public long fid;
        public int uid;
        public int type;

        public RecordClickListener(long fid, int uid, int type) {
            this.fid = fid;
            this.uid = uid;
            this.type = type;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            QueryParams queryParams = new QueryParams();
            queryParams.put("fid", fid);
            queryParams.put("uid", uid);
            queryParams.put("type", type);
            TorvaDor.getInstance().startActivity(v.getContext(), "priradex://record?" + queryParams.toQueryString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
