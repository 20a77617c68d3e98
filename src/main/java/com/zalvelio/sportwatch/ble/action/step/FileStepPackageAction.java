/*
 * Fetches a chosen list of step data packages and returns them as a map from package number string
 * to the package's bytes as unsigned integers. FileStepDataAction uses buildRequest to wrap up to
 * 18 package numbers, with retryMode picking 0x03 or 0x13 as the second byte. fillRequest instead
 * writes the run from startPackage to endPackage. The action keeps going until the map holds
 * missingCount distinct packages, and a FILENAMEERROR reply fails it.
 */
package com.zalvelio.sportwatch.ble.action.step;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileStepPackageAction extends BleAction<HashMap<String, List<Integer>>> {
    public HashMap<String, List<Integer>> packageMap = new HashMap<String, List<Integer>>();
    /**
     * Starts at 0, and in that case hasMore is already false before any reply.
     */
    public int missingCount;
    public int receivedCount = 0;
    public int startPackage = 0;
    public int endPackage = 0;
    public boolean retryMode = false;

    public FileStepPackageAction(boolean retryMode) {
        setActionType(7);
        this.retryMode = retryMode;
    }

    @Override
    public void fillRequest(byte[] request) {
        request[0] = 0x43;
        request[1] = retryMode ? (byte) 0x03 : (byte) 0x13;
        // Package number i goes at offset i - startPackage + 2, the same layout buildRequest
        // produces.
        for (int i = startPackage; i <= endPackage; i++) {
            request[i - startPackage + 2] = (byte) i;
        }
    }

    @Override
    public void parseResponse(byte[] response) {
        String prefix = BleByteUtils.bytesToString(response, 1);
        Logger.debug("prefix :" + prefix);
        if ("P".equals(prefix)) {
            receivedCount++;
            Logger.debug("packageSum :" + receivedCount);
            // Bytes from offset 2 onward are stored unsigned, so 0xc8 becomes 200. A later reply
            // for the same number replaces the earlier list.
            int packageNo = BleByteUtils.byteToInt(response[1]);
            List<Integer> pkgData = new ArrayList<>(18);
            for (int i = 2; i < response.length; i++) {
                pkgData.add(BleByteUtils.toUnsignedInt(response[i]));
            }
            packageMap.put(packageNo + "", pkgData);
            Logger.debug("reviceMap :" + packageMap);
        } else if ("FILENAMEERROR".equals(BleByteUtils.bytesToString(response, 13))) {
            fail();
        }
    }

    @Override
    public void finish() {
        Logger.debug("notifyResult reviceMap :" + packageMap);
        notifyResult(packageMap);
    }

    public byte[] buildRequest(byte[] request) {
        // Same 20-byte frame as fillRequest: header bytes, then the given numbers from offset 2.
        // Input longer than 18 bytes makes arraycopy throw.
        byte[] data = new byte[20];
        data[0] = 0x43;
        data[1] = retryMode ? (byte) 0x03 : (byte) 0x13;
        System.arraycopy(request, 0, data, 2, request.length);
        return data;
    }

    @Override
    public void reset() {
        receivedCount = 0;
        // Keeps startPackage, endPackage and missingCount, so a repeat asks for the same packages.
        packageMap.clear();
    }

    @Override
    public boolean hasMore() {
        Logger.debug("packageSum :" + receivedCount + " ,missPackageSum :" + missingCount);
        // The action finishes when missingCount distinct packages are stored, so missingCount has
        // to be set to the number of packages requested.
        return packageMap.size() != missingCount;
    }

    @Override
    public boolean shouldRepeat() {
        return true;
    }

    @Override
    public boolean matchesResponse(byte[] response) {
        // Accepts every reply; parseResponse separates 'P' data from the error text.
        return true;
    }

}
