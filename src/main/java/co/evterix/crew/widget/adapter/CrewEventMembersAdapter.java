/*
 * Shows the avatars of an event's members in a RecyclerView. When the event has more than five
 * members, it shows five avatars plus a final placeholder tile. updateMembers sets the list and
 * refreshes the view. VH.bind loads either the member's cached avatar or the placeholder icon, and
 * it spaces every item after the first. A tap opens that member's page, or on the placeholder the
 * full member list for eventId. VH is an inner class, so it reads the adapter's items, eventId and
 * userProvider directly.
 */
package co.evterix.crew.widget.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.User;
import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.event.EventMember;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;

import app.api.misc2.ImageUrls;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CrewEventMembersAdapter extends RecyclerView.Adapter<CrewEventMembersAdapter.VH> {

    public String eventId;
    /**
     * Replaced by reference in updateMembers, so it holds the caller's list or a view onto it, not
     * a copy.
     */
    public List<EventMember> members = new ArrayList<>();
    public UserProvider2 userProvider = ProviderManager.userProvider();

    public CrewEventMembersAdapter(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(getItem(position));
    }

    public EventMember getItem(int position) {
        return members.get(position);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(parent);
    }

    public class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        public SimpleDraweeView iv_avatar;

        public VH(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_crew_event_detail_member, viewGroup, false));
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.iv_avatar)
        public void onAvatarClick(View avatar) {
            int pos = getAdapterPosition();
            // The holder has no adapter position while its item is being removed or the data is
            // being refreshed, and the tap is then ignored.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            EventMember member = getItem(pos);
            if (member instanceof MoreMembersPlaceholder) {
                TorvaDor.getInstance().startActivity(avatar.getContext(),
                        "priradex://crew_event_all_members?event_id=" + eventId);
            } else {
                new UserOnClickListener(member.uid).onClick(avatar);
            }
        }

        public void bind(EventMember member) {
            int pos = getAdapterPosition();

            // Every item but the first gets a 5 dp left margin. Setting zero for the first item
            // also clears a margin left on a recycled view by an earlier bind.
            int margin = 0;
            if (pos > 0) {
                margin = ScreenUtils.dp2px(5.0F);
            }
            if (member instanceof MoreMembersPlaceholder) {
                iv_avatar.setImageURI(Uri.parse("res://co.evterix.app/" + R.drawable.ico_crew_event_member_more));
            } else {
                User user = userProvider.getCachedUserById(member.uid);
                iv_avatar.setImageURI(ImageUrls.buildSizedUrl(
                        user.getFaceurl(), user.getGender(), "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"));
            }
            // The layout params are set back on the view so the new margin takes effect.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.leftMargin = margin;
            itemView.setLayoutParams(params);
        }

    }

    /**
     * 明细墙展示最多5个成员，多余的显示无头像占位，点击无头像进入明细墙列表。
     */
    public class MoreMembersPlaceholder extends EventMember {
    }

    /**
     * With a total above five, the list is cut to its first five members and a placeholder is
     * appended, giving six items; for example, a total of 12 with 8 members shows members 1 to 5
     * and then the placeholder. With a total of five or fewer, the list is shown as given, even if
     * it is longer. The placeholder is added into the caller's list (or its sublist), so that list
     * changes too.
     */
    public void updateMembers(List<EventMember> members, int total) {
        // 明细墙展示最多5个，多余的需要显示更多占位
        if (total > 5) {
            if (members.size() > 5) {
                this.members = members.subList(0, 5);
            } else {
                this.members = members;
            }
            this.members.add(new MoreMembersPlaceholder());
        } else {
            this.members = members;
        }
        notifyDataSetChanged();
    }
}
