/*
 * Binds the post-run summary dialog to its layout. The constructor finds each view by id into the
 * dialog's public fields and routes cancel and share taps to onClick and onClickShare; unbind
 * clears those fields and listeners. ButterKnife.bind(this) in the dialog's constructor reaches
 * this class, with the dialog window's decor view as source.
 */
package co.evterix.training.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.training.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class TrainFinishAfterRunDialog_ViewBinding implements Unbinder {
  public TrainFinishAfterRunDialog target;

  public View viewShare;

  public View viewCancel;

  @UiThread
  public TrainFinishAfterRunDialog_ViewBinding(final TrainFinishAfterRunDialog target, View source) {
    this.target = target;

    View view;
    target.tvTrainName = Utils.findRequiredViewAsType(source, R.id.tv_train_name, "field 'tvTrainName'", TextView.class);
    target.tvTodayDistance = Utils.findRequiredViewAsType(source, R.id.tv_today_distance, "field 'tvTodayDistance'", TextView.class);
    // The layout id differs from the field name here; the quoted text names the field in the
    // lookup error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar2, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvProcess = Utils.findRequiredViewAsType(source, R.id.tv_process, "field 'tvProcess'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // The screenshot region is bound as a plain View, since only its drawing is used.
    target.layout_screenshot = Utils.findRequiredView(source, R.id.layout_screenshot, "field 'layout_screenshot'");
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewCancel = view;
    // Cancel has no field on the dialog; its view is kept here only so unbind can detach the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClickShare'");
    viewShare = view;
    // Debounced, so a quick double tap on share builds and saves the images once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainFinishAfterRunDialog target = this.target;
    // A second call throws because the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTrainName = null;
    target.tvTodayDistance = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvDistance = null;
    target.tvProcess = null;
    target.tvDate = null;
    target.layout_screenshot = null;

    // Removing the listeners drops the views' references back to the dialog.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
