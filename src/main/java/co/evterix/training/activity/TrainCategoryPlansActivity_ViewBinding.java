/*
 * ButterKnife binding for TrainCategoryPlansActivity: it assigns the list, button and tips views,
 * and sends clicks on the button to onTrainGroupNextClick through a DebouncingOnClickListener,
 * which drops rapid repeat clicks. The button view is kept in nextButtonView so unbind can detach
 * that listener after clearing the fields.
 */
package co.evterix.training.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.training.R;

public class TrainCategoryPlansActivity_ViewBinding implements Unbinder {
    public TrainCategoryPlansActivity target;

    public View nextButtonView;

    @UiThread
    public TrainCategoryPlansActivity_ViewBinding(final TrainCategoryPlansActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        // Looked up as a plain View first so the same reference can be cast for the field and
        // given the click listener.
        view = Utils.findRequiredView(source, R.id.btn_train_group_next, "field 'btn_train_group_next' and method 'onTrainGroupNextClick'");
        target.btn_train_group_next = Utils.castView(view, R.id.btn_train_group_next, "field 'btn_train_group_next'", Button.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTrainGroupNextClick();
            }
        });
        target.tv_category_plan_tips = Utils.findRequiredViewAsType(source, R.id.tv_category_plan_tips, "field 'tv_category_plan_tips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrainCategoryPlansActivity target = this.target;
        // A second unbind throws, since target is nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.btn_train_group_next = null;
        target.tv_category_plan_tips = null;

        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
