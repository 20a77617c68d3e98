// Stand-in for the zbar scanner library's result callback.
package cn.bertsir.zbar;

public interface ScanCallback {

    void onScanResult(String result);
}
