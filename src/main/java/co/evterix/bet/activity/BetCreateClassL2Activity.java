/*
 * Collects the settings of a new class, keeps a summary of them on screen and sends them to
 * BetClassPresenter. The fields period, startRunTime, runNum, runMeter and singleAmount hold the
 * state. Each picker or text change updates one of them and then calls refreshSettings, which
 * redraws every summary text. onConfirm checks the name, the stake and the places before
 * createClass, and the presenter's onStatusChanged then opens the new class and closes this
 * screen.
 */
package co.evterix.bet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.bet.R;
import co.evterix.bet.R2;
import co.evterix.bet.bean.BetClass;
import co.evterix.bet.bean.BetClassDiploma;
import co.evterix.bet.bean.UserClassInfo;
import co.evterix.bet.widget.dialog.BetDialog;
import co.evterix.bet.widget.dialog.CustomDistanceDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.RouterActivity;
import com.torvador.TorvaDor;
import com.zcw.togglebutton.ToggleButton;

import app.loading.BaseLoading;
import app.provider.ProviderManager;
import app.util.DateUtils;
import app.util.ImagePreviewLauncher;
import app.util.MoneyFormat;
import app.util.UnitConverter;
import bet.presenter.BetClassContract;
import bet.presenter.BetClassPresenter;
import bet.view.BetInfoCallback;

import org.joda.time.DateTime;

/**
 * 创建跑班: the creator's class with its period, start day, runs, distance of each run, stake of
 * each run and number of places. A created class opens its detail screen.
 */
@RouterActivity("bet_create_class_l2")
public class BetCreateClassL2Activity extends AppCompactBaseActivity implements BetInfoCallback {

    /**
     * Period choices in days; the first, 7, is the default.
     */
    public static final int[] PERIODS = {7, 14, 21, 28};
    /**
     * The start day can be picked from tomorrow on, for a week.
     */
    public static final int START_DAYS = 7;
    /**
     * Sent as the play rule of every class created here.
     */
    public static final int PLAY_RULE_TYPE = 1;

    @BindView(R2.id.iv_avatar)
    public SimpleDraweeView iv_avatar;
    @BindView(R2.id.edt_class_name)
    public EditText edt_class_name;
    @BindView(R2.id.edt_class_content)
    public EditText edt_class_content;
    @BindView(R2.id.tb_private_class)
    public ToggleButton tb_private_class;
    @BindView(R2.id.tv_starttime)
    public TextView tv_starttime;
    @BindView(R2.id.tv_run_num)
    public TextView tv_run_num;
    @BindView(R2.id.tv_all_amount)
    public TextView tv_all_amount;
    @BindView(R2.id.tv_distance)
    public TextView tv_distance;
    @BindView(R2.id.layout_period)
    public ViewGroup layout_period;
    @BindView(R2.id.tv_period)
    public TextView tv_period;
    @BindView(R2.id.edt_single_amount)
    public EditText edt_single_amount;
    @BindView(R2.id.iv_single_amount_tips)
    public View iv_single_amount_tips;
    @BindView(R2.id.edt_number)
    public EditText edt_number;

    public BetClassContract presenter;

