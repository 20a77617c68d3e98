/*
 * ButterKnife binding for OnlineMarathonTipsDialog: the constructor fills tvTitle and tvContent
 * and gives both buttons debounced click listeners that forward to target.onClick, and unbind
 * undoes all of it.
 */
package co.evterix.app.ui.record;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class OnlineMarathonTipsDialog_ViewBinding implements Unbinder {
  public OnlineMarathonTipsDialog target;

  public View cancelButton;

  public View okButton;

  @UiThread
  public OnlineMarathonTipsDialog_ViewBinding(final OnlineMarathonTipsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when no view has the id or the type differs, so the layout ids
    // must stay in step with these lookups.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelButton = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    okButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineMarathonTipsDialog target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
    okButton.setOnClickListener(null);
    okButton = null;
  }
}
