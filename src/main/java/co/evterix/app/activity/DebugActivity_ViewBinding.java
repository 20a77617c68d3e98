/*
 * ButterKnife binding for DebugActivity: the constructor looks up the two required buttons in
 * source, stores the WeChat button in the activity's field, and attaches debouncing click
 * listeners that call onWechatPay and onAlipay. The views are kept so that unbind can detach the
 * listeners and clear the activity reference.
 */
package co.evterix.app.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class DebugActivity_ViewBinding implements Unbinder {
  public DebugActivity target;

  public View wechatPayView;
  public View alipayView;

  @UiThread public DebugActivity_ViewBinding(final DebugActivity target, View source) {
    this.target = target;
    
    View wechatPay;
    // findRequiredView fails if the id is missing from the layout, and the description string
    // names the field and method in that error.
    target.btn_wechat_pay = Utils.castView(wechatPay=Utils.findRequiredView(source, R.id.btn_wechat_pay, "field 'btn_wechat_pay' and method 'onWechatPay'"), R.id.btn_wechat_pay, "field 'btn_wechat_pay'", Button.class);
    wechatPayView = wechatPay;
      wechatPay.setOnClickListener(new DebouncingOnClickListener() {  
          @Override public void doClick(View source) {
        target.onWechatPay();
      }
    });
    
    View alipay;
    alipayView=Utils.findRequiredView(source, R.id.btn_alipay, "method 'onAlipay'");
      alipay=alipayView;
      alipay.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View source) {
        target.onAlipay();
      }
    });
  }

  /**
   * A second call finds target already null and throws IllegalStateException, so each binding can
   * be unbound only once.
   */
  @Override @CallSuper public void unbind() {
    DebugActivity target = this.target;
    if (target == null) {throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;
    
    target.btn_wechat_pay = null;

    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
    
      alipayView.setOnClickListener(null);
    alipayView = null;
  }
}
