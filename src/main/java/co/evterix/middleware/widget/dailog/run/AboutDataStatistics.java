/*
 * Shows a centered information dialog built from a fixed layout, with TouchCancelDialog as its
 * base; its ButterKnife-bound confirm button only dismisses it.
 */
package co.evterix.middleware.widget.dailog.run;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.middleware.R;
import co.evterix.middleware.R2;

import app.ui.dialog2.TouchCancelDialog;

public class AboutDataStatistics extends TouchCancelDialog{

    public AboutDataStatistics(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dailog_mid_about_data_statistics);
        // Must follow setContentView, because binding looks up btn_confirm in the inflated layout.
        ButterKnife.bind(this);
        setGravity(Gravity.CENTER);
    }

    @OnClick(R2.id.btn_confirm)
    public void onConfirm(View view){
        dismiss();
    }
}
