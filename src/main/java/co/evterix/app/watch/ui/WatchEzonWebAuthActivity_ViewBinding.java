package co.evterix.app.watch.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.watch.R;

public class WatchEzonWebAuthActivity_ViewBinding implements Unbinder {
  public WatchEzonWebAuthActivity target;

  public View syncView;

  public View authView;

  public View cleanAuthView;

  @UiThread
  public WatchEzonWebAuthActivity_ViewBinding(final WatchEzonWebAuthActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_device_clean_auth, "field 'tv_device_clean_auth' and method 'onCleanAuthClick'");
    target.tv_device_clean_auth = Utils.castView(view, R.id.tv_device_clean_auth, "field 'tv_device_clean_auth'", TextView.class);
    cleanAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanAuthClick();
      }
    });
    target.iv_device_pre_connect = Utils.findRequiredViewAsType(source, R.id.iv_device_pre_connect, "field 'iv_device_pre_connect'", ImageView.class);
    target.iv_device_connect = Utils.findRequiredViewAsType(source, R.id.iv_device_connect, "field 'iv_device_connect'", ImageView.class);
    target.ll_device_connect = Utils.findRequiredViewAsType(source, R.id.ll_device_connect, "field 'll_device_connect'", LinearLayout.class);
    target.tv_device_info = Utils.findRequiredViewAsType(source, R.id.tv_device_info, "field 'tv_device_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_device_auth, "field 'btn_device_auth' and method 'onAuthClick'");
    target.btn_device_auth = Utils.castView(view, R.id.btn_device_auth, "field 'btn_device_auth'", Button.class);
    authView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_device_sync, "field 'btn_device_sync' and method 'onSyncClick'");
    target.btn_device_sync = Utils.castView(view, R.id.btn_device_sync, "field 'btn_device_sync'", Button.class);
    syncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSyncClick();
      }
    });
    target.tv_device_hint = Utils.findRequiredViewAsType(source, R.id.tv_device_hint, "field 'tv_device_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchEzonWebAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_device_clean_auth = null;
    target.iv_device_pre_connect = null;
    target.iv_device_connect = null;
    target.ll_device_connect = null;
    target.tv_device_info = null;
    target.btn_device_auth = null;
    target.btn_device_sync = null;
    target.tv_device_hint = null;

    cleanAuthView.setOnClickListener(null);
    cleanAuthView = null;
    authView.setOnClickListener(null);
    authView = null;
    syncView.setOnClickListener(null);
    syncView = null;
  }
}
