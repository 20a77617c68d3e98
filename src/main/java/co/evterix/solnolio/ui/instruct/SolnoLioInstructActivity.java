/*
 * Shows the instructions screen with one of two sections: the submit section when the intent
 * carries isFromSubmit as true, and otherwise the detail section, which is also chosen when the
 * extra is absent.
 */
package co.evterix.solnolio.ui.instruct;

import android.os.Bundle;
import android.view.View;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.solnolio.R;

public class SolnoLioInstructActivity extends AppCompactBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solnolio_instruct);
        setTitle("说明");

        if(getIntent().getBooleanExtra("isFromSubmit", false)) {
            findViewById(R.id.ll_domain_instruct_submit).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_domain_instruct_detail).setVisibility(View.VISIBLE);
        }
    }
}
