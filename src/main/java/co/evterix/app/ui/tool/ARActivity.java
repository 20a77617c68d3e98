/*
 * Shows the screen registered under the router key "ar", inflating activity_ar as its content
 * after the base activity's own setup.
 */
package co.evterix.app.ui.tool;

import android.os.Bundle;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;

import com.torvador.RouterActivity;

@RouterActivity("ar")
public class ARActivity extends AppCompactBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar);
    }
}
