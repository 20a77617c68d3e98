/*
 * Binds crew member rows that show each member's nickname and avatar, both looked up by uid in a
 * UserInfoCache, with a tap handed to UserAvatarClickListenerV2. A long press on a member marked
 * as operable opens a menu whose first entry depends on the viewer's role from CrewStateStore and
 * on the member's own role. The chosen entry is matched by its text and forwarded to
 * revokeViceCaptain or revokeManager on the hosting TierManageActivity, or to deleteMember after a
 * second confirmation dialog. The Context passed in must therefore be that activity.
 */
package co.evterix.crew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.api.misc2.ImageUrls;
import app.util.ImageLoader;
import app.user.cache.UserInfoCache;
import co.evterix.app.listener.UserAvatarClickListenerV2;
import co.evterix.crew.R;
import co.evterix.crew.activity.multi.TierManageActivity;
import co.evterix.crew.bean.crew.multiTier.MemberEntity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import crew.cache.CrewStateStore;

import java.util.List;

public class TierManagerAdapter extends RecyclerView.Adapter<TierManagerAdapter.TierManagerHolder> {
    public Context context;
    public CrewStateStore userManager;
    public UserInfoCache userCache;

    public List<MemberEntity> members;
    public LayoutInflater inflater;

    /**
     * Each adapter builds its own CrewStateStore and UserInfoCache instances, and keeps the member
     * list by reference.
     */
    public TierManagerAdapter(Context context, List<MemberEntity> members) {
        this.context = context;
        this.members = members;
        this.inflater = LayoutInflater.from(this.context);
        userManager = new CrewStateStore();
        userCache =  new UserInfoCache();
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public void onBindViewHolder(final TierManagerHolder holder, int position) {
        final MemberEntity member = members.get(position);
        // getUserInfo is called again below for the avatar, using the same uid.
        holder.nameView.setText(userCache.getUserInfo(member.getUid()).getNick());
        // The listener is replaced on every bind, so a recycled row carries the uid of the member
        // it now shows.
        holder.layout.setOnClickListener(new UserAvatarClickListenerV2(member.getUid()));
        // The stored faceurl goes through ImageUrls.buildAvatarUrl before being loaded into the
        // drawee view.
        ImageLoader.getInstance().displayImage(ImageUrls.buildAvatarUrl(userCache.getUserInfo(member.getUid()).getFaceurl()), holder.photoView);
        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false leaves the long press unconsumed and shows no menu for members
                // that cannot be operated on.
                if (member.isCanOpt() == false) {
                    return false;
                }
                final CharSequence[] items;
                final CharSequence[] finalItems;
                // Menu choice: a viewer with role 9 pressing a member with role 8 gets revoke vice
                // captain plus delete; every other combination gets revoke manager plus delete.
                // Example: viewer role 8 and member role 7 give revoke manager and delete.
                int role = userManager.getState().role;
                String roleText = role + "";
                if (role == 9) {
                    if (member.getRole() == 8) {
                        items = new CharSequence[]{context.getString(R.string.tier_revoke_vice_captain), context.getString(R.string.tier_delete)};
                    } else {
                        items = new CharSequence[]{context.getString(R.string.tier_revoke_manager), context.getString(R.string.tier_delete)};
                    }
                } else if (role == 8) {
                    items = new CharSequence[]{context.getString(R.string.tier_revoke_manager), context.getString(R.string.tier_delete)};
                } else {
                    items = new CharSequence[]{context.getString(R.string.tier_revoke_manager), context.getString(R.string.tier_delete)};
                }
                finalItems = items;
                // The menu is built from the pressed view's context, while the actions themselves
                // go through the adapter's context.
                new MaterialDialog.Builder(view.getContext())
                        .items(finalItems)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int position, CharSequence charSequence) {
                                final   Context context = dialog.getContext();
                                // The selection is matched by comparing its text with the same
                                // localized strings rather than by index, so both menu variants
                                // share this one callback as long as the labels stay distinct.
                                if (finalItems[position].equals(TierManagerAdapter.this.context.getString(R.string.tier_revoke_vice_captain))) {
                                    ((TierManageActivity) TierManagerAdapter.this.context).revokeViceCaptain(member.getUid(),member.getNodeId());
                                } else if (finalItems[position].equals(TierManagerAdapter.this.context.getString(R.string.tier_revoke_manager))) {
                                    ((TierManageActivity) TierManagerAdapter.this.context).revokeManager(member.getUid(),member.getNodeId());
                                } else if (finalItems[position].equals(TierManagerAdapter.this.context.getString(R.string.tier_delete))) {
                                    // Deletion asks for confirmation first; only the positive
                                    // button calls deleteMember.
                                    new MaterialDialog.Builder(context)
                                            .content(R.string.tier_delete_member_tip)
                                            .positiveText(R.string.tier_delete)
                                            .negativeText(R.string.tier_cancle)
                                            .titleColorRes(R.color.red)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    ((TierManageActivity) TierManagerAdapter.this.context).deleteMember(member.getUid(),member.getNodeId());
                                                }
                                            }).show();
                                }
                            }
                        }).show();
                // Returns true after showing the menu, so the event is reported as consumed.
                return true;
            }
        });
    }

    @Override
    public TierManagerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.tier_manager_item, parent, false);
        return new TierManagerHolder(view);
    }

    /**
     * Caches the row container, avatar view and name view once per inflated item.
     */
    public class TierManagerHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public SimpleDraweeView photoView;
        public TextView nameView;

        public TierManagerHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_manager);
            photoView = (SimpleDraweeView) itemView.findViewById(R.id.iv_manager_photo);
            nameView = (TextView) itemView.findViewById(R.id.tv_manager_name);
        }
    }
}
