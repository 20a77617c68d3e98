/*
 * Generated ButterKnife binder: the constructor looks up the required SplashView in the source
 * hierarchy and stores it in the widget's mSplashView. unbind clears that field and the target, so
 * a second unbind throws IllegalStateException.
 */
package co.evterix.advert.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.advert.R;

public class SplashWidget_ViewBinding implements Unbinder {
  public SplashWidget target;

  @UiThread
  public SplashWidget_ViewBinding(SplashWidget target, View source) {
    this.target = target;

    target.mSplashView = Utils.findRequiredViewAsType(source, R.id.splash_view, "field 'mSplashView'", SplashView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashView = null;
  }
}
