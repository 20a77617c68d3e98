/*
 * Wraps the material-dialogs MaterialDialog so show, dismiss and list item clicks never throw;
 * each exception goes to RxJavaPluginUtils.handleException. Showing is skipped when ActivityUtils
 * reports the context as destroyed. SafeBuilder.build returns this subclass, so dialogs shown
 * through the builder get the same guards.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import co.evterix.app.util.RxJavaPluginUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import app.util.ActivityUtils;

public class MyMaterialDialog extends com.afollestad.materialdialogs.MaterialDialog {

    public static class SafeBuilder extends com.afollestad.materialdialogs.MaterialDialog.Builder {
        public SafeBuilder(@NonNull Context context) {
            super(context);
        }

        @Override
        public com.afollestad.materialdialogs.MaterialDialog show() {
            try {
                if(ActivityUtils.isContextDestroyed(getContext())){
                    // Returns an unshown dialog rather than null, so callers chaining on the
                    // result keep working.
                    return build();
                }
                return super.show();
            } catch (Exception e) {
                RxJavaPluginUtils.handleException(e);
                return build();
            }
        }

        @Override
        public MyMaterialDialog build() {
            return new MyMaterialDialog(this);
        }
    }

    public MyMaterialDialog(SafeBuilder builder) {
        super(builder);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            RxJavaPluginUtils.handleException(e);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            super.onItemClick(parent, view, position, id);
        } catch (Exception e) {
            RxJavaPluginUtils.handleException(e);
        }
    }

    @Override
    public void show() {
        try {
            if(ActivityUtils.isContextDestroyed(getContext())){
                // Skipping show() here avoids attaching a window to a destroyed context.
                return;
            }
            super.show();
        } catch (Exception e) {
            RxJavaPluginUtils.handleException(e);
        }
    }

    public static abstract class SafeButtonCallback extends ButtonCallback {

    }

}
