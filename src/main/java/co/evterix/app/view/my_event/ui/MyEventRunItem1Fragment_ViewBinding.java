/*
 * ButterKnife view binding for MyEventRunItem1Fragment: it looks up the R.id.list view in the
 * inflated root, stores it in the fragment's list field, and clears that field again on unbind.
 */
package co.evterix.app.view.my_event.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.rallaria.pullupswiperefreshlayout.list.SwipeRefreshListView;

public class MyEventRunItem1Fragment_ViewBinding implements Unbinder {
    public MyEventRunItem1Fragment target;

    @UiThread
    public MyEventRunItem1Fragment_ViewBinding(MyEventRunItem1Fragment target, View source) {
        this.target = target;


        // findRequiredViewAsType fails right away if the layout lacks R.id.list or holds another
        // view type there.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyEventRunItem1Fragment target = this.target;
        // target is nulled after the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.list = null;
    }
}
