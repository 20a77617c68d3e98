/*
 * Shows a conversation of system push messages in a RecyclerView, drawing each one either as a
 * plain message bubble or as a card about a trending post, chosen by its push type. setData
 * supplies the message list and the Push sender whose avatar and nick appear on every row, then
 * redraws. getItemViewType maps push type to view type, onCreateViewHolder inflates the layout for
 * that type, and onBindViewHolder fills the views and wires click handlers. Bubble clicks open the
 * message's jump URL in a web view and log an analytics event; card clicks go to the listener set
 * through setOnItemClickListener.
 */
package co.evterix.middleware.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.feed.widget.FeedReTextView;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.bean.message.Push;
import co.evterix.middleware.bean.message.PushMessage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.torvador.GActivityCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.core.UserManager;
import app.api.misc2.ImageUrls;
import app.util.DateUtils;
import app.util.TimeUtils;
import app.util.AppContextHolder;
import app.feed.text.FeedSpans;

import java.util.List;

public class SystemMessageConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Stored as given by setData, so later edits to the list appear only after a notify call; null
     * counts as an empty list.
     */
    public List<PushMessage> messages;
    /**
     * Sender of the conversation; its face URL and nick are read on every bind and click.
     */
    public Push push;
    /**
     * May be null, in which case card clicks are only tracked and otherwise ignored.
     */
    public OnItemClickListener listener;

    @Override
    public int getItemCount() {
        // A null list yields zero items, so no bind runs before setData supplies data.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the link share type selects the card; every other push type, including ones the
        // bind switch does not handle, falls to the plain layout.
        String pushType = messages.get(position).getPushType();
        // 200: hot feed share card, 100: plain system message
        switch (pushType) {
            case "RC:LinkShareMsg":
                return 200;
        }
        return 100;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Captured by the click handlers below, so each handler acts on the message bound at this
        // moment.
        PushMessage message = messages.get(position);


        // Recomputed from the same position that onCreateViewHolder used, so the cast to the
        // matching holder class holds.
        if (getItemViewType(position) == 100) {


            SystemMessageConversationViewHolder holder1 = (SystemMessageConversationViewHolder) holder;

            // Avatar comes from the sender's face URL, passed through ImageUrls.toHttps and
            // cropped to a circle.
            Glide.with(holder1.itemView)
                    .load(ImageUrls.toHttps(push.getFaceUrl()))
                    .transform(new CircleCrop())
                    .into(holder1.ivHeader);


            // The dateline is integer-divided by 1000 before formatting, so 1234567 becomes 1234.
            holder1.tvTime.setText(TimeUtils.formatRelativeTime(message.getDateline() / (long) 1000));
            // Every optional part starts hidden because recycled holders keep the visibility left
            // by their previous message; each case below shows only what it needs, and an
            // unhandled type shows just time and avatar.
            holder1.ivContentPicture.setVisibility(View.GONE);
            holder1.layout_content_picture.setVisibility(View.GONE);
            holder1.tvTitle.setVisibility(View.GONE);
            holder1.tvContent.setVisibility(View.GONE);


            switch (message.getPushType()) {
                // Image message: the picture is shown while the title stays hidden; its typeface
                // is still reset to normal so a bold style from an earlier message does not carry
                // over.
                case "RC:ImgMsg":

                    holder1.ivContentPicture.setVisibility(View.VISIBLE);
                    holder1.layout_content_picture.setVisibility(View.VISIBLE);

                    holder1.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    // Loaded through the application context rather than the row view, so the
                    // request follows the application's lifecycle, not the row's.
                    Glide.with(AppContextHolder.getContext())
                            .load(ImageUrls.toHttps(message.getCoverImg()))
                            .into(holder1.ivContentPicture);
                    break;
                // Image-with-text message: picture, bold title and content are all shown; the
                // cover URL is loaded as given, without toHttps.
                case "RC:PSImgTxtMsg2":
                    holder1.ivContentPicture.setVisibility(View.VISIBLE);
                    holder1.layout_content_picture.setVisibility(View.VISIBLE);
                    holder1.tvTitle.setVisibility(View.VISIBLE);
                    holder1.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holder1.tvContent.setVisibility(View.VISIBLE);
                    Glide.with(holder1.itemView)
                            .load(message.getCoverImg())
                            .into(holder1.ivContentPicture);
                    holder1.tvTitle.setText(message.getTitle());
                    holder1.tvContent.setText(message.getContent());
                    break;
                case "RC:TxtMsg":
                    // Plain text is rendered as spans into the title view, sized from that view's
                    // text size; the content view stays hidden.
                    Spannable spannable = FeedSpans.buildContentSpan(message.getContent(), holder1.tvTitle.getTextSize(), "SystemMessage");
                    holder1.tvTitle.setVisibility(View.VISIBLE);
                    holder1.tvTitle.setText(spannable);
                    holder1.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    holder1.tvTitle.setTextIsSelectable(true);
                    break;
            }
            // Row click opens the jump URL when present and then logs a push click; analytics
            // errors are caught and printed so they cannot break the click. Sensors tracking runs
            // on every click, even with no URL.
            holder1.itemView.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(message.getJumpUrl())) {
                    GActivityCenter
                            .WebViewActivity()
                            .url(message.getJumpUrl())
                            .start(v.getContext());
                    try {
                        new AnalyticsManager.Builder<AnalyticsProperty.PUSH_CLICK>(new AnalyticsProperty.PUSH_CLICK(
                                "系统消息",
                                message.getTitle(),
                                DateUtils.formatDateTime(System.currentTimeMillis()),
                                push.getNick(),
                                "APP消息列表"))
                                .buildTrackV2("push_click");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // The title gets the same handler as the row, so tapping the text behaves like tapping
            // the row.
            holder1.tvTitle.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(message.getJumpUrl())) {
                    GActivityCenter.WebViewActivity()
                            .url(message.getJumpUrl())
                            .start(v.getContext());
                    try {
                        new AnalyticsManager.Builder<AnalyticsProperty.PUSH_CLICK>(new AnalyticsProperty.PUSH_CLICK(
                                "系统消息",
                                message.getTitle(),
                                DateUtils.formatDateTime(System.currentTimeMillis()),
                                push.getNick(),
                                "APP消息列表"))
                                .buildTrackV2("push_click");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Picture click prefers the jump URL; with no URL it opens the cover image in the
            // image viewer, and with neither it only tracks the click.
            holder1.ivContentPicture.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {

                    if (!TextUtils.isEmpty(message.getJumpUrl())) {
                        GActivityCenter.WebViewActivity().url(message.getJumpUrl()).start(view.getContext());
                        try {

                            new AnalyticsManager.Builder<AnalyticsProperty.PUSH_CLICK>(new AnalyticsProperty.PUSH_CLICK(
                                    "系统消息",
                                    message.getTitle(),
                                    DateUtils.formatDateTime(System.currentTimeMillis()),
                                    push.getNick(),
                                    "APP消息列表"))
                                    .buildTrackV2("push_click");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!TextUtils.isEmpty(message.getCoverImg())) {

                        GActivityCenter.ImageActivity().imageUrl(message.getCoverImg()).start(view.getContext());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // The "more" row and the feed-style bubble both appear only when the message has a
            // jump URL; otherwise the plain left bubble is used.
            holder1.rlMore.setVisibility(TextUtils.isEmpty(message.getJumpUrl()) ? View.GONE : View.VISIBLE);

            if (TextUtils.isEmpty(message.getJumpUrl())) {
                holder1.llMessageContent.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            } else {
                holder1.llMessageContent.setBackgroundResource(R.drawable.rc_ic_bubble_left_msg_feed);
            }

        } else if (getItemViewType(position) == 200) {
            // Card path: the sender's face URL is loaded here without toHttps.
            FeedMessageHolder holder2 = (FeedMessageHolder) holder;
            holder2.tvTime.setText(TimeUtils.formatRelativeTime(message.getDateline() / (long) 1000));
            Glide.with(holder2.itemView)
                    .load(push.getFaceUrl())
                    .transform(new CircleCrop())
                    .into(holder2.ivHeader);
            // Greets the signed-in user by nick, read from UserManager at bind time rather than
            // from push.
            holder2.tvTitle.setText("嘿，" + UserManager.getUserInfo().getNick() + "，你发布的这条动态上热门啦");
            Glide.with(holder2.itemView)
                    .load(message.getCoverImg())
                    .into(holder2.ivContentPicture);

            // All three card click targets forward the same call with this adapter, the clicked
            // view, the message and the position captured at bind time; the listener tells them
            // apart by the view.
            holder2.btnShare.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(this, v, message, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            holder2.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(this, v, message, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            holder2.btnSee.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(this, v, message, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any view type other than the card type gets the plain message layout, matching the
        // default in getItemViewType.
        if (viewType == 200) {
            // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_message_feed, parent, false);
            return new FeedMessageHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_message, parent, false);
            return new SystemMessageConversationViewHolder(inflate);
        }


    }


    /**
     * Replaces both list and sender together, then redraws every row through notifyDataSetChanged.
     */
    public void setData(List<PushMessage> messages, Push push) {
        this.messages = messages;
        this.push = push;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, so they are ready before the first
     * bind.
     */
    public class SystemMessageConversationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_time)
        public TextView tvTime;
        @BindView(R2.id.iv_header)
        public ImageView ivHeader;
        @BindView(R2.id.tv_title)
        public FeedReTextView tvTitle;
        @BindView(R2.id.iv_content_picture)
        public ImageView ivContentPicture;
        @BindView(R2.id.tv_content)
        public TextView tvContent;
        @BindView(R2.id.rl_more)
        public RelativeLayout rlMore;
        @BindView(R2.id.ll_message_content)
        public LinearLayout llMessageContent;
        @BindView(R2.id.layout_content_picture)
        public ConstraintLayout layout_content_picture;

        public SystemMessageConversationViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * tvContent is bound but never set by onBindViewHolder, so it keeps whatever the layout gives
     * it.
     */
    public class FeedMessageHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_time)
        public TextView tvTime;
        @BindView(R2.id.iv_header)
        public ImageView ivHeader;
        @BindView(R2.id.tv_title)
        public FeedReTextView tvTitle;
        @BindView(R2.id.iv_content_picture)
        public ImageView ivContentPicture;
        @BindView(R2.id.tv_content)
        public TextView tvContent;
        @BindView(R2.id.btn_see)
        public TextView btnSee;
        @BindView(R2.id.btn_share)
        public TextView btnShare;

        public FeedMessageHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives card clicks; the view argument shows which part of the card was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(SystemMessageConversationAdapter adapter, View view, PushMessage pushMessage, int position);
    }
}
