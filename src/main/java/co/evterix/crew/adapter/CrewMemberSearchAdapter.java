/*
 * Shows crew members found by a search, each row with an avatar, a nickname and a role label.
 * Avatar and nickname come from the user info cache by uid, and a member who is not cached shows a
 * loading text instead. Taps and long presses go to an optional listener with the row position.
 * The member list is held by reference, and setMembers swaps it without notifying RecyclerView, so
 * the caller must trigger the refresh.
 */
package co.evterix.crew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.misc2.ImageUrls;
import app.user.cache.UserInfoCache;
import app.util.ImageLoader;
import app.util.ResourceUtils;
import crew.cache.CrewStateStore;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.multiTier.CrewSearchMember;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CrewMemberSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public UserInfoCache userInfoManager;

    public LayoutInflater inflater;
    /**
     * The caller's list is used directly, so the caller's changes appear here after the next
     * notify.
     */
    public List<CrewSearchMember> members;
    public OnItemActionListener listener;

    public CrewMemberSearchAdapter(Context context, List<CrewSearchMember> members, boolean hide) {
        this.members = members;
        inflater = LayoutInflater.from(context);
        userInfoManager = new UserInfoCache();
        new CrewStateStore();
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        SearchViewHolder holder = (SearchViewHolder) viewHolder;
        final CrewSearchMember member = members.get(position);
        // A cached uid gives an avatar URL built from the face url and gender, plus the nickname;
        // an uncached uid only sets the name to the loading string.
        if (userInfoManager.containsUid(member.getUid())) {
            ImageLoader.getInstance();
            ImageLoader.display(ImageUrls.defaultAvatar(userInfoManager.getCachedUserInfo(member.getUid()).getFaceurl(),
                    userInfoManager.getCachedUserInfo(member.getUid()).gender), holder.avatarView);
            holder.nameView.setText(userInfoManager.getCachedUserInfo(member.getUid()).getNick());
        } else {
            holder.nameView.setText(R.string.loading);
        }
        // Role codes 9, 8 and 7 map to leader, second leader and crew manager; any other code
        // clears the label so a recycled row does not keep the previous member's role.
        if (member.getRole() == 9) {
            holder.roleView.setText(ResourceUtils.getString(R.string.leader));
        } else if (member.getRole() == 8) {
            holder.roleView.setText(ResourceUtils.getString(R.string.leader_second));
        } else if (member.getRole() == 7) {
            holder.roleView.setText(ResourceUtils.getString(R.string.crew_manager));
        } else {
            holder.roleView.setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHolder(inflater.inflate(R.layout.crew_member_search_item, parent, false));
    }

    /**
     * Swaps the list reference only, so the caller must call a notify method afterwards for the
     * rows to change.
     */
    public void setMembers(List<CrewSearchMember> members) {
        this.members = members;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnItemActionListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public SimpleDraweeView avatarView;
        public TextView nameView;
        public TextView roleView;
        public RelativeLayout memberLayout;

        public SearchViewHolder(View view) {
            super(view);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_member_photo);
            nameView = (TextView) view.findViewById(R.id.tv_member_name);
            roleView = (TextView) view.findViewById(R.id.tv_role);
            memberLayout = (RelativeLayout) view.findViewById(R.id.rl_member);
            memberLayout.setOnClickListener(this);
            memberLayout.setOnLongClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (listener != null) {
                // The tap is reported only when a listener is set; the analytics call runs either
                // way.
                listener.onItemClick(view, getPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                // Returning true consumes the long press once the listener has handled it.
                listener.onItemLongClick(v, getPosition());
                return true;
            }

            // Without a listener the long press is left unconsumed, so a normal click may still follow.
            return false;
        }
    }
}
