/*
 * Adapts a list of push conversations to RecyclerView rows. Feed-message pushes use a fixed round
 * header icon and show their content and time only when content is present. Other pushes show a
 * round avatar loaded from the face URL, the message title and its time. An unread badge caps at
 * "99+" and is hidden at zero. A tap clears the count for non-feed pushes, forwards the tap to the
 * listener and redraws every row.
 */
package co.evterix.middleware.fragment.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.TimeUtils;

import co.evterix.middleware.R;
import co.evterix.middleware.adapter.BestAdapter;
import co.evterix.middleware.bean.message.Push;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class SystemMsgAdapter extends RecyclerView.Adapter<SystemMsgAdapter.SystemMsgViewHolder> {

    public List<Push> pushes;
    public BestAdapter.OnItemClickListener listener;

    public void setPushes(List<Push> pushes) {
        this.pushes = pushes;
        notifyDataSetChanged();
    }

    public List<Push> getPushes() {
        return pushes;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be attached before setPushes is called.
        return pushes == null ? 0 : pushes.size();
    }

    @NonNull
    @Override
    public SystemMsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_system_msg, parent, false);

        return new SystemMsgViewHolder(view);
    }

    public void setOnItemClickListener(BestAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SystemMsgViewHolder holder, final int position) {
        final Push push = pushes.get(position);
        holder.tvTitle.setText(push.getNick());
        if (push.getPushId() == Push.FEED_MESSAGE) {
            //系统消息
            Glide.with(holder.itemView)
                    .load(R.drawable.ico_feed_message_header)
                    .transform(new CircleCrop())
                    .into(holder.ivPic);
            if (push.getPushMessage() != null && !TextUtils.isEmpty(push.getPushMessage().getContent())) {
                holder.tvMessage.setText(push.getPushMessage().getContent());
                // The dateline is divided by 1000 before formatRelativeTime.
                holder.tvTime.setText(TimeUtils.formatRelativeTime(push.getPushMessage().getDateline() / 1000));
            } else {
                // Both fields are cleared, so a recycled row keeps no text from an earlier push.
                holder.tvMessage.setText("");
                holder.tvTime.setText("");
            }
        } else {
            //其他普通消息
            holder.tvTime.setText(TimeUtils.formatRelativeTime(push.getPushMessage().getDateline() / 1000));
            Glide.with(holder.itemView)
                    .load(push.getFaceUrl())
                    .transform(new CircleCrop())
                    .into(holder.ivPic);
            holder.tvMessage.setText(push.getPushMessage().getTitle());
        }

        // An unread count of 150 shows "99+", a count of 7 shows "7", and a count of 0 hides the
        // badge on the next line.
        holder.tvMessageCount.setText(push.getUnreadCount() > 99 ? "99+" : String.valueOf(push.getUnreadCount()));
        holder.tvMessageCount.setVisibility(push.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);

        // The position is captured at bind time and passed to the listener. notifyDataSetChanged
        // rebinds every row so the cleared badge disappears.
        holder.itemView.setOnClickListener((view) -> {
            if (push.getPushId() != Push.FEED_MESSAGE) {
                push.setUnreadCount(0);
            }
            if (listener != null) {
                listener.onItemClick(view, position);
            }
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public class SystemMsgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_pic)
        public ImageView ivPic;
        @BindView(R.id.tv_message_count)
        public TextView tvMessageCount;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_message)
        public TextView tvMessage;

        public SystemMsgViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // SystemMsgAdapter$SystemMsgViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
