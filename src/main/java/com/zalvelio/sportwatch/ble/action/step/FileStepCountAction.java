/*
 * Asks the device for the distance and calorie totals of the step file named by a summary, in one
 * of two modes chosen by detailed. The mode picks the second request byte, 0x07 or 0x17. Only 'C'
 * replies that echo that same byte match, so a reply meant for the other mode is ignored.
 * parseResponse fills a single FileStepCountDataHolder, and finish passes it on.
 */
package com.zalvelio.sportwatch.ble.action.step;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.action.step.entity.FileStepCountDataHolder;
import com.zalvelio.sportwatch.ble.action.step.entity.FileStepSummaryHolder;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;
import com.zalvelio.sportwatch.ble.util.BleShortUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

public class FileStepCountAction extends BleAction<FileStepCountDataHolder> {
    public FileStepSummaryHolder summary;
    /**
     * Created in the constructor, so the result object always exists; setSuccess(true) is called
     * only when a 'C' reply is parsed.
     */
    public FileStepCountDataHolder countData;
    public boolean detailed = false;

    public FileStepCountAction() {
        countData = new FileStepCountDataHolder();
        setActionType(9);
    }

    public static FileStepCountAction create(FileStepSummaryHolder summary, boolean detailed) {
        FileStepCountAction stepCoundAction = new FileStepCountAction();
        stepCoundAction.summary = summary;
        stepCoundAction.detailed = detailed;
        return stepCoundAction;
    }

    @Override
    public void fillRequest(byte[] request) {
        request[0] = 0x43;
        request[1] = detailed ? (byte) 0x07 : (byte) 0x17;
        // Copies the first five bytes of the file-name code into request bytes 2 to 6, as the
        // other file actions do.
        System.arraycopy(summary.getFileNameCode(), 0, request, 2, 5);
    }

    @Override
    public void parseResponse(byte[] response) {
        String prefix = BleByteUtils.bytesToString(response, 1);
        Logger.debug("prefix :" + prefix);
        if ("C".equals(prefix)) {
            // Distance is read as a short from offset 2, and kcal as an int from offset 4.
            short distance = BleShortUtils.bytesToShort(response, 2);
            int kcal = BleShortUtils.bytesToInt(response, 4);
            countData.setDistance(distance);
            countData.setKcal(kcal);
            countData.setSuccess(true);
        }
    }

    @Override
    public void finish() {
        notifyResult(countData);
    }

    @Override
    public boolean matchesResponse(byte[] response) {
        // Checked before the prefix, so a reply reading FILENAMEERROR never matches.
        if ("FILENAMEERROR".equals(BleByteUtils.bytesToString(response, 13))) {
            return false;
        }
        String prefix = BleByteUtils.bytesToString(response, 1);
        if (detailed) {
            return "C".equals(prefix) && response[1] == 0x07;
        } else {
            return "C".equals(prefix) && response[1] == 0x17;
        }
    }

    @Override
    public void reset() {
        // Attaches the summary to the result; distance, kcal and success from earlier replies are
        // not cleared here.
        countData.setFileStepSummaryHolder(summary);
    }

}
