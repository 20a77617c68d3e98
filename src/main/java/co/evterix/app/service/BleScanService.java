/*
 * Bound service that exposes BLE scanning through its binder. A client calls startScan on the
 * returned ScanBinder, and each result from BleScanner goes to the client's callback with a flag
 * that marks the first result. Scanning stops when the service is destroyed.
 */
package co.evterix.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.bluetooth.scan.BleScanner;

/**
 * 扫描服务
 *
 * - 蓝牙扫描服务，后台扫描
 */
public class BleScanService extends Service {

    /**
     * One binder per service instance, returned to every client that binds.
     */
    public ScanBinder binder = new ScanBinder();

    /**
     * 回调通知
     */
    public interface ScanCallback {
        /**
         * isFirst is true only for the first result delivered through this binder.
         */
        void onResult(String address, Boolean status, Boolean isFirst);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 内部类
     */
    public static class ScanBinder extends Binder {
        /**
         * - 首次回调时为 true，之后为 false
         */
        public boolean pending = true;

        /**
         * pending is only ever set to false, so after the first callback every later scan started
         * on this binder, including a restart, reports isFirst as false.
         */
        public void startScan(ScanCallback callback) {
            //开始扫描
            BleScanner.controlScan(true, (address, status) -> {
                String s = "回调：" + address + "," + status.toString();

                // The flag is read before it is cleared, so the first delivery sees true.
                callback.onResult(address, status, pending);

                //回调后更改为false
                pending = false;
            });
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //停止扫描
        BleScanner.stopScan();
    }


}
