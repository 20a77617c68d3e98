/*
 * Reads whether step counting is switched on: it sends 0x43, 0x04 and takes the answer from a
 * reply whose first byte is 'C' and second byte is 0x04.
 */
package com.zalvelio.sportwatch.ble.action.step;

import com.zalvelio.sportwatch.ble.action.BleAction;

public class StepSwitchAction extends BleAction<Boolean> {

    public boolean enabled = false;

    public StepSwitchAction() {
        setActionType(6);
    }

    /**
     * 获取计步开启功能状态
     */
    public static StepSwitchAction create() {
        return new StepSwitchAction();
    }

    @Override
    public void fillRequest(byte[] request) {
        request[0] = 0x43;
        request[1] = 0x04;
    }

    @Override
    public void parseResponse(byte[] response) {
        // Byte 2 'Y' sets enabled and 'N' clears it; any other byte leaves the previous value,
        // which is still reported.
        byte[] single = {response[0]};
        String head = new String(single);
        byte[] single2 = {response[2]};
        String enable = new String(single2);
        if ("C".equals(head)
                && response[1] == 0x04) {
            if ("N".equals(enable)) {
                enabled = false;
            } else if ("Y".equals(enable)) {
                enabled = true;
            }
            // The result is sent here rather than in finish, which does nothing.
            notifyResult(enabled);
        }
    }

    @Override
    public boolean matchesResponse(byte[] response) {
        byte[] single = {response[0]};
        String head = new String(single);
        return "C".equals(head)
                && response[1] == 0x04;
    }

    @Override
    public void finish() {

    }
}
