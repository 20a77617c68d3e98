/*
 * Holds the avatar, name, action text and clap image views of one row, filled by
 * ClapHolder_ViewBinding from the ids in the BindView annotations.
 */
package co.evterix.app.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import co.evterix.avatar.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ClapHolder {

    @BindView(R.id.iv_avatar)
    public SimpleDraweeView iv_avatar;
    @BindView(co.evterix.map.R.id.tv_name)
    public TextView tv_name;
    @BindView(co.evterix.app.R.id.tv_action)
    public TextView tv_action;
    @BindView(co.evterix.app.R.id.iv_clap)
    public ImageView iv_clap;
}
