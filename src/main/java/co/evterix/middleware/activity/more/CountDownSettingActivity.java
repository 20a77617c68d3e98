/*
 * Shows and saves the pre-run countdown choice. The on/off flag lives in a RunSettingStore and the
 * length in seconds lives in the run section of MySharedPreferences; checkedId and seconds map
 * between those two stored values and the radio buttons.
 */
package co.evterix.middleware.activity.more;

import android.os.Bundle;
import android.widget.RadioGroup;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.preferences.MySharedPreferences;
import co.evterix.middleware.R;

import app.run.settings.RunSettingStore;

/**
 * The countdown before a run starts: off, or 3, 5 or 10 seconds.
 */
public class CountDownSettingActivity extends AppCompactBaseActivity {

    public RunSettingStore store = new RunSettingStore();
    public RadioGroup rg_count_down;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mid_count_down_setting);
        setTitle(R.string.mid_count_down);
        rg_count_down = findViewById(R.id.rg_count_down);
        // The stored choice is checked before the listener is attached, so showing it on open
        // writes nothing back. Choosing off only clears the flag and leaves the stored length as
        // it was.
        rg_count_down.check(checkedId());
        rg_count_down.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_count_down_off) {
                store.setCountDownOpen(false);
                return;
            }
            store.setCountDownOpen(true);
            MySharedPreferences.getInstance().getRun().setCountDownMax(seconds(checkedId));
        });
    }

    /**
     * Rounds the stored length down to a button: 7 shows the 5-second button, 12 shows the
     * 10-second one, and anything under 5, including 0, shows the 3-second one.
     */
    public int checkedId() {
        if (!store.isCountDownOpen()) {
            return R.id.rb_count_down_off;
        }
        int max = MySharedPreferences.getInstance().getRun().getCountDownMax();
        if (max >= 10) {
            return R.id.rb_count_down_10;
        }
        return max >= 5 ? R.id.rb_count_down_5 : R.id.rb_count_down_3;
    }

    /**
     * Any id other than the 10- and 5-second buttons gives 3.
     */
    public static int seconds(int checkedId) {
        if (checkedId == R.id.rb_count_down_10) {
            return 10;
        }
        return checkedId == R.id.rb_count_down_5 ? 5 : 3;
    }
}
