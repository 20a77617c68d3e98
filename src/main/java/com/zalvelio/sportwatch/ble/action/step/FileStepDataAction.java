/*
 * Downloads the 80 data packages of one step file named by a summary and assembles them in a
 * FileStepDataHolder, keyed by package number as a string. Each 'P' reply not already held adds
 * its bytes from offset 2 onward as integers, and progress is the share of distinct packages
 * stored. While fewer than 80 are held, requestMissing asks for up to 18 absent numbers at a time.
 * It fails the action when the same request has been repeated too often. finish attaches the
 * summary and passes the holder on.
 */
package com.zalvelio.sportwatch.ble.action.step;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.action.step.entity.FileStepDataHolder;
import com.zalvelio.sportwatch.ble.action.step.entity.FileStepSummaryHolder;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class FileStepDataAction extends BleAction<FileStepDataHolder> {
    public FileStepDataHolder data;
    public FileStepSummaryHolder summary;
    public int packageCount = 0;//接收包数量
    public boolean fullSync = false;
    /**
     * Copy of the last missing-package request sent, compared with the next one to detect requests
     * that bring no new packages.
     */
    public byte[] lastRequest;
    public int retryCount = 0;//重传次数
    public final int totalPackages = 80;//包总数

    public FileStepDataAction() {
        setActionType(4);
        data = new FileStepDataHolder();
    }

    public static FileStepDataAction create(FileStepSummaryHolder summary, boolean fullSync) {
        FileStepDataAction fileStepDataAction = new FileStepDataAction();
        fileStepDataAction.summary = summary;
        fileStepDataAction.fullSync = fullSync;
        return fileStepDataAction;
    }

    @Override
    public void fillRequest(byte[] request) {
        request[0] = 0x43;
        // fullSync selects 0x02, otherwise 0x12; the same flag later picks the command byte in
        // FileStepPackageAction.
        request[1] = fullSync ? (byte) 0x02 : (byte) 0x12;
        System.arraycopy(summary.getFileNameCode(), 0, request, 2, 5);
    }

    @Override
    public void parseResponse(byte[] response) {
        String prefix = BleByteUtils.bytesToString(response, 1);
        Logger.debug("prefix :" + prefix);
        if ("P".equals(prefix)) {
            int packageNo = BleByteUtils.byteToInt(response[1]);
            // Duplicates are dropped, so the first copy of a package wins and packageCount counts
            // distinct packages.
            if (!data.containPackageNo(packageNo + "")) {
                List<Integer> pkgData = new ArrayList<>(18);
                for (int i = 2; i < response.length; i++) {
                    pkgData.add(BleByteUtils.byteToInt(response[i]));
                }
                data.addSinglePackage(packageNo + "", pkgData);
                // Taken from the holder's map size rather than incremented, so it always equals
                // the number of stored packages.
                packageCount = data.getReviceMap().size();

                Logger.debug("packageSum :" + packageCount + ", packageNo:" + packageNo);

                // For example, 40 of 80 packages gives 40 * 100 / 80 = 50 percent.
                updateProgress(packageCount * 100 / totalPackages);
            }
        }
    }

    @Override
    public void finish() {
        data.setFileStepSummaryHolder(summary);
        notifyResult(data);
    }

    @Override
    public boolean matchesResponse(byte[] response) {
        if ("FILENAMEERROR".equals(BleByteUtils.bytesToString(response, 13))) {
            return false;
        }
        return "P".equals(BleByteUtils.bytesToString(response, 1));
    }

    @Override
    public boolean hasMore() {
        boolean isGoon = packageCount < totalPackages;
        if (!isGoon) {
            Logger.debug("isGoon :" + isGoon);
        }
        return isGoon;
    }

    @Override
    public void requestMissing() {
        // This local array shadows the data field; inside this method the holder is reached as
        // this.data.
        byte[] data = new byte[18];
        int num = 0;
        // Scans upward from 0 and stops after 18 absent numbers; for example, with 0 to 59 held it
        // lists 60 to 77.
        for (int i = 0; i < totalPackages; i++) {
            List<Integer> pkgData = (List) this.data.getReviceMap().get(i + "");
            if (pkgData == null) {
                Logger.warn("misStepPkg :" + i);
                data[num] = BleByteUtils.intToByte(i);
                num++;
            }
            if (num >= 18) {
                break;
            }
        }
        if (num != 0) {
            FileStepPackageAction stepAction = new FileStepPackageAction(fullSync);
            byte[] buffer = stepAction.buildRequest(data);

            // retryCount rises by one for each request sent. Once it exceeds 3, a request equal
            // byte for byte to the last one fails the action, while a different request resets the
            // counter to 0. Traced from the start, four identical requests are sent and the fifth
            // call fails instead of sending.
            if (lastRequest != null && retryCount > 3) {//重发超过3次且请求内容与上次相同则失败
                int count = 0;
                for (int i = 0; i < lastRequest.length; i++) {
                    if (buffer[i] != lastRequest[i]) {
                        count++;
                    }
                }
                if (count == 0) {
                    Logger.warn("misStepPkg retry :" + retryCount + ", fail");
                    fail();
                    return;
                } else {
                    retryCount = 0;
                }
            }

            // Kept as a separate array for comparison on the next call.
            lastRequest = new byte[buffer.length];
            System.arraycopy(buffer, 0, lastRequest, 0, buffer.length);

            sendRequest(buffer);
            retryCount++;
        } else {
            // With no numbers missing, the base requestMissing runs instead.
            super.requestMissing();
        }
    }

    @Override
    public void reset() {//覆盖
        // Clears the stored packages and the count so the download starts over.
        packageCount = 0;
        data.clear();
        super.reset();
    }

    @Override
    public boolean shouldRepeat() {
        return true;
    }

}
