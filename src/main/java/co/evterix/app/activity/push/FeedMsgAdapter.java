/*
 * Shows push messages in a RecyclerView as message rows, plus one trailing more row. setItems
 * copies the given list and, while showMore is set, appends a MorePush marker; getItemViewType
 * maps that marker to type 1 and every other item to type 0, and creating and binding holders
 * branch on that type. A message row draws sender, time, a feed thumbnail and either a like icon
 * or the memo text, and a click on it marks the message read and clicked in the PushCache before
 * routing to the feed item screen. A click on the more row goes to the listener given to
 * setMoreListener.
 */
package co.evterix.app.activity.push;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.PushFeed;
import co.evterix.app.bean.PushV2;
import co.evterix.app.bean.User;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.feed.R;
import co.evterix.feed.R2;

import com.fennetec.EmojTextViewHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;

import app.vip.prefs.PushCache;
import app.api.misc2.ImageUrls;
import app.util.QueryParams;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeedMsgAdapter extends RecyclerView.Adapter<FeedMsgAdapter.VH> {

    /**
     * Copy of the last list given to setItems, possibly ending with one MorePush marker; positions
     * in it match adapter positions.
     */
    public List<PushV2> items = new ArrayList<>();

    public PushCache repository;

    public OnMoreClickListener moreListener;

    /**
     * Read only by setItems, so turning it on again adds no more row until the next setItems call.
     */
    public boolean showMore = true;

    public FeedMsgAdapter(PushCache repository) {
        this.repository = repository;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 comes from getItemViewType for a MorePush item; any other type gets a message
        // row.
        if (viewType == 1) {
            return new MoreVH(parent);
        }

        return new PushVH(parent);

    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

        // The more row has no data to show, so binding leaves it as inflated.
        if (getItemViewType(position) == 1) {
            return;
        }

        PushV2 item = getItem(position);
        PushVH pushVH = (PushVH) holder;
        pushVH.bind(item);
    }

    public PushV2 getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        PushV2 item = getItem(position);
        if (item instanceof MorePush) {
            return 1;
        }

        return 0;
    }

    public abstract class VH extends RecyclerView.ViewHolder {

        public VH(View itemView) {
            super(itemView);
        }

    }

    public class PushVH extends VH {

        @BindView(R2.id.iv_avatar) public VipUserHeadViewV2 iv_avatar;
        @BindView(R2.id.tv_name) public TextView tv_name;
        @BindView(R2.id.tv_memo) public TextView tv_memo;
        @BindView(R2.id.tv_time) public TextView tv_time;
        @BindView(R2.id.iv_like) public ImageView iv_like;
        @BindView(R2.id.iv_feed_img) public SimpleDraweeView iv_feed_img;

        public PushVH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_msg, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(PushV2 pushMsgV2) {

            User from = pushMsgV2.sender;
            User to = pushMsgV2.touser;
            iv_avatar.bindUser(from, (float) ScreenUtils.dp2px(40.0F));

            tv_name.setText(from.getName());
            tv_time.setText(TimeUtils.formatTimeAgo(pushMsgV2.lasttime));

            PushFeed feed = pushMsgV2.feed;
            if(feed != null){
                int type = feed.type;
                iv_feed_img.setVisibility(View.VISIBLE);
                // Clears any image left from a recycled row before the type decides what to show;
                // for example a type 1 feed gets the outdoor run icon, while type 5 falls to the
                // default branch and uses its image URL or hides the view.
                iv_feed_img.setImageResource(0);
                switch (type){
                    case 1:
                        iv_feed_img.setImageResource(R.drawable.ico_feed_run_outdoor);
                        break;
                    case 3:
                        iv_feed_img.setImageResource(R.drawable.ico_feed_msg_say);
                        break;
                    case 7:
                        iv_feed_img.setImageResource(R.drawable.icon_feed_run_indoor);
                        break;
                    default:
                        if (!TextUtils.isEmpty(pushMsgV2.feed.imgurl)) {
                            iv_feed_img.setImageURI(ImageUrls.buildThumbUrl(pushMsgV2.feed.imgurl,
                                    "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"));
                        }else{
                            iv_feed_img.setVisibility(View.GONE);
                        }
                        break;
                }
            }else{
                iv_feed_img.setVisibility(View.GONE);
            }

            // A like shows only the like icon; anything else shows the memo and hides the icon, so
            // both views are set on every bind of a recycled row.
            if(pushMsgV2.isLike()){
                tv_memo.setVisibility(View.GONE);
                iv_like.setVisibility(View.VISIBLE);
            }else{
                tv_memo.setVisibility(View.VISIBLE);
                iv_like.setVisibility(View.GONE);
                SpannableStringBuilder ss;
                // A receiver with a positive uid makes the memo a reply: reply label, receiver
                // name, " : " and memo, with only the name colored; for a 6-character label and a
                // 3-character name the span covers indices 6 to 9.
                if (to != null && to.uid > 0) {
                    ss = new SpannableStringBuilder();
                    String replyStr = getString(R.string.reply);
                    ss.append(replyStr);
                    ss.append(to.getName());
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#98A4B9")), replyStr.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.append(" : ");
                    ss.append(pushMsgV2.memo);
                } else {
                    ss = new SpannableStringBuilder(pushMsgV2.memo);
                }

                // Replaces emoji codes with images sized at 1.3 times the memo text size.
                ss = EmojTextViewHelper.getEmojSpannableString(itemView.getContext(), ss,
                        (int) (tv_memo.getTextSize() * 1.3));

                tv_memo.setText(ss);
            }
        }

        @OnClick(R2.id.itemView)
        public void onItemView(View view) {

            // Marks the message read and clicked before opening it. The fid is passed only when
            // the message has a feed.
            PushV2 pushMsgV2 = getItem(getAdapterPosition());

            repository.markRead(pushMsgV2.msgid);
            repository.markClicked(pushMsgV2.msgid);

            QueryParams params = new QueryParams();
            params.put("msgid", pushMsgV2.msgid);
            if (pushMsgV2.feed != null) {
                params.put("fid", pushMsgV2.feed.fid);
            }

            // Opens the feed item screen through the TorvaDor router, with msgid and any fid as
            // query parameters.
            TorvaDor.getInstance().startActivity(view.getContext(), "priradex://feed_item?" + params.toQueryString());
        }

        /**
         * Looks up the string resource res formatted with params through ResourceUtils, without
         * using the view's Context.
         */
        public final String getString(@StringRes int res, Object... params) {
            return ResourceUtils.getString(res, params);
        }

    }

    public class MoreVH extends VH {

        public MoreVH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_msg_more, parent, false));
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.itemView)
        public void onClick(View view) {
            // Reads the listener once so the null check and the call see the same value; with no
            // listener set the click does nothing.
            OnMoreClickListener listener = moreListener;
            if (listener != null) {
                listener.onMoreClick(view);
            }
        }
    }

    public void setItems(List<PushV2> items) {
        // Copying keeps the caller's list free of the MorePush marker, so the activity can keep
        // paging its own list.
        this.items = new ArrayList<>(items);

        if (showMore) {
            this.items.add(new MorePush());
        }

        notifyDataSetChanged();
    }

    public void setMoreListener(OnMoreClickListener listener) {
        moreListener = listener;
    }

    /**
     * Removes at most the first MorePush and then refreshes; passing true does not add a marker
     * back, which happens only on the next setItems.
     */
    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
        for (Iterator<PushV2> iterator = items.iterator(); iterator.hasNext(); ) {
            PushV2 item = iterator.next();
            if (item instanceof MorePush) {
                iterator.remove();
                break;
            }
        }
        notifyDataSetChanged();
    }

    // Placeholder item shown as the "load more" row at the end of the list.
    public class MorePush extends PushV2 {
    }

    /**
     * Receives the clicked view of the more row.
     */
    public interface OnMoreClickListener {
        void onMoreClick(View view);
    }

}
