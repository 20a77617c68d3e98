/*
 * Hosts the after-run finish dialog: it reads the TrainData and UserTrainPlan passed as
 * serializable extras keyed by their simple class names, shows the full-screen dialog, and
 * finishes the activity once the dialog is dismissed. The base context is wrapped with ViewPump so
 * its inflation interceptors apply to this screen.
 */
package co.evterix.training.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.training.bean.TrainData;
import co.evterix.training.bean.UserTrainPlan;
import co.evterix.training.widget.dialog.TrainFinishAfterRunDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import app.ui.dialog2.FullScreenDialog;

public class TrainFinishActivity extends AppCompactBaseActivity {

    public TrainData trainData;
    public UserTrainPlan userTrainPlan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either extra is null when absent and is handed to the dialog as it is.
        trainData = (TrainData) getIntent().getSerializableExtra(TrainData.class.getSimpleName());
        userTrainPlan = (UserTrainPlan) getIntent().getSerializableExtra(UserTrainPlan.class.getSimpleName());
        FullScreenDialog dialog = new TrainFinishAfterRunDialog(this, userTrainPlan, trainData);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();

    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
