/*
 * A developer tools screen with two numeric text fields, a user id and a record id, and buttons
 * that all route through onClick. ButterKnife binds the fields in onCreate before
 * bindEditorActions attaches keyboard handlers to them. The user id can open the user's run record
 * list, their activity page, or a device info dialog that the presenter delivers back through
 * showDevice. The record id opens RecordDataActivity. Text that does not parse as an int makes
 * these actions do nothing. Other buttons install a launcher shortcut or create analytics
 * properties in bulk.
 */
package co.evterix.app.activity.dev;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.activity.base.BaseActivity;
import co.evterix.app.activity.record.RecordDataActivity;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.user.bean.Device;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.DateUtils;
import app.user.presenter.DeviceInfoPresenter;
import app.user.view.DeviceView;
import app.loading.BaseLoading;

@RouterActivity
public class DeveloperActivity extends BaseActivity implements DeviceView {

    @BindView(R.id.tv_uid)
    public EditText tvUid;

    @BindView(R.id.tv_fid)
    public EditText tvFid;

    /**
     * Created in onCreate, so it exists before any button can be clicked.
     */
    public DeviceInfoPresenter presenter;

    /**
     * Called back by the presenter as the DeviceView once device info has loaded.
     */
    @Override
    public void showDevice(Device device) {
        // lasttime is treated as seconds; a value of 0 shows a placeholder. The cast to long comes
        // before the multiply by 1000, because a seconds value such as 2,200,000 times 1000 in int
        // arithmetic would pass Integer.MAX_VALUE.
        new MyMaterialDialog.SafeBuilder(getContext())
                .title("设备接口")
                .content("手机型号：" + device.getModel()
                        + "\n系统版本：" + device.getSystemVersion()
                        + "\n软件版本：" + device.getVersion()
                        + "\nIP：" + device.getIp()
                        + "\n上次登陆时间："
                        + (device.getLasttime() == 0 ? "没有时间" : DateUtils.formatDateMinute((long) device.getLasttime() * 1000)))
                .positiveText(R.string.ok)
                .show();
    }
    /**
     * 弹出创建埋点属性的dialog
     */
    public void showCreateSensorsPropertyDialog() {
        new MyMaterialDialog.SafeBuilder(getContext())
                .title(R.string.tips)
                .content("点击将会一次性在神策后台创建所有的app埋点属性")
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Runs only on the positive button; closing the dialog any other way
                        // creates nothing.
                        AnalyticsManager.createAllSensorsProperty();
                    }
                })
                .show();

    }

    /**
     * Must be called after ButterKnife.bind, because tvUid and tvFid are null until then.
     */
    public final void bindEditorActions() {
        tvUid.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The fid field below reacts to Done only. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                    searchUid();
                    return true;
                }
                return false;
            }
        });

        tvFid.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchFid();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_developer);
        // Fills tvUid and tvFid and wires the click ids through the generated binding; everything
        // below depends on it.
        ButterKnife.bind(this);
        setTitle("开发者工具");
        // Keeps the soft keyboard closed when the screen opens, even though the first field is an
        // EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        bindEditorActions();

        BaseLoading loading = new BaseLoading(this);
        // The loading indicator is passed to the presenter, which shows it around the device
        // request.
        presenter = new DeviceInfoPresenter(this, loading);
    }

    public void createShortcut() {
        // The intent the shortcut will fire: a custom action whose "needgoto" extra carries the
        // target.
        Intent shareIntent = new Intent("co.evterix.app.intent.action.SHORTCUT");
        Bundle extras = new Bundle();
        extras.putString("needgoto", "*activity");
        shareIntent.putExtras(extras);

        // Asks the launcher, by broadcast, to add a home-screen icon that launches shareIntent.
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        //允许重复创建
        intent.putExtra("duplicate", true);
        //快捷方式名称
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "修复工具");
        Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shareIntent);
        sendBroadcast(intent);
    }

    public void searchUid() {
        String uid = tvUid.getText().toString();
        try {
            // Integer.valueOf throws NumberFormatException on empty, non-numeric or padded text
            // such as " 12", and the catch below turns that into a silent no-op.
            int _uid = Integer.valueOf(uid);

            // Goes through the router with the same route name that DevUserRecordActivity
            // registers, passing the parsed id as the uid parameter.
            TorvaDor.getInstance().startActivity(this, "priradex://dev_user_record?uid=" + _uid);

        } catch (Exception e) {
        }
    }

    public void searchFid() {
        String fid = tvFid.getText().toString();
        try {
            int _fid = Integer.valueOf(fid);
            Bundle bundle = new Bundle();
            // Only fid is passed, unlike the taps in DevUserRecordActivity, which also send
            // is_fraud, uid and type.
            bundle.putInt("fid", _fid);
            launchActivity(RecordDataActivity.class, bundle, false);
        } catch (Exception e) {
        }
    }

    /**
     * These eight ids must match the views that DeveloperActivity_ViewBinding wires to onClick.
     */
    @OnClick({R.id.view_user_info, R.id.search_uid, R.id.create_sensors_property,R.id.search_fid, R.id.send_to_launcher, R.id.view_user_device, R.id.clear_uid, R.id.search_uid_moment})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.create_sensors_property:
                showCreateSensorsPropertyDialog();
                break;
            case R.id.search_uid:
                searchUid();
                break;
            case R.id.search_fid:
                searchFid();
                break;
            case R.id.view_user_info:
            // Both buttons fall through to the same action and open the activity page for the
            // typed uid.
            case R.id.search_uid_moment:
                try {
                    // A uid that does not parse is logged and ignored.
                    int uid = Integer.valueOf(tvUid.getText().toString());
                    GActivityCenter.UserActivityV2().uid(uid).start(this);
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case R.id.send_to_launcher:
                createShortcut();
                break;
            case R.id.view_user_device:
                try {
                    String uid = tvUid.getText().toString();
                    // Parse errors and presenter exceptions are swallowed; on success the result
                    // comes back through showDevice.
                    presenter.loadDeviceInfo(Integer.valueOf(uid));
                } catch (Exception e) {
                }
                break;
            case R.id.clear_uid:
                // Only the uid field is cleared; the fid text is left as it is.
                tvUid.setText("");
                break;
            default:
                break;
        }

        // Tracks every click, including ids that hit the default branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
