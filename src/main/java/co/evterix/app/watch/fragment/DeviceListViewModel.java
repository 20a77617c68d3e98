/*
 * Builds the rows of the device screen as two lists, one for links the account already has bound
 * and one for links that can still be added. Bind data comes from BindViewModel: startBinding
 * builds once and then rebuilds on every profile update, while refresh builds once.
 * buildDeviceLists posts only into LiveData that getConnectedDevices or getAvailableDevices has
 * already created, so callers must fetch those first or the result is dropped.
 */
package co.evterix.app.watch.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import co.evterix.app.handler.NotifyParams;
import co.evterix.app.watch.R;
import co.evterix.app.watch.entity.OpenBindModel;
import co.evterix.app.watch.ui.BindViewModel;

import app.util.KeyValueStore;
import app.util.DeviceUtils;
import app.util.ResourceUtils;
import watch.model.SyncFileInfo;
import app.base.core.device.event.DeviceBindChangeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class DeviceListViewModel extends ViewModel {
    /**
     * Both LiveData fields are created lazily by their getters and stay null until then, and
     * buildDeviceLists skips posting to a null field.
     */
    public MutableLiveData<List<SyncFileInfo>> connectedDevices;
    public MutableLiveData<List<SyncFileInfo>> availableDevices;

    /**
     * Returns the same instance on every later call, so observers registered on it keep receiving
     * later posts.
     */
    public MutableLiveData<List<SyncFileInfo>> getAvailableDevices() {
        if (availableDevices == null) {
            availableDevices = new MutableLiveData<>();
        }
        return availableDevices;
    }

    /**
     * 加载绑定信息，并在更新时刷新设备列表
     */
    public void startBinding() {
        // getBindInfo's current value is built straight away, so the lists fill before any update
        // arrives.
        BindViewModel model = new BindViewModel();
        OpenBindModel bindModel = model.getBindInfo();
        buildDeviceLists(bindModel);
        // Each emitted model rebuilds both lists and then posts DeviceBindChangeEvent on the
        // default EventBus, so other subscribers learn that the bindings changed.
        model.subscribeProfile(new Observer<OpenBindModel>() {
            @Override
            public void onCompleted() {
            }

            // Errors and completion are ignored, so the lists keep their last posted values.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(OpenBindModel openBindModel) {
                buildDeviceLists(openBindModel);
                EventBus.getDefault().post(new DeviceBindChangeEvent());
            }
        });
    }

    /**
     * Rebuilds once from the current bind info and registers no subscription for later updates.
     */
    public void refresh() {
        BindViewModel model = new BindViewModel();
        OpenBindModel bindModel = model.getBindInfo();
        buildDeviceLists(bindModel);
    }

    public MutableLiveData<List<SyncFileInfo>> getConnectedDevices() {
        if (connectedDevices == null) {
            connectedDevices = new MutableLiveData<>();
        }
        return connectedDevices;
    }

    /**
     * Stored under "device_connect_" plus the key; e.g. "norrono" becomes "device_connect_norrono".
     */
    public void setDeviceConnected(String key) {
        KeyValueStore.getInstance().putBoolean("device_connect_" + key, true);
    }

    /**
     * Reads false when the key was never written, so a row stays available until
     * setDeviceConnected marks it.
     */
    public final boolean isDeviceConnected(String key) {
        return KeyValueStore.getInstance().getBoolean("device_connect_" + key, false);
    }

    /**
     * 已绑定的设备放入 connectedDevices，其余放入 availableDevices
     */
    public final void buildDeviceLists(OpenBindModel openBindModel) {
        // These locals shadow the LiveData fields of the same names; the fields are reached
        // through this at the end.
        List<SyncFileInfo> connectedDevices = new ArrayList<>();
        List<SyncFileInfo> availableDevices = new ArrayList<>();

        // A null model returns before anything is posted, leaving both LiveData with whatever they
        // last held.
        if (openBindModel == null) {
            return;
        }

        // Both scale rows move together: with lefu bound both are connected, otherwise both are
        // available. The block is skipped when openBodyFatScale isn't 1 or when
        // DeviceUtils.isSupported() returns true.
        if (NotifyParams.getInstance().getFinalParams2().openBodyFatScale == 1 && !DeviceUtils.isSupported()) {
            if (openBindModel.lefu != null) {
                SyncFileInfo info = new SyncFileInfo("ppscale", true, ResourceUtils.getString(R.string.add_device_body_fat_scale, new Object[0]));
                connectedDevices.add(info);
                info = new SyncFileInfo("lefu", ResourceUtils.getString(R.string.add_device_body_fat_scale_priradex, new Object[0]), R.drawable.icon_run_logo, true);
                connectedDevices.add(info);
            } else {
                SyncFileInfo info = new SyncFileInfo("ppscale", true, ResourceUtils.getString(R.string.add_device_body_fat_scale, new Object[0]));
                availableDevices.add(info);
                info = new SyncFileInfo("lefu", ResourceUtils.getString(R.string.add_device_body_fat_scale_priradex, new Object[0]), R.drawable.icon_run_logo);
                availableDevices.add(info);
            }
        }
        // The watch row always goes to the available list, whatever the bind info holds.
        SyncFileInfo syncFileInfo = new SyncFileInfo("watch", true, ResourceUtils.getString(R.string.add_device_title, new Object[0]));
        availableDevices.add(syncFileInfo);

        // The rows gated on a NotifyParams flag (UA Run, Huawei, J.TOUR, KingSmith) appear in
        // neither list unless that flag equals 1.
        if (NotifyParams.getInstance().getFinalParams2().openWatchUARun == 1) {
            OpenBindModel.OpenInfo uaruninfo = openBindModel.uaruninfo;
            if (uaruninfo != null) {
                // A bound row carries the shoe id and shoe name from the bind info.
                syncFileInfo = new SyncFileInfo("uarun", "UA Run", R.drawable.ic_uarun, true, uaruninfo.userShoeId, uaruninfo.userShoeName, 1);
                connectedDevices.add(syncFileInfo);
            } else {
                syncFileInfo = new SyncFileInfo("uarun", "UA Run", R.drawable.ic_uarun, 1);
                availableDevices.add(syncFileInfo);
            }
        }

        // With garmincninfo set and garmincominfo null, this adds one connected "garmin_cn" row
        // and no available Garmin row. With both set it adds two connected rows. With neither set,
        // one generic "garmin" row goes to available.
        if (openBindModel.garmincninfo != null || openBindModel.garmincominfo != null) {
            if (openBindModel.garmincninfo != null) {
                OpenBindModel.Garmininfo garmincninfo = openBindModel.garmincninfo;
                syncFileInfo = new SyncFileInfo("garmin_cn", "Garmin 佳明", R.drawable.ic_garmin_connect_app, true, garmincninfo.userShoeId, garmincninfo.userShoeName, 1);
                connectedDevices.add(syncFileInfo);
            }
            if (openBindModel.garmincominfo != null) {
                OpenBindModel.Garmininfo garmincominfo = openBindModel.garmincominfo;
                syncFileInfo = new SyncFileInfo("garmin_com", "Garmin 佳明", R.drawable.ic_garmin_connect_app, true, garmincominfo.userShoeId, garmincominfo.userShoeName, 1);
                connectedDevices.add(syncFileInfo);
            }
        } else {
            syncFileInfo = new SyncFileInfo("garmin", "Garmin 佳明", R.drawable.ic_garmin_connect_app, 1);
            availableDevices.add(syncFileInfo);
        }


        // Huami, Weloop, COROS, both Suunto keys and the EZON account all follow one rule:
        // non-null info gives a connected row with shoe details, and null gives an available row
        // under the same key.
        OpenBindModel.OpenInfo huamiinfo = openBindModel.huamiinfo;
        if (huamiinfo != null) {
            syncFileInfo = new SyncFileInfo("huami", "AMAZFIT 华米手表", R.drawable.logo_huami, true, huamiinfo.userShoeId, huamiinfo.userShoeName, 1);
            connectedDevices.add(syncFileInfo);
        } else {
            syncFileInfo = new SyncFileInfo("huami", "AMAZFIT 华米手表", R.drawable.logo_huami, 1);
            availableDevices.add(syncFileInfo);
        }

        OpenBindModel.OpenInfo weloopinfo = openBindModel.weloopinfo;
        if (weloopinfo != null) {
            syncFileInfo = new SyncFileInfo("weloop", "Weloop 唯乐", R.drawable.logo_weloop, true, weloopinfo.userShoeId, weloopinfo.userShoeName, 1);
            connectedDevices.add(syncFileInfo);
        } else {
            syncFileInfo = new SyncFileInfo("weloop", "Weloop 唯乐", R.drawable.logo_weloop, 1);
            availableDevices.add(syncFileInfo);
        }

        OpenBindModel.OpenInfo corosinfo = openBindModel.corosinfo;
        if (corosinfo != null) {
            syncFileInfo = new SyncFileInfo("coros", "COROS 高驰", R.drawable.logo_coros, true, corosinfo.userShoeId, corosinfo.userShoeName, 1);
            connectedDevices.add(syncFileInfo);
        } else {
            syncFileInfo = new SyncFileInfo("coros", "COROS 高驰", R.drawable.logo_coros, 1);
            availableDevices.add(syncFileInfo);
        }

        OpenBindModel.Suuntoinfo suuntoinfo = openBindModel.suuntoinfo;
        if (suuntoinfo != null) {
            syncFileInfo = new SyncFileInfo("suunto", "Suunto 颂拓", R.drawable.ic_suunto, true, suuntoinfo.userShoeId, suuntoinfo.userShoeName, 1);
            connectedDevices.add(syncFileInfo);
        } else {
            syncFileInfo = new SyncFileInfo("suunto", "Suunto 颂拓", R.drawable.ic_suunto, 1);
            availableDevices.add(syncFileInfo);
        }

        OpenBindModel.OpenInfo suuntozhinfo = openBindModel.suuntozhinfo;
        if (suuntozhinfo != null) {
            syncFileInfo = new SyncFileInfo("suunto_zh", "Suunto ZH 颂拓", R.drawable.ic_suunto_zh, true, suuntozhinfo.userShoeId, suuntozhinfo.userShoeName, 1);
            connectedDevices.add(syncFileInfo);
        } else {
            syncFileInfo = new SyncFileInfo("suunto_zh", "Suunto ZH 颂拓", R.drawable.ic_suunto_zh, 1);
            availableDevices.add(syncFileInfo);
        }

        // Norrono and the EZON Bluetooth row use the local flag from setDeviceConnected, not the
        // server bind info.
        if (isDeviceConnected("norrono")) {
            syncFileInfo = new SyncFileInfo("norrono", "Norrono 百锐腾", R.drawable.ic_norrono);
            connectedDevices.add(syncFileInfo);
        } else {
            syncFileInfo = new SyncFileInfo("norrono", "Norrono 百锐腾", R.drawable.ic_norrono);
            availableDevices.add(syncFileInfo);
        }

        if (isDeviceConnected("bluetooth")) {
            syncFileInfo = new SyncFileInfo("bluetooth", "EZON 宜准蓝牙", R.drawable.ic_ezon);
            connectedDevices.add(syncFileInfo);
        } else {
            syncFileInfo = new SyncFileInfo("bluetooth", "EZON 宜准蓝牙", R.drawable.ic_ezon);
            availableDevices.add(syncFileInfo);
        }

        OpenBindModel.OpenInfo ezoninfo = openBindModel.ezoninfo;
        if (ezoninfo != null) {
            syncFileInfo = new SyncFileInfo("ezon", "EZON 宜准账号", R.drawable.ic_ezon, true, ezoninfo.userShoeId, ezoninfo.userShoeName, 1);
            connectedDevices.add(syncFileInfo);
        } else {
            syncFileInfo = new SyncFileInfo("ezon", "EZON 宜准账号", R.drawable.ic_ezon, 1);
            availableDevices.add(syncFileInfo);
        }

        if (NotifyParams.getInstance().getFinalParams2().openWatchHuawei2 == 1) {
            OpenBindModel.OpenInfo huaweihealthinfo = openBindModel.huaweihealthinfo;
            if (huaweihealthinfo != null) {
                syncFileInfo = new SyncFileInfo("huaweihealth", "HUAWEI 华为运动健康", R.drawable.ic_huawei, true, huaweihealthinfo.userShoeId, huaweihealthinfo.userShoeName, 1);
                connectedDevices.add(syncFileInfo);
            } else {
                syncFileInfo = new SyncFileInfo("huaweihealth", "HUAWEI 华为运动健康", R.drawable.ic_huawei, 1);
                availableDevices.add(syncFileInfo);
            }
        }

        // Wear OS here and the treadmill row below are always listed as available.
        syncFileInfo = new SyncFileInfo("WEAR_OS", "Stridemate for Wear OS", R.drawable.logo_wear_os_by_google);
        availableDevices.add(syncFileInfo);

        if (NotifyParams.getInstance().getFinalParams2().openWatchJtour == 1) {
            if (openBindModel.jtour != null) {
                syncFileInfo = new SyncFileInfo("jtour", "J.TOUR 军拓", R.drawable.ic_jtour, true);
                connectedDevices.add(syncFileInfo);
            } else {
                syncFileInfo = new SyncFileInfo("jtour", "J.TOUR 军拓", R.drawable.ic_jtour, false);
                availableDevices.add(syncFileInfo);
            }
        }

        syncFileInfo = new SyncFileInfo("machine", true, ResourceUtils.getString(R.string.add_device_treadmill, new Object[0]));
        availableDevices.add(syncFileInfo);

        if (NotifyParams.getInstance().getFinalParams2().openWatchSmith == 1) {
            if (openBindModel.kingsmithinfo != null) {
                syncFileInfo = new SyncFileInfo("kingsmith", "KingSmith 金史密斯", R.drawable.logo_king_smith, true);
                connectedDevices.add(syncFileInfo);
            } else {
                syncFileInfo = new SyncFileInfo("kingsmith", "KingSmith 金史密斯", R.drawable.logo_king_smith);
                availableDevices.add(syncFileInfo);
            }
        }

        // postValue may run off the main thread, and observers receive the list on the main
        // thread. If several posts land before delivery, only the last one is seen. With every
        // flag off, nothing bound and no local flags, connected is empty and available holds 12
        // rows: watch, garmin, huami, weloop, coros, suunto, suunto_zh, norrono, bluetooth, ezon,
        // WEAR_OS, machine.
        if (this.connectedDevices != null) {
            this.connectedDevices.postValue(connectedDevices);
        }
        if (this.availableDevices != null) {
            this.availableDevices.postValue(availableDevices);
        }
    }
}
