/*
 * Wires the edtSearch and btnDeleteAll fields of SearchActivity to views in a layout, routes
 * clicks on btnDeleteAll and btnCancel to onViewClicked, and undoes all of it in unbind.
 */
package co.evterix.other.search.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.other.R;

public class SearchActivity_ViewBinding implements Unbinder {
    public SearchActivity target;

    public View btnDeleteAllView;
    public View btnCancelView;

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnDeleteAll, "field 'btnDeleteAll' and method 'onViewClicked'");
        target.btnDeleteAll = Utils.castView(view, R.id.btnDeleteAll, "field 'btnDeleteAll'", ImageView.class);
        btnDeleteAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btnCancel only gets a listener; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind fails, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.edtSearch = null;
        target.btnDeleteAll = null;

        // Removing the listeners drops their references to the activity.
        btnDeleteAllView.setOnClickListener(null);
        btnDeleteAllView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
    }
}
