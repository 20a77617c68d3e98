/*
 * Conversation list screen that inflates the subconversationlist layout and turns off the default
 * Android L style.
 */
package co.evterix.app.rong.activity;

import android.os.Bundle;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;

public class SubConversationListActivtiy extends AppCompactBaseActivity  {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.subconversationlist);
    }

    @Override
    public boolean isUseDefaultAndroidLStyle() {
        return false;
    }
}
