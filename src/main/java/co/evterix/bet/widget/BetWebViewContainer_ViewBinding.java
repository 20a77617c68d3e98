/*
 * Binds BetWebViewContainer's mWebView to the innerWebView view found under source, and unbind
 * clears that field again. A second unbind throws because target is already null.
 */
package co.evterix.bet.widget;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.bet.R;

public class BetWebViewContainer_ViewBinding implements Unbinder {
  public BetWebViewContainer target;

  @UiThread
  public BetWebViewContainer_ViewBinding(BetWebViewContainer target, View source) {
    this.target = target;

    // Required lookup: a missing innerWebView id, or a view there that is not a WebView, ends the
    // binding with an exception.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.innerWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BetWebViewContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
