/*
 * Assigns the two TextProgressView fields from views looked up by id in the given source, and
 * clears them again on unbind.
 */
package co.evterix.app.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class TextProgressView_ViewBinding implements Unbinder {
  public TextProgressView target;

  @UiThread
  public TextProgressView_ViewBinding(TextProgressView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has a different type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_train_progress, "field 'progressBar'", ProgressBar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textview_train_progress_str, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextProgressView target = this.target;
    // A second unbind throws, because the first one dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textView = null;
  }
}
