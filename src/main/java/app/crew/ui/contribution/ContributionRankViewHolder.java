/*
 * Binds one row of the contribution ranking from a User, a rankTo text, a rank number and a user
 * id. Every bind first resets name, avatar, rank text, click listener, medal and avatar size to
 * the top-three layout. It then narrows that layout by rankNumber. As a result, a row's look
 * depends only on the arguments and never on what the view showed before.
 */
package app.crew.ui.contribution;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.evterix.app.bean.User;
import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.crew.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.util.ImageLoader;
import app.util.ScreenUtils;

/**
 * Row of the crew contribution ranking; the top three show a medal instead of the number.
 */
public class ContributionRankViewHolder extends ListRecyclerViewAdapter.BaseViewHolder {
    public TextView rankFront;
    public TextView rank;
    public SimpleDraweeView avatar;
    public TextView name;
    public TextView distance;
    public RelativeLayout checkinItem;
    public ImageView medal;

    public ContributionRankViewHolder(View itemView) {
        super(itemView);
        rankFront = itemView.findViewById(R.id.tv_user_rank_front);
        rank = itemView.findViewById(R.id.tv_user_rank);
        avatar = itemView.findViewById(R.id.iv_user_photo);
        name = itemView.findViewById(R.id.tv_user_name);
        TextView distanceTag = itemView.findViewById(R.id.tv_distance_tag);
        distance = itemView.findViewById(R.id.tv_distance);
        View devider = itemView.findViewById(R.id.v_devider);
        checkinItem = itemView.findViewById(R.id.rl_checkin_item);
        medal = itemView.findViewById(R.id.iv_medal);

    }

    /**
     * A null user shows the loading string and passes an empty URL to ImageLoader, so no earlier
     * avatar stays on the view; rankTo goes unchanged into the distance text.
     */
    public void bind(User user, String rankTo, int rankNumber, int userId) {
        if (user != null) {
            name.setText(user.getNick());
            ImageLoader.getInstance();
            ImageLoader.display(user.getFaceurl(), avatar);
        } else {
            name.setText(R.string.loading);
            ImageLoader.getInstance();
            ImageLoader.display("", avatar);
        }
        distance.setText(rankTo);
        // The rank visibility set here is overridden below, and rankFront is always hidden, so
        // only the medal or the rank number is ever shown.
        rank.setVisibility(View.VISIBLE);
        rankFront.setVisibility(View.GONE);
        rank.setText("" + rankNumber);
        checkinItem.setOnClickListener(new UserOnClickListener(userId));
        medal.setVisibility(View.VISIBLE);
        rank.setVisibility(View.INVISIBLE);
        // Gold is the default, so the medal is never left showing the image from the previous bind
        // before the branch below picks the final one.
        medal.setImageResource(R.drawable.icon_crew_contribution_rank_gold);
        // The avatar size is changed in place on its existing layout params, and only when they
        // are non-null: 41dp for ranks 1 to 3.
        ViewGroup.LayoutParams lp = avatar.getLayoutParams();
        if (lp != null) {
            lp.width = ScreenUtils.dp2px(41.0F);
            lp.height = ScreenUtils.dp2px(41.0F);
        }
        // For example, rank 2 gets the silver medal, a 41dp avatar and an INVISIBLE rank, which
        // still keeps its space.
        if (rankNumber == 1) {
            medal.setImageResource(R.drawable.icon_crew_contribution_rank_gold);
        } else if (rankNumber == 2) {
            medal.setImageResource(R.drawable.icon_crew_contribution_rank_silver);
        } else if (rankNumber == 3) {
            medal.setImageResource(R.drawable.icon_crew_contribution_rank_bronze);
        } else {
            // Any rank outside 1 to 3, including 0 or a negative number, takes this branch; for
            // example, rank 5 gets a 30dp avatar, no medal and the text "5".
            if (lp != null) {
                lp.width = ScreenUtils.dp2px(30.0F);
                lp.height = ScreenUtils.dp2px(30.0F);
            }

            medal.setVisibility(View.GONE);
            rank.setVisibility(View.VISIBLE);
        }
    }
}
