/*
 * Backs a ListView of shoes, where each row shows a cover image, brand and name, review count,
 * star rating, score, how many users added the shoe, and badges. getView reuses convertView and
 * keeps the found views in an ItemListAdapter.ViewHolder stored as the view's tag. Each bind sets
 * a fresh click listener that forwards the position to the ItemClickListener given through
 * setListener. setShoes and the two-argument constructor store the given list itself.
 */
package co.evterix.shoe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import co.evterix.shoe.R;
import co.evterix.shoe.bean.Shoe;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui.adapter.ItemListAdapter;
import app.api.misc2.ImageUrls;
import app.rx.ItemClickListener;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ShoeListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Shoe> shoes = new ArrayList<>();
    /**
     * Must be set before rows are tapped, since the click handler calls it without a null check;
     * clearListener sets it back to null.
     */
    private ItemClickListener listener;

    public ShoeListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        new Gson();
    }

    public List<Shoe> getShoes() {
        return shoes;
    }

    public void clearListener() {
        if (null != listener) {
            listener = null;
        }
    }

    @Override
    public int getCount() {
        return shoes.size();
    }

    @Override
    public Object getItem(int position) {
        return shoes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 1, which matches the single type counted by getViewTypeCount.
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            if (null == convertView) {
                LinearLayout rl = new LinearLayout(parent.getContext());
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(15));
                rl.setLayoutParams(lp);
                convertView = rl;
            }
            return convertView;
        } else {
            ItemListAdapter.ViewHolder holder;
            // A new row is inflated and gets its holder attached as its tag; a recycled row gets
            // its holder back from the tag, so the lookups below reuse cached views.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.view_shoe, null);
                holder = new ItemListAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemListAdapter.ViewHolder) convertView.getTag();
            }
            SimpleDraweeView iv_shoe = (SimpleDraweeView) holder.findCachedView(R.id.iv_shoe);
            TextView tv_shoe_name = (TextView) holder.findCachedView(R.id.tv_shoe_name);
            TextView tv_shoe_re_count = (TextView) holder.findCachedView(R.id.tv_shoe_re_count);
            RatingBar rating_shoe_comment = (RatingBar) holder.findCachedView(R.id.rating_shoe_comment);
            TextView tv_shoe_score = (TextView) holder.findCachedView(R.id.tv_shoe_score);
            TextView tv_shoe_use_count = (TextView) holder.findCachedView(R.id.tv_shoe_use_count);
            ImageView ivStarting = (ImageView) holder.findCachedView(R.id.iv_shoe_starting);
            ImageView ivShoeRun = (ImageView) holder.findCachedView(R.id.iv_shoe_ua_run);
            Shoe shoe = shoes.get(position);
            Shoe.Extras extras = shoe.getExtras();
            // The run badge shows only when extras exist and their hovr flag equals 1; without
            // extras it is hidden.
            if (extras != null && shoe.getExtras().getHovr() == 1) {
                ivShoeRun.setVisibility(View.VISIBLE);
            } else {
                ivShoeRun.setVisibility(View.GONE);
            }
            // An empty cover URL falls back to the default shoe drawable, which also replaces any
            // image left behind by a recycled row.
            if (!TextUtils.isEmpty(shoe.coverImg)) {
                iv_shoe.setImageURI(ImageUrls.buildThumbUrl(shoe.coverImg, "!/fw/300/compress/true/rotate/auto/format/webp/quality/90"));
            } else {
                iv_shoe.setImageResource(R.drawable.img_shoe_default);
            }

            tv_shoe_name.setText(shoe.getBrandName() + " " + shoe.shoeName);

            int commentCount = shoe.commentCount;
            // Zero comments shows the no-comment text instead of a count.
            if (commentCount == 0) {
                tv_shoe_re_count.setText(R.string.no_comment);
            } else {
                tv_shoe_re_count.setText(ResourceUtils.getString(R.string.shoe_xx_reviews, commentCount));
            }

            // With fewer than 5 comments the rating is shown empty.
            rating_shoe_comment.setRating(shoe.commentCount < 5 ? 0.0f : shoe.avgScore);

            // The score is hidden when avgScore is 0 or when there are fewer than 5 comments, the
            // same threshold the rating uses.
            tv_shoe_score.setVisibility(shoe.avgScore == 0.0f || shoe.commentCount < 5 ? View.GONE : View.VISIBLE);
            // The text is avgScore doubled, so an avgScore of 4.5 shows as 9.0.
            tv_shoe_score.setText(String.valueOf(shoe.avgScore * 2));
            tv_shoe_use_count.setText(ResourceUtils.getString(R.string.shoe_use_count, shoe.addCount));
            ivStarting.setVisibility(shoe.is_starting() == 1 ? View.VISIBLE : View.GONE);

            // A new listener is set on every bind, so a recycled row reports its current position
            // rather than the one it was created for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    listener.onItemClick(position, v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }
    }

    public void setShoes(List<Shoe> shoes) {
        this.shoes = shoes;
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the held list in place, which is the same object passed to setShoes or the
        // constructor; a null list is skipped but the refresh still runs.
        if (shoes != null && shoes.size() > 0) {
            shoes.clear();
        }
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public ShoeListAdapter(Context context, List<Shoe> shoes) {
        this(context);
        this.shoes = shoes;
    }
}