    /**
     * The creator's face URL, sent as the class cover. When it is empty, the avatar is left unset
     * and no preview opens.
     */
    public String coverImgUrl;
    /**
     * Days.
     */
    public int period = PERIODS[0];
    /**
     * Epoch seconds of the first day's start.
     */
    public int startRunTime;
    /**
     * By default a class has three runs of 3000 meters each.
     */
    public int runNum = 3;
    public int runMeter = 3000;
    /**
     * Cents of each run.
     */
    public int singleAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_create_class_l2);
        setTitle(R.string.bet_create_class);
        ButterKnife.bind(this);
        presenter = new BetClassPresenter(this, new BaseLoading(this));

        // The class shows its creator's face.
        coverImgUrl = ProviderManager.userProvider().getMyInfo().getFaceurl();
        if (!TextUtils.isEmpty(coverImgUrl)) {
            iv_avatar.setImageURI(coverImgUrl);
        }
        // The default start is tomorrow at local midnight, in epoch seconds, which is also the
        // first item of the start-day picker.
        startRunTime = (int) (DateTime.now().plusDays(1).withTimeAtStartOfDay().getMillis() / 1000L);
        refreshSettings();
    }

    public final void refreshSettings() {
        tv_period.setText(period + getString(R.string.bet_day));
        // Seconds are turned back into milliseconds for the date format.
        tv_starttime.setText(DateUtils.getFormat("yyyy.MM.dd").format(startRunTime * 1000L));
        tv_run_num.setText(runNum + getString(R.string.bet_times));
        // runMeter is kept in meters and shown in kilometers through UnitConverter.
        tv_distance.setText(UnitConverter.formatKilometers(runMeter) + getString(R.string.kilo));
        // What one runner stakes in all: every run of the period.
        tv_all_amount.setText(MoneyFormat.formatCentsTrimmed(singleAmount * runNum) + getString(R.string.bet_yuan));
    }

    @OnClick(R2.id.layout_avatar)
    public void onAvatarClick() {
        if (!TextUtils.isEmpty(coverImgUrl)) {
            ImagePreviewLauncher.previewImage(this, coverImgUrl);
        }
    }

    @OnClick(R2.id.layout_period)
    public void onPeriod() {
        // Each choice is labelled with its day count followed by the day unit.
        String[] items = new String[PERIODS.length];
        for (int i = 0; i < PERIODS.length; i++) {
            items[i] = PERIODS[i] + getString(R.string.bet_day);
        }
        new MyMaterialDialog.SafeBuilder(this)
                .items(items)
                .itemsCallback((dialog, itemView, position, text) -> {
                    // The list position indexes PERIODS directly.
                    period = PERIODS[position];
                    // No more runs than days.
                    runNum = Math.min(runNum, period);
                    // Example: 10 runs followed by a 7-day period leave 7 runs, and the summary is
                    // redrawn with the clamped count.
                    refreshSettings();
                })
                .show();
    }

    @OnClick(R2.id.layout_start_time)
    public void onStartTime() {
        // Tomorrow is taken once, when the dialog opens, so the labels and the chosen time share
        // the same base day even if midnight passes meanwhile.
        final DateTime tomorrow = DateTime.now().plusDays(1).withTimeAtStartOfDay();
        String[] items = new String[START_DAYS];
        for (int i = 0; i < START_DAYS; i++) {
            items[i] = DateUtils.getFormat("yyyy.MM.dd").format(tomorrow.plusDays(i).getMillis());
        }
        new MyMaterialDialog.SafeBuilder(this)
                .items(items)
                .itemsCallback((dialog, itemView, position, text) -> {
                    // Position 0 is tomorrow and position 6 is six days after it.
                    startRunTime = (int) (tomorrow.plusDays(position).getMillis() / 1000L);
                    refreshSettings();
                })
                .show();
    }

    @OnClick(R2.id.layout_run_num)
    public void onRunNum() {
        // One item per day of the period, so runNum stays between 1 and period.
        String[] items = new String[period];
        for (int i = 0; i < period; i++) {
            items[i] = (i + 1) + getString(R.string.bet_times);
        }
        new MyMaterialDialog.SafeBuilder(this)
                .items(items)
                .itemsCallback((dialog, itemView, position, text) -> {
                    // Positions start at 0, so position 0 means one run.
                    runNum = position + 1;
                    refreshSettings();
                })
                .show();
    }

    @OnClick(R2.id.layout_week_distance)
    public void onWeekDistance() {
        // The dialog starts at the current distance and hands back the new one in meters.
        new CustomDistanceDialog(this, getString(R.string.bet_run_distance), runMeter, meter -> {
            runMeter = meter;
            refreshSettings();
        }).show();
    }

    /**
     * The stake is typed in yuan; what is not a number counts as nothing.
     */
    public void onSingleAmountAfterTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Example: "12.5" gives 1250 cents, and with 3 runs the total line shows 3750 cents.
            // Empty or non-numeric text gives 0, which onConfirm refuses.
            singleAmount = Math.round(Float.parseFloat(s.toString()) * 100);
        } catch (NumberFormatException e) {
            singleAmount = 0;
        }
        refreshSettings();
    }

    @OnClick(R2.id.iv_single_amount_tips)
    public void onSingleAmountTips(View view) {
        showTips(R.string.bet_single_amount_tips);
    }

    @OnClick(R2.id.iv_create_private_class_tips)
    public void onPrivateClassTips(View view) {
        showTips(R.string.bet_create_private_class_tips);
    }

    /**
     * Used by both tips icons: an informational dialog with a single confirm button.
     */
    public final void showTips(int content) {
        new BetDialog.Builder2(this)
                .content(content)
                .positiveText(R.string.bet_confirm)
                .show();
    }

    @OnClick(R2.id.btn_confirm)
    public void onConfirm(View view) {
        String title = edt_class_name.getText().toString().trim();
        // An empty or non-numeric place count becomes 0 and is refused below.
        int maxNum = 0;
        try {
            maxNum = Integer.parseInt(edt_number.getText().toString().trim());
        } catch (NumberFormatException e) {
            maxNum = 0;
        }
        // The checks run in the order name, stake, places; only the first one that fails is shown
        // as a toast.
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, R.string.bet_input_class_name, Toast.LENGTH_SHORT).show();
            return;
        }
        if (singleAmount <= 0) {
            Toast.makeText(this, R.string.bet_input_single_amount, Toast.LENGTH_SHORT).show();
            return;
        }
        if (maxNum <= 0) {
            Toast.makeText(this, R.string.bet_input_number, Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: a start at S with a 7-day period ends at S + 604800 seconds.
        int endRunTime = startRunTime + period * 86400;
        // The private toggle is sent as 1 when on and 0 when off; the stake goes in cents and the
        // distance in meters per run.
        presenter.createClass(title, coverImgUrl, startRunTime, endRunTime, edt_class_content.getText().toString(),
                PLAY_RULE_TYPE, runMeter, runNum, singleAmount, tb_private_class.isToggleOn() ? 1 : 0, maxNum);
    }

    /**
     * The presenter hands over the created class id.
     */
    @Override
    public void onStatusChanged(int classId) {
        // The detail route gets the new class id and is_first_created=true. This screen then
        // finishes, so going back does not return to the form.
        TorvaDor.getInstance().startActivity(this, "priradex://bet_class_detail_L2?class_id=" + classId + "&is_first_created=true");
        finish();
    }

    /**
     * showLoading and showClassInfo are BetInfoCallback methods that this screen leaves empty.
     */
    @Override
    public void showLoading(boolean loading) {
    }

    @Override
    public void showClassInfo(BetClass betClass, UserClassInfo betClassUser, BetClassDiploma diploma) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's work once the screen is destroyed.
        presenter.unsubscribe();
    }
}
