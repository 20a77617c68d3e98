/*
 * Connects EditMustInfoActivity's view fields and click handlers to its layout and disconnects
 * them again. The constructor looks up every required view, assigns the typed ones to the
 * activity's fields, and gives the clickable ones debouncing listeners that each call a specific
 * activity method. Several background containers share onViewTop. Each clickable view is also kept
 * in a field here, so unbind, which may run only once, can clear the activity's fields and then
 * detach every listener.
 */
package co.evterix.app.account.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.app.widget.tagCloudLayout.TagCloudLayout;

import com.facebook.drawee.view.SimpleDraweeView;

public class EditMustInfoActivity_ViewBinding implements Unbinder {
  public EditMustInfoActivity target;

  /**
   * References to every view that gets a listener, including views the activity holds no field
   * for, such as btn_address, rl_wellcome, ll_edit_info, scrollview, toolbar and
   * iv_recommemd_refresh.
   */
  public View viewBtnClean;

  public View viewBtnAddress;

  public View viewScrollview;

  public View viewIvRecommemdRefresh;

  public View viewBtnNext;

  public View viewToolbar;

  public View viewLlEditInfo;

  public View viewIvAvatar;

  public View viewEtBirthday;

  public View viewEtAddress;

  public View viewEtNickname;

  public View viewLlView;

  public View viewView1;

  public View viewRlWellcome;

