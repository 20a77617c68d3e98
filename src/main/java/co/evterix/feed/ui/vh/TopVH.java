package co.evterix.feed.ui.vh;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import co.evterix.app.bean.follow.UserFollowStatus;
import co.evterix.app.domain.Feed;
import co.evterix.app.listener.FeedUserOnClickListener;
import co.evterix.feed.R;

import app.core.UserManager;
import app.feed.page.PageHost;
import app.feed.text.FeedUserUtils;
import app.util.ImageLoader;
import app.util.TimeUtils;

/**
 * A feed's header in the list: the author's avatar and name (both open the author), the time and
 * place of the post, and a follow button (which follows the author) while the author is not
 * followed.
 */
public class TopVH extends IVH {

    /**
     * What the list hosting the header hooks onto it.
     */
    public interface ActionListener {
    }

    public ImageView iv_feed_avatar;
    public TextView tv_feed_nick;
    public TextView time_location_text_view;
    public Button btn_follow_status;
    public ActionListener actionListener;
    public Feed feed;

    public TopVH(LayoutInflater inflater, ViewGroup parent, PageHost host) {
        super(inflater.inflate(R.layout.feed_top, parent, false), host);
        iv_feed_avatar = itemView.findViewById(R.id.iv_feed_avatar);
        tv_feed_nick = itemView.findViewById(R.id.tv_feed_nick);
        time_location_text_view = itemView.findViewById(R.id.time_location_text_view);
        btn_follow_status = itemView.findViewById(R.id.btn_follow_status);
        btn_follow_status.setOnClickListener(v -> {
            if (feed != null) {
                FeedUserUtils.followUser(feed.user);
                btn_follow_status.setVisibility(View.GONE);
            }
        });
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void bind(Fragment fragment, Feed feed) {
        this.feed = feed;
        ImageLoader.display(feed.user.getFaceurl(), iv_feed_avatar);
        tv_feed_nick.setText(feed.user.getName());
        View.OnClickListener openUser = new FeedUserOnClickListener(feed.user.uid);
        iv_feed_avatar.setOnClickListener(openUser);
        tv_feed_nick.setOnClickListener(openUser);

        // lasttime is in seconds
        StringBuilder timeLocation = new StringBuilder(TimeUtils.format("MM-dd HH:mm", feed.lasttime * 1000L));
        if (!TextUtils.isEmpty(feed.city)) {
            timeLocation.append("  ").append(feed.city);
        }
        time_location_text_view.setText(timeLocation);
        btn_follow_status.setVisibility(View.GONE);
    }

    /**
     * The button shows only for another user's feed whose author is not followed (status -1).
     */
    public void bindFollowStatus(UserFollowStatus status) {
        boolean own = feed != null && feed.user.uid == UserManager.getUserInfo().getUid();
        btn_follow_status.setVisibility(status != null && status.followStatus == -1 && !own ? View.VISIBLE : View.GONE);
    }
}
