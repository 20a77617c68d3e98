/*
 * Lists the step files on the device as FileStepSummaryHolder entries. A reply starting with
 * "FILE" carries three five-byte file names, at offsets 5, 10 and 15. Each name gives a date from
 * its first three bytes and a timezone from its last two, and each non-zero name is added to
 * summaries. hasMore stays true until 10 names are stored, and finish passes the list on. fullSync
 * picks 0x01 or 0x11 as the second request byte.
 */
package com.zalvelio.sportwatch.ble.action.step;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.action.step.entity.FileStepSummaryHolder;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;
import com.zalvelio.sportwatch.ble.util.BleShortUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FileStepSummaryAction extends BleAction<List<FileStepSummaryHolder>> {
    public List<FileStepSummaryHolder> summaries = new ArrayList<FileStepSummaryHolder>();
    public int summaryCount = 0;
    public boolean fullSync = false;

    public FileStepSummaryAction() {
        setActionType(5);
    }

    public static FileStepSummaryAction create(boolean fullSync) {
        FileStepSummaryAction summaryAction = new FileStepSummaryAction();
        summaryAction.fullSync = fullSync;
        return summaryAction;
    }

    @Override
    public void parseResponse(byte[] response) {

        byte[] prefixBuff = new byte[4];
        // The loop below reads up to offset 19, so a reply must hold at least 20 bytes.
        System.arraycopy(response, 0, prefixBuff, 0, 4);
        String prefix = new String(prefixBuff);
        if (!"FILE".equals(prefix)) {
            return;
        }
        int head = BleByteUtils.byteToInt(response[4]);
        for (int i = 1; i < 4; i++) {
            FileStepSummaryHolder holder = new FileStepSummaryHolder();

            byte[] buff = new byte[5];
            // Slot i covers offsets i * 5 to i * 5 + 4; for example, slot 2 reads bytes 10 to 14.
            System.arraycopy(response, i * 5, buff, 0, 5);

            StringBuffer date = new StringBuffer();
            int year = BleByteUtils.byteToInt(buff[0]);
            int month = BleByteUtils.byteToInt(buff[1]);
            int day = BleByteUtils.byteToInt(buff[2]);
            // Each of the three values is padded to two digits, so 7 becomes "07"; the string has
            // six digits when all three values are below 100.
            if (year < 10) {
                date.append("0");
            }
            date.append(year);
            if (month < 10) {
                date.append("0");
            }
            date.append(month);
            if (day < 10) {
                date.append("0");
            }
            date.append(day);
            SimpleDateFormat s = BleByteUtils.getDateFormat();
            // If parsing fails, the stack trace is printed and setDate is skipped, but the holder
            // is still handled below.
            try {
                holder.setDate(s, s.parse(date.toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // All five bytes are kept as the file-name code that the data, count and check-in
            // actions copy into their requests.
            holder.setFileNameCode(buff);
            holder.setTimezone(BleShortUtils.bytesToShort(buff, 3));
            Logger.debug("fileName :" + new String(buff));
            // An all-zero name is neither counted nor stored, so empty slots do not count toward
            // the 10.
            if (!"0000000000".equals(BleByteUtils.bytesToHex(buff))) {//文件名不为0000000000,就保存
                summaryCount++;
                summaries.add(holder);
                holder.diyplay();
            }
        }

    }

    @Override
    public void finish() {
        notifyResult(summaries);
    }

    @Override
    public boolean matchesResponse(byte[] response) {
        byte[] prefixBuff = new byte[4];
        System.arraycopy(response, 0, prefixBuff, 0, 4);
        String prefix = new String(prefixBuff);
        if (!"FILE".equals(prefix)) {
            return false;
        } else
            return true;
    }

    @Override
    public boolean hasMore() {
        // Only stored names count, so the action waits for further replies until 10 have been
        // kept.
        return summaryCount < 10;
    }

    @Override
    public void reset() {
        // Clears both the list and the counter, so a repeat does not add the same files twice.
        summaries.clear();
        summaryCount = 0;
    }

    @Override
    public void fillRequest(byte[] request) {
        request[0] = 0x43;
        request[1] = fullSync ? (byte) 0x01 : (byte) 0x11;
    }

    @Override
    public boolean shouldRepeat() {
        return true;
    }

}
