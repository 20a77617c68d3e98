/*
 * Adapter for a vertical list of users who completed a challenge, with an optional header at
 * position 0 and an optional footer as the last item. The host feeds pages through updateUsers,
 * which appends users, trims them to a cap and shows or hides the footer. getItemViewType maps
 * positions to header 0, user row 1 and footer 2. onBindViewHolder fills rows from users after
 * getDataPosition removes the header offset. What a row's third text shows depends on the host
 * activity's type and on mode.
 */
package co.evterix.challenge.activity;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.evterix.challenge.R;
import co.evterix.challenge.bean.challenge.ChallengeCompleteUsersEntity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.api.misc2.ImageUrls;
import app.util.TimeUtils;
import app.util.ImageLoader;
import app.challenge.base.ChallengeMarker;

import java.util.ArrayList;
import java.util.List;

public class CompleteUserAdapter extends RecyclerView.Adapter {
    public View headerView;
    public View footerView;
    public List<ChallengeCompleteUsersEntity> users = new ArrayList<>();
    /**
     * Once true, updateUsers ignores every later list.
     */
    public boolean allLoaded = false;
    public LinearLayout footerChild;
    public Activity activity;
    public LayoutInflater inflater;
    public int avatarSize;
    public UserClickListener listener;
    public final int mode;

    public CompleteUserAdapter(Activity activity, UserClickListener listener, int mode) {
        this.activity = activity;
        this.inflater = this.activity.getLayoutInflater();
        // Avatars are requested at the pixel size of the dp_44 dimension, so the loader decodes
        // them to the displayed size.
        avatarSize = (int) this.activity.getResources().getDimension(R.dimen.dp_44);
        this.listener = listener;
        this.mode = mode;
    }

    public void setFooterView(View view) {
        this.footerView = view;
        footerChild = (LinearLayout) footerView.findViewById(R.id.layout_footer_child);
    }

    /**
     * notifyItemInserted(0) tells the RecyclerView a header row appeared, which shifts every
     * existing row down by one.
     */
    public void setHeaderView(View view) {
        headerView = view;
        notifyItemInserted(0);
    }

    public List<ChallengeCompleteUsersEntity> getUsers() {
        return users;
    }


    /**
     * footerChild is only assigned in setFooterView, so a footer must be set through it before
     * this runs.
     */
    public void hideFooter() {

        if (footerView != null) {
            footerView.setVisibility(View.GONE);
            footerChild.setVisibility(View.GONE);
            notifyDataSetChanged();
        }

    }

    /**
     * The count is header plus users plus footer, e.g. header, 20 users and footer give 22, and
     * the same without a header gives 21.
     */
    @Override
    public int getItemCount() {

        int i = 0;

        if (headerView != null) {
            i++;
        }

        i += users.size();

        if (footerView != null) {
            i++;
        }

        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // The header test runs first, so position 0 is the header even when it is also the last
        // item.
        if (headerView != null && position == 0) {
            return 0;
        } else if (footerView != null && position == getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null && viewType == 0) {
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        if (footerView != null && viewType == 2) {
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        View view = inflater.inflate(R.layout.challenge_detail_activity_complete_user_item, null);
        return new CompleteUserHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == 0) {
            return;
        }

        if (getItemViewType(position) == 2) {
            return;
        }

        // With a header, layout position 3 reads users.get(2); without one it reads users.get(3).
        int itemPosition = getDataPosition(holder);

        ChallengeCompleteUsersEntity user = users.get(itemPosition);
        ImageLoader.getInstance().display(ImageUrls.buildCustomUrl(user.getFaceUrl(), user.getGender(),
                "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"),
                ((CompleteUserHolder) holder).avatar, avatarSize, avatarSize);
        ((CompleteUserHolder) holder).nameText.setText(user.getUserNick());

        // A ChallengeMarker host or mode 2 shows the right-aligned completion time, and a
        // ChallengeAwardActivity host otherwise shows the prize. Any other host gets empty text,
        // which also clears recycled rows.
        if (activity instanceof ChallengeMarker || mode == 2) {
            ((CompleteUserHolder) holder).timeText.setGravity(Gravity.RIGHT);
            ((CompleteUserHolder) holder).timeText.setText(TimeUtils.formatDateFlags(user.getCompleteTime(), "-", true, true));
        } else if (activity instanceof ChallengeAwardActivity) {
            ((CompleteUserHolder) holder).timeText.setText(user.getPrize());
        } else {
            ((CompleteUserHolder) holder).timeText.setText("");
        }


    }

    /**
     * Example with limitCount 100, 90 users held and a non-final page of 20: the footer shows, the
     * list grows to 110, is cut to its first 100, the footer hides and the list redraws. A final
     * page hides the footer first, is still appended, and sets allLoaded.
     */
    public void updateUsers(List<ChallengeCompleteUsersEntity> list, boolean usersAllLoaded, int limitCount) {

        if (!usersAllLoaded) {
            allLoaded = usersAllLoaded;
            footerView.setVisibility(View.VISIBLE);
        } else {
            hideFooter();
        }


        if (!allLoaded) {

            allLoaded = usersAllLoaded;
            users.addAll(list);

            if (users.size() >= limitCount) {
                users = users.subList(0, limitCount);
                hideFooter();
            }
            notifyDataSetChanged();
        }
    }

    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        if (headerView != null) {
            position -= 1;
        }
        return position;
    }

    /**
     * This interface declares no methods; ChallengeAwardActivity implements it so it can be passed
     * as the listener.
     */
    public interface UserClickListener {
    }

    public class CompleteUserHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public SimpleDraweeView avatar;
        public TextView nameText;
        public TextView timeText;

        public CompleteUserHolder(View view, UserClickListener listener) {
            super(view);

            avatar = view.findViewById(R.id.simpledraweeview_challenge_detail_complete_user_pic);
            nameText = view.findViewById(R.id.tv_challenge_detail_complete_user_name);
            timeText = view.findViewById(R.id.tv_challenge_detail_complete_user_finish_time);
            view.setOnClickListener(this);
        }

        /**
         * A row click goes only to the Sensors Data tracking helper.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

    }
}
