/*
 * ButterKnife binding for TrainCategoriesActivity: the constructor looks up the three required
 * views in source and assigns them to the activity's public fields, failing if one is missing or
 * of the wrong type. unbind clears those fields again.
 */
package co.evterix.training.activity;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.training.R;

public class TrainCategoriesActivity_ViewBinding implements Unbinder {
    public TrainCategoriesActivity target;

    @UiThread
    public TrainCategoriesActivity_ViewBinding(TrainCategoriesActivity target, View source) {
        this.target = target;

        target.sv_train_video_player = Utils.findRequiredViewAsType(source, R.id.sv_train_video_player, "field 'sv_train_video_player'", SurfaceView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrainCategoriesActivity target = this.target;
        // unbind may run only once; a second call throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sv_train_video_player = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
