/*
 * Requests a run of check-in packages by number and collects the replies into
 * FileStepCheckinHolder objects, keyed by package number as a string. create fixes the run from a
 * start package and a package total, and fillRequest writes each number in the run after the two
 * header bytes. hasMore stays true until that many distinct packages are stored.
 * FileStepCheckinAction uses buildRequest on its own to wrap a list of numbers it chooses in the
 * same header. A FILENAMEERROR reply fails the action.
 */
package com.zalvelio.sportwatch.ble.action.step;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.action.step.entity.FileStepCheckinHolder;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;
import com.zalvelio.sportwatch.ble.util.BleShortUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class FileStepCheckinRangeAction extends BleAction<Map<String, FileStepCheckinHolder>> {
    public Map<String, FileStepCheckinHolder> checkins = new HashMap<String, FileStepCheckinHolder>();
    /**
     * Counts every 'P' reply, duplicates included, and is only logged.
     */
    public int receivedCount = 0;
    public int startPackage = 0;
    public int endPackage = 0;
    /**
     * Number of packages in the run; hasMore compares the stored count against it.
     */
    public int rangeSize;

    public FileStepCheckinRangeAction() {
        setActionType(7);
    }

    public static FileStepCheckinRangeAction create(int startPackage, int count) {
        FileStepCheckinRangeAction action = new FileStepCheckinRangeAction();

        // Limits a range to 18 packages, for example start 0 and count 30 gives end 17; a shorter
        // tail ends at the last package, count - 1.
        int endPkg = count - startPackage > 17 ? startPackage + 17 : count - 1;

        action.startPackage = startPackage;
        action.endPackage = endPkg;
        // For example, start 20 with count 30 gives end 29 and rangeSize 10.
        action.rangeSize = endPkg - startPackage + 1;
        return action;
    }

    @Override
    public void fillRequest(byte[] request) {
        request[0] = 0x43;
        request[1] = 0x06;
        // Package number i goes at offset i - startPackage + 2, so an 18-package run fills offsets
        // 2 to 19.
        for (int i = startPackage; i <= endPackage; i++) {
            request[i - startPackage + 2] = (byte) i;
        }
    }

    @Override
    public void parseResponse(byte[] response) {
        String prefix = BleByteUtils.bytesToString(response, 1);
        if ("P".equals(prefix)) {
            receivedCount++;
            FileStepCheckinHolder holder = new FileStepCheckinHolder();
            int pkgNo = BleByteUtils.byteToInt(response[1]);
            holder.setPackageNo(pkgNo);
            String pkgHead = BleByteUtils.byteToHex(response[2]);
            // Same layout as in FileStepCheckinAction: 0xff at offset 2 means no data; otherwise
            // the bytes hold start time, end time and step count.
            if ("ff".equals(pkgHead)) {
                holder.setHasData(false);
            } else {
                holder.setHasData(true);
                holder.setStartTime(parseTime(response, 2));
                holder.setEndTime(parseTime(response, 5));
                holder.setStep(BleShortUtils.bytesToInt(response, 8));
            }
            // A later reply for the same package number replaces the stored holder.
            checkins.put(pkgNo + "", holder);
            Logger.debug("packageSum :" + receivedCount);
        } else if ("FILENAMEERROR".equals(BleByteUtils.bytesToString(response, 13))) {
            fail();
        }
    }

    @Override
    public void finish() {
        notifyResult(checkins);
    }

    public byte[] buildRequest(byte[] request) {
        // Always 20 bytes: two header bytes, then the given numbers from offset 2. The input may
        // hold at most 18 bytes, or arraycopy throws.
        byte[] data = new byte[20];
        data[0] = 0x43;
        data[1] = 0x06;
        System.arraycopy(request, 0, data, 2, request.length);
        return data;
    }

    @Override
    public void reset() {//覆盖
        // Clears the received packages so the run restarts; startPackage, endPackage and rangeSize
        // are kept.
        receivedCount = 0;
        checkins.clear();
    }

    @Override
    public boolean hasMore() {
        // Finishes once rangeSize distinct packages have been stored; duplicates do not add to that.
        return checkins.size() < rangeSize;
    }

    /**
     * Formats three bytes as a six-digit zero-padded string; for example, 12, 0 and 7 give
     * "120007".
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

    @Override
    public boolean matchesResponse(byte[] response) {
        // Every reply reaches parseResponse, which itself filters on the 'P' prefix and the error
        // text.
        return true;
    }

}
