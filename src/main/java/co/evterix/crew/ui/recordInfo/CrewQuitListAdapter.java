/*
 * Lists crew members who have left, one row each, with the member's nickname, avatar and quit
 * time. Each bind resolves the member's uid to a User through the provider fetched once in the
 * constructor. Rows for anyone but the signed-in user open that person's profile through
 * UserAvatarClickListenerV2 when tapped. onCreateViewHolder always builds a QuitMemberHolder, and
 * onBindViewHolder fills it.
 */
package co.evterix.crew.ui.recordInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.UserManager;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.ImageLoader;
import app.crew.util.CrewFormatter;
import co.evterix.app.bean.User;
import co.evterix.app.listener.UserAvatarClickListenerV2;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.recordInfo.QuitMember;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CrewQuitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<QuitMember> quitMembers;
    public Context context;
    public UserProvider2 userManager;

    public CrewQuitListAdapter(List<QuitMember> quitMembers, Context context) {
        this.quitMembers = quitMembers;
        this.context = context;
        this.userManager = ProviderManager.userProvider();
    }

    /**
     * Only swaps the list reference. Nothing here notifies the RecyclerView, so the rows show the
     * new list only after the adapter is next refreshed.
     */
    public void setQuitMembers(List<QuitMember> quitMembers) {
        this.quitMembers = quitMembers;
    }

    @Override
    public int getItemCount() {
        // The list must not be null while the adapter is attached, since its size is read
        // directly.
        return quitMembers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Always true for rows from onCreateViewHolder, which builds only this holder type.
        if (holder instanceof QuitMemberHolder) {
            QuitMemberHolder quitMemberHolder = (QuitMemberHolder) holder;
            // Declared final so the click listener below can capture it.
            final QuitMember member = quitMembers.get(position);
            User user = userManager.getUser(member.getUid());
            // 昵称和头像
            if(user!=null){
                quitMemberHolder.nameView.setText(user.getNick());
                ImageLoader.init();
                ImageLoader.load(user.getFaceurl(), quitMemberHolder.avatarView);
            }else {
                // When getUser returns null, only the name falls back to the loading text; the
                // avatar view is left as it was.
                quitMemberHolder.nameView.setText(R.string.loading);
            }
            // 退出时间
            quitMemberHolder.timeView.setText(CrewFormatter.formatDateSecond(member.getQuitTime()));
            // 非本人时点击条目显示用户
            if(member.getUid() != UserManager.getUserInfo().getUid())
                quitMemberHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Hands the click to a listener built for this member's uid, then records
                        // it for analytics.
                        new UserAvatarClickListenerV2(member.getUid()).onClick(view);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false, so the parent's layout params are applied while RecyclerView
        // attaches the row itself.
        return new QuitMemberHolder(LayoutInflater.from(context).inflate(R.layout.crew_quit_list_item, viewGroup, false));
    }

    public class QuitMemberHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView avatarView;
        public TextView nameView;
        public TextView timeView;
        public RelativeLayout itemLayout;

        /**
         * Looks up the four row views once per holder, so each bind only sets their content.
         */
        public QuitMemberHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rl_quit_item);
            avatarView = itemView.findViewById(R.id.iv_user_photo);
            nameView = itemView.findViewById(R.id.tv_user_name);
            timeView = itemView.findViewById(R.id.tv_quit_time);
        }
    }
}
