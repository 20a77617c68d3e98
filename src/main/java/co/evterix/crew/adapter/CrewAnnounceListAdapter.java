/*
 * Shows a crew's announcements in a RecyclerView, with one header row above the announcement rows
 * and no footer rows, so each announcement sits at its list index plus headerCount. The header
 * links managers to the join-request and quit-record screens and shows an unread badge. Each
 * announcement row is styled by its read flag and shows either the publisher with a time or the
 * time alone, plus the text with markup stripped. markAllRead, setItems, removeItem and
 * setUnreadCount change the shared state and then trigger a redraw.
 */
package co.evterix.crew.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.TimeUtils;
import crew.cache.CrewStateStore;
import co.evterix.app.eventbus.CrewAnnounceEvent;
import co.evterix.app.widget.textview.SimplePriradexTextView;
import co.evterix.crew.R;
import co.evterix.crew.activity.announce.CrewAnnounceListActivity;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.domain.crew.announce.CrewAnnounceV2;
import co.evterix.crew.ui.recordInfo.CrewJoinApplyListActivity;
import co.evterix.crew.ui.recordInfo.CrewQuitListActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CrewAnnounceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Crew role state is read once in the constructor, so the header's manager check uses roles as
     * they were when the adapter was built.
     */
    public CrewStateStore crewManager;
    public CrewStateV2 crewState;
    public Context context;
    public OnItemClickListener itemClickListener;
    /**
     * Holds the last bound header holder so that setUnreadCount can find the header's position and
     * redraw only that row.
     */
    public HeaderViewHolder headerHolder;

    /**
     * Sets every item's read flag to 1 and saves each one, posts a CrewAnnounceEvent for other
     * listeners, then redraws all rows, including the header.
     */
    public void markAllRead() {
        for (CrewAnnounceV2 item : items) {
            item.setHasRead(1);
            item.save();
        }
        EventBus.getDefault().post(new CrewAnnounceEvent());
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Adapter positions are headerCount plus the item index; with 1 header, 0 footers and 3 items,
     * getItemCount is 4 and item index 2 sits at position 3.
     */
    public int headerCount = 1;
    public int footerCount = 0;
    public List<CrewAnnounceV2> items = new ArrayList<>();
    public boolean showPublisher = false;
    /**
     * One timestamp for the whole adapter, so the one-second click throttle applies across all
     * rows, not to each row separately.
     */
    public long lastClickTime;
    public int unreadCount;

    public CrewAnnounceListAdapter(Context context) {
        this.context = context;
        crewManager = new CrewStateStore();
        crewState = crewManager.getState();
    }

    /**
     * Valid only for item positions; passing the header position 0 gives index -1, and get throws
     * IndexOutOfBoundsException.
     */
    public CrewAnnounceV2 getItem(int position) {
        return items.get(position - headerCount);
    }

    @Override
    public int getItemCount() {
        return items.size() + footerCount + headerCount;
    }

    @Override
    public int getItemViewType(int position) {
        // View types are 0 for the header, 1 for the footer and 2 for an item; while footerCount
        // is 0, the footer branch is never taken.
        if (headerCount != 0 && position < headerCount) {
            return 0;
        } else if (footerCount != 0 && position >= (headerCount + items.size())) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_crew_msgboard_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_crew_msgboard, parent, false);
            return new ViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof HeaderViewHolder) {
            // Saved on every header bind so that later unread-count updates can target this row.
            headerHolder = (HeaderViewHolder) holder;
            headerHolder.getJoinApplyLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(context, CrewJoinApplyListActivity.class);
                    // The context must be a CrewAnnounceListActivity, or this cast throws
                    // ClassCastException; its crew and node ids go out as the "crewid" and
                    // "nodeid" extras.
                    intent.putExtra("crewid", ((CrewAnnounceListActivity) context).getCrewId());
                    intent.putExtra("nodeid", ((CrewAnnounceListActivity) context).getNodeId());
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            headerHolder.getQuitLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(context, CrewQuitListActivity.class);
                    intent.putExtra("crewid", ((CrewAnnounceListActivity) context).getCrewId());
                    intent.putExtra("nodeid", ((CrewAnnounceListActivity) context).getNodeId());
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Only a team leader, an assistant or a node manager sees both entries; for anyone
            // else they are GONE, which also removes the space they take.
            if (crewState.isTeamLeader() || crewState.isAssistant() || crewState.isNodeManager()) {
                headerHolder.getJoinApplyLayout().setVisibility(View.VISIBLE);
                headerHolder.getQuitLayout().setVisibility(View.VISIBLE);
            } else {
                headerHolder.getJoinApplyLayout().setVisibility(View.GONE);
                headerHolder.getQuitLayout().setVisibility(View.GONE);
            }
            // The badge shows the count as text, and any count of zero or below hides it.
            if (unreadCount > 0) {
                headerHolder.getJoinApplyIcon().setText(unreadCount + "");
                headerHolder.getJoinApplyIcon().setVisibility(View.VISIBLE);
            } else {
                headerHolder.getJoinApplyIcon().setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolder) {

            ViewHolder viewHolder = (ViewHolder) holder;
            CrewAnnounceV2 item = getItem(position);
            // Only a flag of exactly 1 counts as read, which greys the text and hides the unread
            // dot; any other value is styled as unread.
            if (item.getHasRead() == 1) {
                viewHolder.contentView.setTextColor(Color.parseColor("#999999"));
                viewHolder.readStatusView.setVisibility(View.GONE);
                viewHolder.nodeNameView.setTextColor(Color.parseColor("#999999"));
            } else {
                viewHolder.contentView.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.readStatusView.setVisibility(View.VISIBLE);
                viewHolder.nodeNameView.setTextColor(Color.parseColor("#CCCCCC"));
            }
            // With showPublisher set, the row shows the publisher name plus the time in the
            // multi-tier time view; otherwise only the plain time view is shown.
            if (showPublisher) {
                viewHolder.nodeNameView.setText(item.getPublishName());
                viewHolder.multiTearTimeView.setText(TimeUtils.formatDateWithSeparator(item.getBoardTime(), "-"));
                viewHolder.timeView.setVisibility(View.GONE);
                viewHolder.nodeNameView.setVisibility(View.VISIBLE);
                viewHolder.multiTearTimeView.setVisibility(View.VISIBLE);

            } else {
                viewHolder.timeView.setText(TimeUtils.formatDateWithSeparator(item.getBoardTime(), "-"));
                viewHolder.timeView.setVisibility(View.VISIBLE);
                viewHolder.nodeNameView.setVisibility(View.GONE);
                viewHolder.multiTearTimeView.setVisibility(View.GONE);
            }

            // Image-only announcements show a placeholder; otherwise HTML markup is stripped
            String content = item.getContent();
            // Only these three prefixes count as image-only content, so text that merely contains
            // an image later on goes through the markup branch instead; the content must be
            // non-null.
            if (content.startsWith("<img src=") || content.startsWith("<p></p><img src=") || content.startsWith("<div></div><img src=")) {
                content = "【公告内容图片】...";
            } else {
                if ( content.contains("<p>") || content.contains("<div>")) {
                    // This removes all whitespace, including spaces between words, before the tags
                    // are stripped, so "<p>a b</p>" ends up as "ab"; text without <p> or <div> is
                    // shown as is.
                    content = content.replaceAll("\\s*|\t|\r|\n", "");
                    content = content.replaceAll("<[^>]*>", "");
                }
            }
            viewHolder.contentView.setText(content);
            // The bottom divider is hidden on the last adapter position, which is the last
            // announcement while footerCount is 0.
            viewHolder.bottomView.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Holds one announcement row; the row container and the content text both forward taps to the
     * same click handler.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView timeView;
        public TextView nodeNameView;
        public TextView multiTearTimeView;
        public View readStatusView, rootView;
        public SimplePriradexTextView contentView;
        public View bottomView;

        public ViewHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.tv_crew_announce_time);
            nodeNameView = (TextView) view.findViewById(R.id.tv_crew_announce_multi_tear_node_name);
            multiTearTimeView = (TextView) view.findViewById(R.id.tv_crew_announce_multi_tear_time);
            readStatusView = view.findViewById(R.id.v_crew_announce_read_status);
            contentView = (SimplePriradexTextView) view.findViewById(R.id.tv_crew_announce_content);
            bottomView = view.findViewById(R.id.view_crew_announce_bottom);
            rootView = view.findViewById(R.id.rl_crew_announce);
            rootView.setOnClickListener(this);
            contentView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Ignore repeated clicks within one second
            if (itemClickListener != null && (lastClickTime == 0 || (System.currentTimeMillis() - lastClickTime) > 1000)) {
                // The timestamp changes only when a click is accepted, so rejected taps do not
                // push the one-second window forward.
                lastClickTime = System.currentTimeMillis();
                // The position passed on includes the header offset, so the listener should
                // resolve it through getItem rather than indexing items directly.
                itemClickListener.onItemClick(getAdapterPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout joinApplyLayout, quitLayout;
        public TextView joinApplyIcon;

        public HeaderViewHolder(View view) {
            super(view);
            joinApplyLayout = (RelativeLayout) view.findViewById(R.id.rl_join_apply);
            quitLayout = (RelativeLayout) view.findViewById(R.id.rl_quit);
            joinApplyIcon = (TextView) view.findViewById(R.id.tv_notice_join_apply_icon);
            TextView announceTag = (TextView) view.findViewById(R.id.tv_announce_tag);
        }

        public RelativeLayout getJoinApplyLayout() {
            return joinApplyLayout;
        }

        public RelativeLayout getQuitLayout() {
            return quitLayout;
        }

        public TextView getJoinApplyIcon() {
            return joinApplyIcon;
        }
    }

    public void setShowPublisher(boolean showPublisher) {
        this.showPublisher = showPublisher;
    }

    /**
     * The value is auto-unboxed, so a null argument throws NullPointerException; before any header
     * has been bound, the count is only stored and appears at the next bind.
     */
    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
        if (headerHolder != null) {
            notifyItemChanged(headerHolder.getPosition());
        }
    }

    /**
     * Copies the given entries into the adapter's own list; a null or empty argument keeps the
     * current items but still triggers a full redraw.
     */
    public void setItems(List<CrewAnnounceV2> items) {
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Matches entries by board id rather than by object identity, then redraws the whole list.
     */
    public void removeItem(CrewAnnounceV2 item) {
        if (item == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (item.getBoardId() == items.get(i).getBoardId()) {
                items.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever rows above it are added or
        // removed.
        return position;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
