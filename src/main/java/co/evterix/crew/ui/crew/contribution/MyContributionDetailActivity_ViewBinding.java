/*
 * Connects MyContributionDetailActivity's annotated fields and click methods to views found under
 * a source view. The constructor looks up each required view and casts it to its field's type. For
 * the back button and the top-right text it attaches debouncing listeners that call finishActiity
 * and gotoRule. unbind reverses this and works once per binding.
 */
package co.evterix.crew.ui.crew.contribution;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.crew.R;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

public class MyContributionDetailActivity_ViewBinding implements Unbinder {
  private MyContributionDetailActivity target;

  /**
   * Kept so that unbind can detach the listener set on this view.
   */
  private View backView;

  private View ruleView;

  @UiThread
  public MyContributionDetailActivity_ViewBinding(final MyContributionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the view is absent.
    target.mSwipeRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_my_contribution_detail, "field 'mSwipeRefreshRecyclerView'", SwipeRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'ibBack' and method 'finishActiity'");
    target.ibBack = Utils.castView(view, R.id.btn_top_left, "field 'ibBack'", ImageButton.class);
    backView = view;
    // DebouncingOnClickListener drops clicks that follow in quick succession, so a double tap
    // finishes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActiity();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_top_right, "field 'tvRuleDescription' and method 'gotoRule'");
    target.tvRuleDescription = Utils.castView(view, R.id.tv_top_right, "field 'tvRuleDescription'", TextView.class);
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoRule();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyContributionDetailActivity target = this.target;
    // A second unbind throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshRecyclerView = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.tvRuleDescription = null;

    // Listeners are removed so the views no longer call into the activity.
    backView.setOnClickListener(null);
    backView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
  }
}
