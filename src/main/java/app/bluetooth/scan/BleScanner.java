/*
 * Scans for Bluetooth LE advertisements that match configured device groups and reports matches
 * through a listener. initScanner builds one manufacturer-data filter per device entry from the
 * JSON config, then checks the hardware, the adapter, the coarse-location permission and the
 * location providers. It must return true before controlScan is used, because scanning reads the
 * filters, settings and adapter that it sets. controlScan(true) runs scans in 10-second cycles: a
 * delayed task stops each scan and starts the next one while the scanning flag holds, and
 * controlScan(false) clears the flag and any pending task. Scan results are matched by MAC address
 * against the same JSON objects, whose trigtime field keeps the time of the last strong reading.
 */
package app.bluetooth.scan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BleScanner {
    public BluetoothAdapter bluetoothAdapter;
    public boolean scanning = false;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, and the singleton is
     * built in the static initializer, so that is whichever thread first initializes this class.
     */
    public Handler handler = new Handler();
    /**
     * Group objects, each with teamid, trigtime and a paramList of devices carrying uuid, mac and
     * power; it is read to build the filters and to match results, and trigtime is written back
     * into it.
     */
    public JSONArray scanData;
    public ScanSettings scanSettings;
    public List<ScanFilter> scanFilters;
    public ScanListener callback;
    /**
     * Starts true so the first matching result is reported even when the strength and time checks
     * fail; it is set false after any report.
     */
    public Boolean triggered = true;
    public static final BleScanner instance = new BleScanner();

    public static BleScanner getInstance() {
        return instance;
    }

    public interface ScanListener {
        /**
         * teamId comes from the matched group's teamid, and LN carries the shouldPost value
         * computed for that reading.
         */
        void onTrigger(final String teamId, final Boolean LN);
    }

    @SuppressLint("MissingPermission")
    public static boolean initScanner(Context mContext, JSONArray scanData) {
        instance.scanData = scanData;
        // scanData is stored before this check, so an empty or null config replaces the old one
        // and returns false without building filters.
        if (scanData == null || scanData.length() == 0) {
            return false;
        }
        instance.scanFilters = new ArrayList<>();
        for (int i = 0; i < instance.scanData.length(); i++) {
            try {
                JSONObject t = instance.scanData.getJSONObject(i);
                // Gives every group a trigtime that onScanResult can read with getLong; with 0 the
                // first strong reading passes the gap check, since the current epoch time is far
                // above 10 000 ms.
                t.put("trigtime", 0);
                JSONArray paramList = t.getJSONArray("paramList");
                for (int j = 0; j < paramList.length(); j++) {
                    JSONObject device = paramList.getJSONObject(j);
                    byte[] manufacturerData = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                    // The mask has 1 at indexes 2 through 17, so only the 16 UUID bytes copied
                    // there must match, and every other byte of the advertised data is ignored.
                    byte[] manufacturerDataMask = new byte[]{0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0};
                    // Dashes are dropped, so "0a-ff" becomes "0AFF"; the result must give at least
                    // 16 bytes (32 hex digits), or arraycopy throws an IndexOutOfBoundsException,
                    // which the JSONException handler does not catch.
                    String uuid = device.getString("uuid").toUpperCase().replace("-", "");
                    byte[] uuidBytes = hexToBytes(uuid);
                    System.arraycopy(uuidBytes, 0, manufacturerData, 2, 16);
                    ScanFilter filter = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Matches advertisements whose manufacturer-specific data carries company
                        // id 0x004C and whose masked bytes equal manufacturerData.
                        filter = new ScanFilter.Builder().setManufacturerData(0x004C, manufacturerData, manufacturerDataMask).build();
                    }
                    instance.scanFilters.add(filter);
                }
            } catch (JSONException e) {
                e.toString();
                // A missing key or wrong type in any entry ends setup with false, and the filters
                // already added for earlier entries stay in the list.
                return false;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            instance.scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        }

        // The checks run in order and the first failure returns false; when all of them pass, the
        // result is whether any location provider is on.
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        final BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        instance.bluetoothAdapter = bluetoothManager.getAdapter();
        if (instance.bluetoothAdapter == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android M on, the coarse location grant is required before scanning.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return isLocationEnabled(mContext);
    }

    @SuppressLint("MissingPermission")
    public static void controlScan(boolean enable, ScanListener callback) {
        // The callback is stored even when disabling, so a later delayed restart reads whatever
        // listener was passed last.
        instance.callback = callback;
        String tail = "扫描控制：" + enable;
        if (enable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                instance.toggleScan(enable, callback);
            }
        } else {
            instance.scanning = false;
            // Cancelling every queued message removes the pending 10 s cycle task, so it can't
            // restart the scan after a stop.
            instance.handler.removeCallbacksAndMessages(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && instance.bluetoothAdapter.isEnabled()) {
                instance.bluetoothAdapter.getBluetoothLeScanner().stopScan(instance.scanCallback);
            }
        }
    }

    @SuppressLint("MissingPermission")
    public static void stopScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && instance.bluetoothAdapter.isEnabled()) {
            instance.bluetoothAdapter.getBluetoothLeScanner().stopScan(instance.scanCallback);
        }
    }

    @SuppressLint("MissingPermission")
    public final void toggleScan(final boolean enable, final ScanListener callback) {
        if (enable) {
            // After 10 000 ms this task stops the current scan and, if scanning is still true,
            // calls controlScan(true), which comes back here and posts the next task; the loop
            // runs until something clears scanning.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getBluetoothAdapter(BleScanner.getInstance()).isEnabled()) {
                        getBluetoothAdapter(BleScanner.this).getBluetoothLeScanner().stopScan(scanCallback);
                    }
                    String logd = "扫描周期结束：" + isScanning(BleScanner.this);
                    if (isScanning(BleScanner.this)) {
                        controlScan(true, getCallback(BleScanner.this));
                    }
                }
            }, 10 * 1000);
            // Set before the scan starts so the delayed task sees true and keeps the cycle going.
            scanning = true;
            String logx = "开始扫描：" + String.valueOf(scanFilters.size());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && instance.bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.getBluetoothLeScanner().startScan(scanFilters, scanSettings, scanCallback);
            }
        } else {
            scanning = false;
            handler.removeCallbacksAndMessages(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && instance.bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice btDevice = result.getDevice();
            ScanRecord sr = result.getScanRecord();
            int rssi = result.getRssi();
            String log;
            log = "扫描到设备1：" + btDevice.getAddress().toLowerCase() + "," + rssi;
            Boolean shouldPost = false;
            // Every device in every group is checked, so a MAC listed in two groups can fire
            // onTrigger once for each group.
            for (int i = 0; i < getScanData(BleScanner.this).length(); i++) {
                try {
                    JSONObject t = getScanData(BleScanner.this).getJSONObject(i);
                    JSONArray paramList = t.getJSONArray("paramList");
                    for (int j = 0; j < paramList.length(); j++) {
                        JSONObject device = paramList.getJSONObject(j);
                        if (btDevice.getAddress().toLowerCase().equals(device.getString("mac").toLowerCase())) {
                            log = "设备匹配=====================>>：" + rssi;
                            long now = new Date().getTime();
                            // True only if rssi reaches the device's power and more than 10 s have
                            // passed since trigtime; with power -70 and trigtime 0, rssi -65 gives
                            // true, rssi -75 gives false, and a second -65 reading 4 s later gives
                            // false because 4000 is not above 10 000.
                            shouldPost = rssi >= device.getInt("power") ? now - t.getLong("trigtime") > (10 * 1000) ? true : false : false;
                            // trigtime is refreshed on every reading at or above power, so
                            // shouldPost turns true again only after a gap of more than 10 s
                            // between strong readings.
                            if (rssi >= device.getInt("power")) t.put("trigtime", now);
                            if (getTriggered(BleScanner.this) || shouldPost) {
                                getCallback(getInstance()).onTrigger(t.getString("teamid"), shouldPost);
                                setTriggered(BleScanner.this, false);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error skips the rest of that group's devices, and the loop goes on
                    // with the next group.
                    log = "出错啦：" + e.toString();
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            String log = "扫描到设备组：" + String.valueOf(results.size());
        }

        @Override
        public void onScanFailed(int errorCode) {
            String log = "扫描出错：" + String.valueOf(errorCode);
        }
    };

    public static JSONArray getScanData(BleScanner scanner) {
        return scanner.scanData;
    }

    public static Boolean getTriggered(BleScanner scanner) {
        return scanner.triggered;
    }

    public static ScanListener getCallback(BleScanner scanner) {
        return scanner.callback;
    }

    public static BluetoothAdapter getBluetoothAdapter(BleScanner scanner) {
        return scanner.bluetoothAdapter;
    }

    public static boolean isScanning(BleScanner scanner) {
        return scanner.scanning;
    }

    public static Boolean setTriggered(BleScanner scanner, Boolean triggered) {
        scanner.triggered = triggered;
        return triggered;
    }

    /**
     * Each pair of hex digits becomes one byte, high digit first: "1A" gives 1 << 4 plus 10, which
     * is 26, and "FF" gives 255, stored as -1; the input must have an even length, or charAt(i +
     * 1) throws.
     */
    public static byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // True when either the network provider or the GPS provider is on.
        return network_enabled || gps_enabled;
    }
}
