/*
 * Settings screen with one on/off switch stored in shared preferences. The switch's row is shown
 * only when the platform reports a smart bar. Flipping the switch saves the value and restarts the
 * home screen.
 */
package co.evterix.app.ui.more.priradexPersonalization;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.home_v4.activity.HomeActivityV5;
import co.evterix.app.preferences.MySharedPreferences;
import co.evterix.app.ui.BasePresenterActivity;

import com.zcw.togglebutton.ToggleButton;

import java.lang.reflect.Method;

public class PriraDexPersonalizationActivity extends BasePresenterActivity
        implements ToggleButton.OnToggleChanged {

    @BindView(R.id.tb_priradex_personalization_smartbar_switch)
    public ToggleButton mToggleButtonSmartBar;

    @BindView(R.id.layout_priradex_personalization_smart_bar)
    public RelativeLayout mSmartBarItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.priradex_personalization_activity);

        setTitle(R.string.priradex_personalization);

        ButterKnife.bind(this);
        mSmartBarItem.setVisibility(isSmartBarSupported() ? View.VISIBLE : View.GONE);
        mToggleButtonSmartBar.setChecked(MySharedPreferences.getInstance().isMeizuOpenSmartBar());
        // The listener is attached after the stored state is applied, so restoring that state
        // cannot reach onToggle.
        mToggleButtonSmartBar.setOnToggleChanged(this);
    }


    /**
     * Looks up a public hasSmartBar method on android.os.Build by reflection; if no such method
     * exists or any step throws, the result stays false.
     */
    public final boolean isSmartBarSupported() {
        boolean hasSmartBar = false;
        try {
            // 通过反射调用Build.hasSmartBar()
            Class<?> c = Class.forName("android.os.Build");
            for (Method m : c.getMethods()) {
                if (m.getName().equals("hasSmartBar")) {
                    hasSmartBar = (Boolean) m.invoke(null);
                    break;
                }
            }
        } catch (Exception e) {
        }
        return hasSmartBar;
    }

    @Override
    public void onToggle(boolean on) {
        MySharedPreferences.getInstance().setMeizuOpenSmartBar(on);
        HomeActivityV5.restartHome(PriraDexPersonalizationActivity.this);
    }

}
