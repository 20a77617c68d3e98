/*
 * Fetches the 30 check-in packages of one step file, named by a summary's five-byte file-name
 * code. fillRequest sends the name. Each matching 'P' reply is decoded into a
 * FileStepCheckinHolder, keyed by its package number as a string, and progress is reported as the
 * share of distinct packages held. hasMore stays true until all 30 numbers are stored.
 * requestMissing asks for absent numbers with a request built by FileStepCheckinRangeAction, and
 * finish passes the whole map on.
 */
package com.zalvelio.sportwatch.ble.action.step;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.action.step.entity.FileStepCheckinHolder;
import com.zalvelio.sportwatch.ble.action.step.entity.FileStepSummaryHolder;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;
import com.zalvelio.sportwatch.ble.util.BleShortUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取计步所有打卡数据
 */
public class FileStepCheckinAction extends BleAction<Map<String, FileStepCheckinHolder>> {

    /**
     * Supplies the file-name code, so it must be set before fillRequest runs, as create does.
     */
    public FileStepSummaryHolder summary;
    /**
     * Keys are package numbers as decimal strings, so a repeated package is kept only once.
     */
    public Map<String, FileStepCheckinHolder> checkins = new HashMap<String, FileStepCheckinHolder>();
    public int packageCount = 0;//接收包数量
    public final int totalPackages = 30;//包总数

    public FileStepCheckinAction() {
        setActionType(8);
    }

    public static FileStepCheckinAction create(FileStepSummaryHolder summary) {
        FileStepCheckinAction action = new FileStepCheckinAction();
        action.summary = summary;
        return action;
    }

    @Override
    public void fillRequest(byte[] request) {
        request[0] = 0x43;
        request[1] = 0x05;
        // Copies the first five bytes of the file-name code into request bytes 2 to 6.
        System.arraycopy(this.summary.getFileNameCode(), 0, request, 2, 5);
    }

    @Override
    public void parseResponse(byte[] response) {
        String prefix = BleByteUtils.bytesToString(response, 1);
        Logger.debug("prefix :" + prefix);
        // Replies whose first byte is not 'P' are ignored.
        if ("P".equals(prefix)) {
            int pkgNo = BleByteUtils.toUnsignedInt(response[1]);
            // A package already stored is skipped, so a re-sent package neither overwrites the
            // first copy nor moves the progress.
            if (!checkins.containsKey(pkgNo + "")) {
                FileStepCheckinHolder holder = new FileStepCheckinHolder();
                holder.setPackageNo(pkgNo);
                String pkgHead = BleByteUtils.byteToHex(response[2]);
                // A 0xff byte at offset 2 marks a package with no check-in. Otherwise offsets 2 to
                // 4 hold the start time, offsets 5 to 7 the end time, and the step count starts at
                // offset 8.
                if ("ff".equals(pkgHead)) {
                    holder.setHasData(false);
                } else {
                    holder.setHasData(true);
                    holder.setStartTime(parseTime(response, 2));
                    holder.setEndTime(parseTime(response, 5));
                    holder.setStep(BleShortUtils.bytesToInt(response, 8));
                }
                checkins.put(pkgNo + "", holder);
                // Counting distinct keys rather than replies keeps packageCount within 0 to 30.
                packageCount = checkins.size();
                Logger.debug("packageSum :" + packageCount);
                // Integer percent: for example, 15 of 30 packages gives 15 * 100 / 30 = 50.
                updateProgress(packageCount * 100 / totalPackages);
            }
        }
    }

    @Override
    public void finish() {
        notifyResult(checkins);
    }

    @Override
    public boolean matchesResponse(byte[] response) {
        // A reply whose first 13 bytes read FILENAMEERROR does not match; otherwise only replies
        // starting with 'P' match.
        if ("FILENAMEERROR".equals(BleByteUtils.bytesToString(response, 13))) {
            return false;
        }
        return "P".equals(BleByteUtils.bytesToString(response, 1));
    }

    @Override
    public boolean hasMore() {
        return packageCount < totalPackages;
    }

    @Override
    public void requestMissing() {
        super.requestMissing();
        // Lists at most 18 absent package numbers, scanning upward from 0. For example, with
        // packages 0 to 9 held it asks for 10 to 27 and leaves 28 and 29 for a later round; unused
        // slots stay zero.
        byte[] data = new byte[18];
        int num = 0;
        for (int i = 0; i < totalPackages; i++) {
            if (!checkins.containsKey(i + "")) {
                data[num] = BleByteUtils.intToByte(i);
                num++;
            }
            if (num >= 18) {
                break;
            }
        }
        if (num != 0) {
            // The range action only builds the 20-byte request here: header bytes 0x43 and 0x06,
            // then these numbers from offset 2. Its own reply handling is not used.
            FileStepCheckinRangeAction stepAction = new FileStepCheckinRangeAction();
            byte[] buffer = stepAction.buildRequest(data);
            sendRequest(buffer);
        } else
            super.requestMissing();
    }

    @Override
    public void reset() {//覆盖
        // Clearing both the map and the count restarts the transfer with no packages held.
        packageCount = 0;
        checkins.clear();
        super.reset();
    }

    /**
     * Formats three bytes as zero-padded hours, minutes and seconds; for example, 9, 5 and 30 give
     * "090530".
     */
    private String parseTime(byte[] response, int index) {
        StringBuffer date = new StringBuffer();
        int hour = BleByteUtils.toUnsignedInt(response[index]);
        if (hour < 10) {
            date.append("0");
        }
        date.append(hour);
        int minute = BleByteUtils.toUnsignedInt(response[index + 1]);
        if (minute < 10) {
            date.append("0");
        }
        date.append(minute);
        int second = BleByteUtils.toUnsignedInt(response[index + 2]);
        if (second < 10) {
            date.append("0");
        }
        date.append(second);
        return date.toString();
    }

    @Override
    public boolean shouldRepeat() {
        return true;
    }
}
