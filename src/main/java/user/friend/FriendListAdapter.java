/*
 * Shows UserInfo items in rows of the item_friend_list layout, each with an avatar and a name. The
 * base ItemListAdapter supplies the items list and view holder; this class gives the row id, the
 * layout and the binding of each row.
 */
package user.friend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.adapter.ItemListAdapter;
import app.util.ScreenUtils;

import co.evterix.app.domain.UserInfo;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.user.R;

public class FriendListAdapter extends ItemListAdapter<UserInfo> {
    /**
     * Avatar size in dp, turned into pixels by ScreenUtils.dp2px each time a row is bound.
     */
    private static final float SIZE = 35.0F;

    public FriendListAdapter(Context context) {
        super(context);
    }

    @Override
    public Long getItemIdOf(UserInfo userInfo) {
        // The int uid is widened to long and boxed, so two items with the same uid share one id.
        return (long) userInfo.getUid();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_friend_list;
    }

    @Override
    public View bindView(int i, View itemView, ViewHolder viewHolder, ViewGroup viewGroup) {
        UserInfo item = items.get(i);
        VipUserHeadViewV2 avatar;
        avatar = (VipUserHeadViewV2) viewHolder.findCachedView(R.id.iv_avatar);
        TextView name = (TextView) viewHolder.findCachedView(R.id.tv_name);
        // The avatar is always bound; without a face URL it shows the default avatar, clearing
        // the one left in a recycled row.
        avatar.bindUser(item.toUser(), ScreenUtils.dp2px(SIZE));
        // A null or empty nick clears the text, so a recycled row never keeps the previous user's
        // name.
        if (TextUtils.isEmpty(item.getNick())) {
            name.setText("");
        } else {
            name.setText(item.getNick());
        }
        return itemView;
    }
}
