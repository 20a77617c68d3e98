/*
 * Wires the three buttons of AppCrewIntroduceDialog to its click handlers and undoes that in
 * unbind(). The constructor finds each view by id in the source view, keeps it in a field and sets
 * a DebouncingOnClickListener that calls the matching handler. unbind() needs those fields to
 * remove the listeners, so it can succeed only once.
 */
package co.evterix.app.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class AppCrewIntroduceDialog_ViewBinding implements Unbinder {
  public AppCrewIntroduceDialog target;

  public View downloadButtonView;

  public View introduceButtonView;

  public View cancelButtonView;

  @UiThread
  public AppCrewIntroduceDialog_ViewBinding(final AppCrewIntroduceDialog target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing; the quoted text names the handler in that
    // error.
    downloadButtonView = Utils.findRequiredView(source, R.id.btn_download_app, "method 'onDownloadClick'");
    // The debouncing listener drops further clicks until the main thread re-enables it, so a quick
    // double tap calls the handler once.
    downloadButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDownloadClick(view);
      }
    });
    introduceButtonView = Utils.findRequiredView(source, R.id.btn_crew_app_introduce, "method 'onAppIntroduceClick'");
    introduceButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAppIntroduceClick(view);
      }
    });
    cancelButtonView = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
    cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCancel(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener lets the views stop holding a reference to the dialog once the fields
    // are cleared.
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;
    introduceButtonView.setOnClickListener(null);
    introduceButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
