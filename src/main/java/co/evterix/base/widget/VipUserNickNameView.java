package co.evterix.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import co.evterix.app.bean.User;

/**
 * A user's nick name, followed by the VIP badge of the user's membership level when the user is a
 * member.
 */
public class VipUserNickNameView extends AppCompatTextView {

    public VipUserNickNameView(Context context) {
        super(context);
    }

    public VipUserNickNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipUserNickNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the user's nick; a member's badge is drawn after it at iconSize pixels. */
    public void setUser(User user, int iconSize) {
        if (user == null) {
            return;
        }
        setText(user.getNick());
        Drawable badge = null;
        if (user.isVip()) {
            badge = ContextCompat.getDrawable(getContext(), user.getVipDrawableRes());
            if (badge != null) {
                badge.setBounds(0, 0, iconSize, iconSize);
            }
        }
        setCompoundDrawables(null, null, badge, null);
        setCompoundDrawablePadding(badge == null ? 0 : iconSize / 4);
    }

    public void a(User user, int iconSize) {
        setUser(user, iconSize);
    }
}
