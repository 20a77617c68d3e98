/*
 * Lets the user pick a home icon background color and decide whether it is shown. initData loads
 * the saved color. initViews then wires the picker to its saturation/value and opacity bars and
 * restores the switch. Finally, bindListeners keeps the three preview views and homeIconColor in
 * step with the picker. The switch is persisted at once, but the color is written only when the
 * Save menu item is chosen, and a color of 0 is refused.
 */
package co.evterix.app.activity.more;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

import com.zcw.togglebutton.ToggleButton;

import app.util.KeyValueStore;

public class ChooseColorActivity extends AppCompactBaseActivity {

    public ColorPicker colorPicker;
    public SVBar svBar;
    public OpacityBar opacityBar;
    public View badgeView;
    public View shoeView;
    public View marathonView;
    public TextView tipText;
    public ToggleButton colorToggle;

    /**
     * 0 means no color has been chosen or stored. It is also the value of fully transparent black,
     * which therefore cannot be saved.
     */
    public int homeIconColor = 0;//为0时不保存

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_color);
        setTitle(R.string.choose_color_title);

        initData();
        initViews();
        bindListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The item has only a title, which onOptionsItemSelected matches by its text.
        menu.add(R.string.save);
        return super.onCreateOptionsMenu(menu);

    }

    public final void initData() {

        // Falls back to 0 when nothing was saved, which leaves the picker at its own default.
        homeIconColor = KeyValueStore.getInstance().getInt("home_icon_background", 0);

    }

    public final void initViews() {

        colorPicker = (ColorPicker) findViewById(R.id.picker);
        svBar = (SVBar) findViewById(R.id.svbar);
        opacityBar = (OpacityBar) findViewById(R.id.opacitybar);
        badgeView = findViewById(R.id.tv_badge_choose_color);
        shoeView = findViewById(R.id.tv_shoe_choose_color);
        marathonView = findViewById(R.id.tv_marathon_choose_color);
        tipText = (TextView) findViewById(R.id.tv_choose_color_tip);
        colorToggle = (ToggleButton) findViewById(R.id.tb_choose_color_switch);

        // The switch and its tip text start from the stored flag, which is false when absent.
        boolean isChecked = KeyValueStore.getInstance().getBoolean("home_color_is_show", false);
        if (isChecked) {
            tipText.setText(R.string.choose_color_tips_on);
        } else {
            tipText.setText(R.string.choose_color_tips_off);
        }
        colorToggle.setChecked(isChecked);


        // The stored color is applied to the picker and the previews directly, because the change
        // listener is attached only later, in bindListeners.
        if (homeIconColor != 0) {
            colorPicker.setColor(homeIconColor);
            applyPreviewColor(homeIconColor);

        }
        colorPicker.addSVBar(svBar);
        colorPicker.addOpacityBar(opacityBar);
    }

    public final void bindListeners() {
        colorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                // Each picker change repaints the previews and becomes the color that Save will
                // store.
                applyPreviewColor(c);
                homeIconColor = c;
            }
        });
        colorToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The switch value is written to the store immediately, independent of the Save
                // menu.
                tipText.setText(on ? R.string.choose_color_tips_on : R.string.choose_color_tips_off/*提示判断*/);
                if (on) {
                    KeyValueStore.getInstance().putBoolean("home_color_is_show", on);
                } else {
                    KeyValueStore.getInstance().putBoolean("home_color_is_show", on);
                }

            }
        });
    }


    public final void applyPreviewColor(int c) {
        badgeView.setBackgroundColor(c);
        shoeView.setBackgroundColor(c);
        marathonView.setBackgroundColor(c);
    }


    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        // Example: opening with nothing stored and pressing Save shows save_failed and keeps the
        // screen open. After a picker change to a nonzero color, Save stores that color, shows
        // success and finishes.
        if (title.equals(getString(R.string.save))) {
            if (homeIconColor == 0) {
                showToast(R.string.save_failed);
            } else {
                KeyValueStore.getInstance().putInt("home_icon_background", homeIconColor);
                showToast(R.string.submit_success);
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(title);
    }
}
