package co.evterix.middleware.activity.run;

import android.os.Bundle;
import android.text.TextUtils;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.widget.dialog.ImageShareDialog;

import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

/**
 * Shares the watermarked photo of a run record (the record screen opens it with the edited picture): the
 * picture in the share dialog, which saves it; the screen closes with the dialog.
 */
@RouterActivity("WatermarkImageShare")
public class WatermarkImageShareActivity extends AppCompactBaseActivity {
    @RouterField("mImagePath")
    public String mImagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvaDor.inject(this);
        if (TextUtils.isEmpty(mImagePath)) {
            finish();
            return;
        }
        ImageShareDialog dialog = new ImageShareDialog(this, mImagePath);
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }
}