  /**
   * Must run on the UI thread, with a source view whose layout contains all of these ids.
   */
  @UiThread
  public EditMustInfoActivity_ViewBinding(final EditMustInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType and castView throw if a view is missing or its class differs from the
    // field type, so layout changes show up at bind time.
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", FrameLayout.class);
    // The avatar id comes from the co.evterix.avatar R class and btn_next from co.evterix.bet, so
    // the layout must use those module ids.
    view = Utils.findRequiredView(source, co.evterix.avatar.R.id.iv_avatar, "field 'iv_avatar' and method 'changeAvatar'");
    target.iv_avatar = Utils.castView(view, co.evterix.avatar.R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
    viewIvAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAvatar();
      }
    });
    target.iv_camera_tips = Utils.findRequiredViewAsType(source, R.id.iv_camera_tips, "field 'iv_camera_tips'", ImageView.class);
    // The nickname EditText passes the clicked view to onViewClicked(View), while btn_next later
    // calls the no-argument onViewClicked(), so the activity needs both overloads.
    view = Utils.findRequiredView(source, R.id.et_nickname, "field 'etNickname' and method 'onViewClicked'");
    target.etNickname = Utils.castView(view, R.id.et_nickname, "field 'etNickname'", EditText.class);
    viewEtNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tlNameRecommemdShow = Utils.findRequiredViewAsType(source, R.id.tl_name_recommemd_show, "field 'tlNameRecommemdShow'", TagCloudLayout.class);
    target.llNameRecommend = Utils.findRequiredViewAsType(source, R.id.ll_name_recommend, "field 'llNameRecommend'", LinearLayout.class);
    // Birthday is a clickable TextView rather than an EditText, and its clicks go to
    // onClickBirthday.
    view = Utils.findRequiredView(source, R.id.et_birthday, "field 'etBirthday' and method 'onClickBirthday'");
    target.etBirthday = Utils.castView(view, R.id.et_birthday, "field 'etBirthday'", TextView.class);
    viewEtBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBirthday();
      }
    });
    target.iv_birthday = Utils.findRequiredViewAsType(source, R.id.iv_birthday, "field 'iv_birthday'", ImageView.class);
    // Gender uses a RadioGroup plus two TextViews that are bound only as fields, with no listeners
    // set here.
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rgGender'", RadioGroup.class);
    target.tv_boy = Utils.findRequiredViewAsType(source, R.id.tv_boy, "field 'tv_boy'", TextView.class);
    target.tv_girl = Utils.findRequiredViewAsType(source, R.id.tv_girl, "field 'tv_girl'", TextView.class);
    view = Utils.findRequiredView(source, co.evterix.bet.R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, co.evterix.bet.R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // view1 stays a plain View with no cast; it, ll_view, rl_wellcome, ll_edit_info, scrollview
    // and toolbar all send their clicks to onViewTop.
    view = Utils.findRequiredView(source, R.id.view1, "field 'view1' and method 'onViewTop'");
    target.view1 = view;
    viewView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewTop();
      }
    });
    // The ll_view id is stored in the field named view2 and must be a RelativeLayout for the cast
    // to succeed.
    view = Utils.findRequiredView(source, R.id.ll_view, "field 'view2' and method 'onViewTop'");
    target.view2 = Utils.castView(view, R.id.ll_view, "field 'view2'", RelativeLayout.class);
    viewLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewTop();
      }
    });
    // The clean icon calls onCleanClick rather than the shared onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_clean, "field 'btnClean' and method 'onCleanClick'");
    target.btnClean = Utils.castView(view, R.id.btn_clean, "field 'btnClean'", ImageView.class);
    viewBtnClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanClick();
      }
    });
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    // Address has two entry points: tapping the text field calls onAddressEtClicked, and the
    // separate btn_address calls onAddressBtnClicked.
    view = Utils.findRequiredView(source, R.id.et_address, "field 'etAddress' and method 'onAddressEtClicked'");
    target.etAddress = Utils.castView(view, R.id.et_address, "field 'etAddress'", EditText.class);
    viewEtAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressEtClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_address, "method 'onAddressBtnClicked'");
    viewBtnAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressBtnClicked();
      }
    });
    // These four containers have no activity field and are bound only for their onViewTop clicks.
    view = Utils.findRequiredView(source, R.id.rl_wellcome, "method 'onViewTop'");
    viewRlWellcome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit_info, "method 'onViewTop'");
    viewLlEditInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.scrollview, "method 'onViewTop'");
    viewScrollview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar, "method 'onViewTop'");
    viewToolbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewTop();
      }
    });
    // The refresh icon for the name recommendations calls refreshRecommemd and has no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_recommemd_refresh, "method 'refreshRecommemd'");
    viewIvRecommemdRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshRecommemd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMustInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise find the listener fields already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field the constructor set, so the activity holds no views after unbinding.
    target.root_view = null;
    target.iv_avatar = null;
    target.iv_camera_tips = null;
    target.etNickname = null;
    target.tlNameRecommemdShow = null;
    target.llNameRecommend = null;
    target.etBirthday = null;
    target.iv_birthday = null;
    target.rgGender = null;
    target.tv_boy = null;
    target.tv_girl = null;
    target.btnNext = null;
    target.view1 = null;
    target.view2 = null;
    target.btnClean = null;
    target.rlAddress = null;
    target.etAddress = null;

    // Then removes each listener, which releases the views' references back to the activity.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewEtNickname.setOnClickListener(null);
    viewEtNickname = null;
    viewEtBirthday.setOnClickListener(null);
    viewEtBirthday = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewView1.setOnClickListener(null);
    viewView1 = null;
    viewLlView.setOnClickListener(null);
    viewLlView = null;
    viewBtnClean.setOnClickListener(null);
    viewBtnClean = null;
    viewEtAddress.setOnClickListener(null);
    viewEtAddress = null;
    viewBtnAddress.setOnClickListener(null);
    viewBtnAddress = null;
    viewRlWellcome.setOnClickListener(null);
    viewRlWellcome = null;
    viewLlEditInfo.setOnClickListener(null);
    viewLlEditInfo = null;
    viewScrollview.setOnClickListener(null);
    viewScrollview = null;
    viewToolbar.setOnClickListener(null);
    viewToolbar = null;
    viewIvRecommemdRefresh.setOnClickListener(null);
    viewIvRecommemdRefresh = null;
  }
}
