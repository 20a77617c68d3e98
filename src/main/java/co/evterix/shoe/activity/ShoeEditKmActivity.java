/*
 * Lets the user correct a shoe's total distance in kilometres and sends it to the presenter in
 * metres. The shoe id and current metre total come from the intent and are shown as kilometres;
 * the complete menu item parses, checks and converts the entry. When the presenter reports the
 * change through onCountChanged, the screen posts update events and closes. onShoeMessage also
 * closes it, but posts nothing.
 */
package co.evterix.shoe.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.shoe.R;
import co.evterix.shoe.R2;
import co.evterix.shoe.bean.UserShoe;

import app.loading.BaseLoading;
import app.util.TextSpanUtils;
import app.util.UnitConverter;
import shoe.comment.event.ValueHolder;
import shared.app.common.bus.equipment.EquipmentEvent;
import app.shoe.add.UserShoePresenter;
import app.shoe.add.UserShoePresenterImpl;
import app.shoe.screen.UserShoeView;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class ShoeEditKmActivity extends BaseShoeActivity implements UserShoeView {

    @BindView(R2.id.edit_content)
    public EditText editContent;
    @BindView(R2.id.tv_cur_km)
    public TextView tv_cur_km;

    public int shoeId;
    public UserShoePresenter presenter;
    /**
     * Stays 0 when the intent lacks user_shoeid, which leaves the input field empty.
     */
    public int allMeter;//原始总和的km单位是米

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoe_edit_km);
        ButterKnife.bind(this);
        setTitle(R.string.shoe_mileage);
        // all_meter is read only when user_shoeid is present.
        if (getIntent().hasExtra("user_shoeid")) {
            shoeId = getIntent().getIntExtra("user_shoeid", 0);
            allMeter = getIntent().getIntExtra("all_meter", 0);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        presenter = new UserShoePresenterImpl(this, new BaseLoading(this));

        tv_cur_km.setText(getString(R.string.shoe_actual_mileage) + UnitConverter.formatKilometers(allMeter) + " " + getString(R.string.shoe_km));
        // A zero total leaves the field blank rather than showing 0.
        if (allMeter > 0) {
            editContent.setText(UnitConverter.formatKilometers(allMeter));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(R.string.complete);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        // The menu item was added with no id, so it is matched by its title text.
        if (title.equals(getString(R.string.complete))) {
            String trim = TextSpanUtils.stripBlankLines(editContent.getText().toString());
            // Blank input, or input that does not parse as a number, returns true without sending
            // or showing anything.
            if (!TextUtils.isEmpty(trim)) {
                double km;
                try {
                    km = Double.parseDouble(trim);
                } catch (NumberFormatException e) {
                    return true;
                }
                // Only values above 3000 km are refused with a toast; exactly 3000 is sent.
                if (km > 3000) {
                    Toast.makeText(this,"不能超过3000公里",Toast.LENGTH_SHORT).show();
                } else {
                    presenter.changeDistance(shoeId, kmToMeters(km, 1000));
                }
            }

            return true;
        }
        return super.onOptionsItemSelected(title);
    }

    /**
     * Rounds km to two decimals half-up, multiplies by Mi and truncates to int. For example,
     * 12.345 km with Mi 1000 becomes 12.35 * 1000 = 12350.
     */
    public static int kmToMeters(double km, double Mi) {
        return BigDecimal.valueOf(km)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .multiply(new BigDecimal(Mi))
                .intValue();
    }

    @Override
    public void onCountChanged(int shoeId, int allmeter) {

        // Posts the shoe id and a general equipment event so listeners can refresh before this
        // screen closes.
        ValueHolder holder = new ValueHolder(shoeId);
        EventBus.getDefault().post(holder);
        EventBus.getDefault().post(new EquipmentEvent());
        finish();
    }

    @Override
    public void onShoeMessage(int id, String message) {
        finish();
    }

    @Override
    public void onShoeSaved(UserShoe userShoe) {

    }

    @Override
    public void onShoeUpdated(int id, int status, String message) {

    }

    @Override
    public void onShoeDeleted(int shoeId) {

    }

    @Override
    public void onShoeSelected(int shoeId) {

    }

    @Override
    public void onShoeError(Throwable t) {

    }
}
