/*
 * Binds a ProfileEditActivity's views and click handlers under Butterknife's Unbinder contract.
 * The constructor looks up fifteen view fields on the target and eleven clickable rows. Each row
 * is wired through a debouncing listener to one target method, and unbind undoes both steps. The
 * row views are kept in this object's fields only so that unbind can detach their listeners. A
 * binding serves one target and can be unbound once.
 */
package co.evterix.middleware.activity.account;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import co.evterix.middleware.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ProfileEditActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null marks a binding that has already been cleared.
   */
  private ProfileEditActivity target;
  /**
   * Each row field holds its view so that unbind can remove that row's listener.
   */
  public View viewRlAvator;
  public View viewRlAddress;
  public View viewRlBirth;
  public View viewRlEditSign;
  public View viewRlNickname;
  public View viewRlPasswd;
  public View viewRlMyQrcode;
  public View viewRlSex;
  public View viewRlWeight;
  public View viewRlHeight;
  public View viewRlOneKeyInfo;

  /**
   * Searches the whole window decor view, so the activity's content view must be set before this
   * constructor runs.
   */
  @UiThread
  public ProfileEditActivity_ViewBinding(ProfileEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the target's fields first, then wires the row handlers; any lookup that fails stops the
   * whole binding.
   */
  @UiThread
  public ProfileEditActivity_ViewBinding(final ProfileEditActivity target, View source) {
    this.target = target;

    // findRequiredView throws, naming the quoted description, when the id is absent from source,
    // so every id here must exist in the layout. The AsType variants also cast the view to the
    // given class, such as SimpleDraweeView or TextView.
    target.view_height_dot = Utils.findRequiredView(source, R.id.view_height_dot, "field 'view_height_dot'");
    target.view_birthday_dot = Utils.findRequiredView(source, R.id.view_birthday_dot, "field 'view_birthday_dot'");
    target.img_edit_avatar = Utils.findRequiredViewAsType(source, R.id.img_edit_avatar, "field 'img_edit_avatar'", SimpleDraweeView.class);
    target.img_info_avatar = Utils.findRequiredViewAsType(source, R.id.img_info_avatar, "field 'img_info_avatar'", SimpleDraweeView.class);
    target.tv_info_level = Utils.findRequiredViewAsType(source, R.id.tv_info_level, "field 'tv_info_level'", TextView.class);
    target.tv_edit_sex = Utils.findRequiredViewAsType(source, R.id.tv_edit_sex, "field 'tv_edit_sex'", TextView.class);
    target.tv_edit_weight = Utils.findRequiredViewAsType(source, R.id.tv_edit_weight, "field 'tv_edit_weight'", TextView.class);
    target.tv_edit_birthday = Utils.findRequiredViewAsType(source, R.id.tv_edit_birthday, "field 'tv_edit_birthday'", TextView.class);
    target.tv_edit_address = Utils.findRequiredViewAsType(source, R.id.tv_edit_address, "field 'tv_edit_address'", TextView.class);
    target.tv_edit_height = Utils.findRequiredViewAsType(source, R.id.tv_edit_height, "field 'tv_edit_height'", TextView.class);
    target.tv_info_nick = Utils.findRequiredViewAsType(source, R.id.tv_info_nick, "field 'tv_info_nick'", TextView.class);
    target.tv_info_uid = Utils.findRequiredViewAsType(source, R.id.tv_info_uid, "field 'tv_info_uid'", TextView.class);
    target.tv_edit_nickname = Utils.findRequiredViewAsType(source, R.id.tv_edit_nickname, "field 'tv_edit_nickname'", TextView.class);
    target.tv_edit_intro = Utils.findRequiredViewAsType(source, R.id.tv_edit_intro, "field 'tv_edit_intro'", TextView.class);
    target.tv_one_key_go = Utils.findRequiredViewAsType(source, R.id.tv_one_key_go, "field 'tv_one_key_go'", TextView.class);
    // Here the description names the handler method rather than a field, so a missing row reports
    // which click binding failed.
    View view = Utils.findRequiredView(source, R.id.rl_avator, "method 'onEditAvator'");
    viewRlAvator = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, then doClick
    // passes the clicked view on to the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditAvator(p0);
      }
    });
    // Like every row below, the handler's name is taken as it stands; each row calls exactly one
    // target method with the clicked view.
    View view2 = Utils.findRequiredView(source, R.id.rl_address, "method 'onEditAddress'");
    viewRlAddress = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditAddress(p0);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.rl_birth, "method 'onEditBirthday'");
    viewRlBirth = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditBirthday(p0);
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.rl_edit_sign, "method 'onEditIntro'");
    viewRlEditSign = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditIntro(p0);
      }
    });
    View view5 = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onEditNickName'");
    viewRlNickname = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditNickName(p0);
      }
    });
    View view6 = Utils.findRequiredView(source, R.id.rl_passwd, "method 'onEditPasswd'");
    viewRlPasswd = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditPasswd(p0);
      }
    });
    View view7 = Utils.findRequiredView(source, R.id.rl_my_qrcode, "method 'onEditQRCode'");
    viewRlMyQrcode = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditQRCode(p0);
      }
    });
    View view8 = Utils.findRequiredView(source, R.id.rl_sex, "method 'onEditGender'");
    viewRlSex = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditGender(p0);
      }
    });
    View view9 = Utils.findRequiredView(source, R.id.rl_weight, "method 'onEditWeight'");
    viewRlWeight = view9;
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditWeight(p0);
      }
    });
    View view10 = Utils.findRequiredView(source, R.id.rl_height, "method 'onEditHeight'");
    viewRlHeight = view10;
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditHeight(p0);
      }
    });
    // The last row follows the same pattern; adding a row means adding a field here, a lookup and
    // listener here, and a matching release in unbind.
    View view11 = Utils.findRequiredView(source, R.id.rl_one_key_info, "method 'onRlOneKeyInfo'");
    viewRlOneKeyInfo = view11;
    view11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlOneKeyInfo(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileEditActivity target = this.target;
    // A second unbind throws instead of passing silently, because the check reads the target field
    // that this call clears.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind hit the check above.
    this.target = null;

    // Nulling the target's fields removes the activity's references to the views that were bound.
    target.view_height_dot = null;
    target.view_birthday_dot = null;
    target.img_edit_avatar = null;
    target.img_info_avatar = null;
    target.tv_info_level = null;
    target.tv_edit_sex = null;
    target.tv_edit_weight = null;
    target.tv_edit_birthday = null;
    target.tv_edit_address = null;
    target.tv_edit_height = null;
    target.tv_info_nick = null;
    target.tv_info_uid = null;
    target.tv_edit_nickname = null;
    target.tv_edit_intro = null;
    target.tv_one_key_go = null;

    // Each listener captured the target, so it is removed before the row reference is dropped;
    // otherwise the row view would keep the activity reachable.
    viewRlAvator.setOnClickListener(null);
    viewRlAvator = null;
    viewRlAddress.setOnClickListener(null);
    viewRlAddress = null;
    viewRlBirth.setOnClickListener(null);
    viewRlBirth = null;
    viewRlEditSign.setOnClickListener(null);
    viewRlEditSign = null;
    viewRlNickname.setOnClickListener(null);
    viewRlNickname = null;
    viewRlPasswd.setOnClickListener(null);
    viewRlPasswd = null;
    viewRlMyQrcode.setOnClickListener(null);
    viewRlMyQrcode = null;
    viewRlSex.setOnClickListener(null);
    viewRlSex = null;
    viewRlWeight.setOnClickListener(null);
    viewRlWeight = null;
    viewRlHeight.setOnClickListener(null);
    viewRlHeight = null;
    viewRlOneKeyInfo.setOnClickListener(null);
    viewRlOneKeyInfo = null;
  }
}
