/*
 * Binds one tag row of a feed search list to a FeedTagBean and sends "more" and "all results" taps
 * to a SearchListener. The constructor inflates the row and lets ButterKnife fill the view fields
 * and click handlers. After that, bind must run before either click method, because both read the
 * stored feedTag and listener. The tag type string drives almost everything: which icon view
 * shows, the card colour, the description text, the label in the empty-results tip and the index
 * reported on a "more" tap.
 */
package co.evterix.app.ui.picture.adapter.vh;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import app.api.misc2.ImageUrls;
import co.evterix.app.bean.FeedTagBean;
import app.util.ResourceUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import org.json.JSONObject;

public class FeedTagVh extends ListRecyclerViewAdapter.BaseViewHolder {
    /**
     * Taken from the item view in the constructor; used to read colours in bind.
     */
    public Context context;
    @BindView(R.id.iv_tag_model_title)
    public TextView ivTagModelTitle;
    @BindView(R.id.ll_tag)
    public LinearLayout llTag;
    @BindView(R.id.ll_tag_model_more)
    public LinearLayout llTagModelMore;
    @BindView(R.id.iv_tag_type)
    public SimpleDraweeView ivTagType;
    @BindView(R.id.iv_default_run)
    public ImageView iv_default_run;
    @BindView(R.id.iv_tag_user)
    public SimpleDraweeView ivTagUser;
    @BindView(R.id.iv_tag_name)
    public TextView ivTagName;
    @BindView(R.id.iv_tag_describe)
    public TextView ivTagDescribe;
    @BindView(R.id.rl_empty)
    public RelativeLayout rl_empty;
    @BindView(R.id.tv_empty_tip)
    public TextView tv_empty_tip;
    @BindView(R.id.tv_all_result)
    public TextView tv_all_result;
    @BindView(R.id.cardview)
    public CardView cardview;

    /**
     * Both fields are set only by bind and read by the click handlers, so they describe the most
     * recently bound tag.
     */
    public SearchListener listener;
    public FeedTagBean feedTag;

    /**
     * The index is the type position worked out in onMoreClick, or 0 from the "all results" tap.
     */
    public interface SearchListener {
        void onSearch(int index);
        void onDefaultSearch(int index);
    }

    public FeedTagVh(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView; passing true would add it to
        // the parent twice.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_tag, parent, false));
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }

    @OnClick(R.id.ll_tag_model_more)
    public void onMoreClick () {
        if (listener != null) {
            // maps the tag type to the index passed to the listener
            int index = 0;
            // Worked example: type "shoe" gives 5 and type "user" gives 6, while any unlisted type
            // keeps 0, the same index the "all results" tap sends.
            switch (feedTag.getType()) {
                case "media_topic":
                    index = 1;
                    break;
                case "trip_race":
                    index = 2;
                    break;
                case "domain":
                    index = 3;
                    break;
                case "shoe_brand":
                    index = 4;
                    break;
                case "shoe":
                    index = 5;
                    break;
                case "user":
                    index = 6;
                    break;
                default:
                    break;
            }
            // The same index goes to one of two callbacks, chosen by the bean's default-search
            // flag.
            if (!feedTag.isDefaultSearch()) {
                listener.onSearch(index);
            } else {
                listener.onDefaultSearch(index);
            }
        }
    }

    @OnClick(R.id.tv_all_result)
    public void onAllResultClick () {
        if (listener != null) {
            listener.onSearch(0);
        }
    }

