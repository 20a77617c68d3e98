package co.evterix.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import co.evterix.app.base.R;
import co.evterix.app.bean.User;

/**
 * A user's name with the membership icon at its right end, the icon as tall as the size given.
 */
public class VipUserNickNameView extends AppCompatTextView {

    public VipUserNickNameView(Context context) {
        this(context, null);
    }

    public VipUserNickNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the remark before the nick (User.getName); a null user leaves the view as it is.
     */
    public void setUser(User user, int iconSize) {
        if (user == null) {
            return;
        }
        setText(user.getName());
        setVipIcon(user, iconSize);
    }

    /**
     * Shows the nick itself, whatever the remark.
     */
    public void setUserNick(User user, int iconSize) {
        if (user == null) {
            return;
        }
        setText(user.getNick());
        setVipIcon(user, iconSize);
    }

    private void setVipIcon(User user, int iconSize) {
        Drawable icon = null;
        if (user.isPriradexVip()) {
            icon = ContextCompat.getDrawable(getContext(), R.drawable.icon_priradex_vip);
            if (icon != null) {
                icon.setBounds(0, 0, iconSize, iconSize);
            }
        }
        setCompoundDrawables(null, null, icon, null);
    }
}
