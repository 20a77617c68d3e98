/*
 * Binds the ImageShareActivity view fields to the views under a given root and clears them again
 * on unbind. The constructor looks up each field by its R id and assigns the result directly to
 * the public field. unbind nulls all eleven fields so the activity keeps no view references
 * afterwards. Each instance can be unbound once; a second unbind throws.
 */
package co.evterix.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.user.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageShareActivity_ViewBinding implements Unbinder {
    public ImageShareActivity target;

    @UiThread
    public ImageShareActivity_ViewBinding(ImageShareActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field when the id is missing or
        // the view has the wrong type, so a layout mismatch shows up at bind time.
        target.ivLevelImg = Utils.findRequiredViewAsType(source, R.id.iv_level_img, "field 'ivLevelImg'", ImageView.class);
        target.tvLevelTitle = Utils.findRequiredViewAsType(source, R.id.tv_level_title, "field 'tvLevelTitle'", TextView.class);
        target.tvUpgradeDate = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_date, "field 'tvUpgradeDate'", TextView.class);
        target.llLevelMark = Utils.findRequiredViewAsType(source, R.id.ll_level_mark, "field 'llLevelMark'", LinearLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", SimpleDraweeView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserUid = Utils.findRequiredViewAsType(source, R.id.tv_user_uid, "field 'tvUserUid'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // frameLayout is declared as a plain View, so only its presence is checked, not its type.
        target.frameLayout = Utils.findRequiredView(source, R.id.root_view, "field 'frameLayout'");
        target.llLevelData = Utils.findRequiredViewAsType(source, R.id.ll_level_data, "field 'llLevelData'", ScrollView.class);
        target.ivShareToDownloadApp = Utils.findRequiredViewAsType(source, R.id.iv_share_to_download_app, "field 'ivShareToDownloadApp'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageShareActivity target = this.target;
        // Because target is cleared right after this check, a second call always reaches the
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLevelImg = null;
        target.tvLevelTitle = null;
        target.tvUpgradeDate = null;
        target.llLevelMark = null;
        target.ivAvatar = null;
        target.tvUserName = null;
        target.tvUserUid = null;
        target.scrollView = null;
        target.frameLayout = null;
        target.llLevelData = null;
        target.ivShareToDownloadApp = null;
    }
}