    /**
     * A null bean returns at once and leaves the row showing its previous content.
     */
    public void bind(FeedTagBean feedTag, SearchListener listener) {
        if (feedTag == null) {
            return;
        }
        this.feedTag = feedTag;
        this.listener = listener;
        ivTagModelTitle.setText(TextUtils.isEmpty(feedTag.getModelTitle()) ? "" : feedTag.getModelTitle());
        // Falls back from name to keyword to an empty string.
        ivTagName.setText(TextUtils.isEmpty(feedTag.getName()) ? (TextUtils.isEmpty(feedTag.getKeyword()) ? "" : feedTag.getKeyword()): feedTag.getName());
        // Only state 2 builds the tip text, using the type label from getOtherTypeLabel; any other
        // value clears it.
        tv_empty_tip.setText(this.feedTag.getShowNoResults() == 2 ? "没有找到相关"+getOtherTypeLabel()+"，查看" : "");
        ivTagModelTitle.setVisibility(TextUtils.isEmpty(feedTag.getModelTitle()) ? View.GONE: View.VISIBLE);
        // The tag block shows only for a plain result: no model title, no "more" link and a
        // no-results state of 0.
        llTag.setVisibility((TextUtils.isEmpty(feedTag.getModelTitle()) && !feedTag.isShowMore() && feedTag.getShowNoResults() == 0) ? View.VISIBLE : View.GONE);
        llTagModelMore.setVisibility((TextUtils.isEmpty(feedTag.getType()) || !feedTag.isShowMore()) ? View.GONE : View.VISIBLE);
        // Example: state 1 shows the empty panel with blank tip text and no "all results" link,
        // while state 2 shows both with the tip filled.
        rl_empty.setVisibility(feedTag.getShowNoResults() != 0 ? View.VISIBLE : View.GONE);
        tv_all_result.setVisibility(feedTag.getShowNoResults() == 2 ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(feedTag.getType())) {
            return;
        }
        // Hidden by default and shown again below only for image types that have no image.
        iv_default_run.setVisibility(View.GONE);
        switch (feedTag.getType()) {
            case "media_topic":
            case "trip_race":
            case "domain":
                ivTagType.setVisibility(View.VISIBLE);
                ivTagUser.setVisibility(View.GONE);
                // Picks the icon from the three grouped types: media_topic, trip_race, else
                // domain.
                ivTagType.setImageResource(feedTag.getType().equals("media_topic") ? R.drawable.icon_feed_tag_media_topic : (feedTag.getType().equals("trip_race") ? R.drawable.icon_feed_tag_race: R.drawable.icon_feed_tag_domain));
                break;
            case "shoe_brand":
            case "shoe":
            case "user":
                ivTagUser.setVisibility(View.VISIBLE);
                ivTagType.setVisibility(View.GONE);
                if (TextUtils.isEmpty(feedTag.getImage())) {
                    iv_default_run.setVisibility(View.VISIBLE);
                } else {
                    ivTagUser.setImageURI(ImageUrls.appendParams(feedTag.getImage(), "!/fw/300/compress/true/rotate/auto/format/webp/quality/90"));
                }
                break;
            default:
                ivTagUser.setImageResource(R.drawable.icon_feed_tag_add);
                ivTagUser.setVisibility(View.VISIBLE);
                ivTagType.setVisibility(View.GONE);
                break;
        }
        // Only "shoe" cards get a white background; every other type uses the card cell colour.
        cardview.setCardBackgroundColor(context.getResources().getColor(feedTag.getType().equals("shoe") ? R.color.white : R.color.CardCellBackground));
        // The JSONObject constructor throws JSONException on malformed extraInfo; the catch logs
        // it and leaves the describe view visible with its earlier text.
        try {
            ivTagDescribe.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(feedTag.getType()) && feedTag.getType().equals("shoe")) {
                // A shoe with empty extraInfo clears the text.
                if (!TextUtils.isEmpty(feedTag.getExtraInfo())) {
                    JSONObject json = new JSONObject(feedTag.getExtraInfo());
                    String brandName = json.optString("brandName");
                    ivTagDescribe.setText(TextUtils.isEmpty(brandName) ? "" : brandName);
                } else {
                    ivTagDescribe.setText("");
                }
            } else if (!TextUtils.isEmpty(feedTag.getType()) && feedTag.getType().equals("user")) {
                ivTagDescribe.setText("ID " + feedTag.getItemId());
            } else if (!TextUtils.isEmpty(feedTag.getType()) && feedTag.getType().equals("media_topic")) {
                ivTagDescribe.setVisibility(View.GONE);
            } else {
                // Prefers itemDesc over keyword, and is empty when both are empty.
                ivTagDescribe.setText((!TextUtils.isEmpty(feedTag.getKeyword()) || !TextUtils.isEmpty(feedTag.getItemDesc())) ? (TextUtils.isEmpty(feedTag.getItemDesc()) ? feedTag.getKeyword() : feedTag.getItemDesc()) : "");
                // Example: a trip_race tag with an itemDesc still gets its text set, but the view
                // is hidden.
                ivTagDescribe.setVisibility((!TextUtils.isEmpty(feedTag.getKeyword()) || !TextUtils.isEmpty(feedTag.getItemDesc())) && (TextUtils.isEmpty(feedTag.getType()) || !feedTag.getType().equals("trip_race")) ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from the "user" label, so "user" and any type not listed below return it. Callers
     * must make sure the bean has a non-null type.
     */
    public final String getOtherTypeLabel () {
        String typeName = ResourceUtils.getString(R.string.other_user, new Object[0]);
        if (feedTag.getType().equals("media_topic")) {
            typeName = ResourceUtils.getString(R.string.other_topic, new Object[0]);
        } else if (feedTag.getType().equals("trip_race")) {
            typeName = ResourceUtils.getString(R.string.other_match, new Object[0]);
        } else if (feedTag.getType().equals("domain")) {
            typeName = ResourceUtils.getString(R.string.other_route, new Object[0]);
        } else if (feedTag.getType().equals("shoe_brand")) {
            typeName = ResourceUtils.getString(R.string.other_brand, new Object[0]);
        } else if (feedTag.getType().equals("shoe")) {
            typeName = ResourceUtils.getString(R.string.other_shoes, new Object[0]);
        }
        return typeName;
    }
}
