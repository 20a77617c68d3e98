/*
 * Builds fixed-layout byte packets framed by 0x02 and 0x03. The sync packet carries one byte per
 * decimal digit of the counter followed by the current time, plus an XOR check byte.
 */
package watch.sync;

import app.util.DateUtils;

import java.util.Date;

public class SyncPacketBuilder {

    public static byte[] buildPacket(int i) {
        byte[] packet = new byte[17];
        packet[0] = 0x02;
        packet[1] = 0x50;
        int bcc = 0x50;
        // Layout requires i in 0..9: one digit plus 12 time digits fill bytes 2 through 14; a
        // longer string overruns the check byte and a minus sign fails parseInt.
        String time = i + DateUtils.getFormat("yyMMddHHmmss").format(new Date());
        for (int j = 0; j < time.length(); j++) {
            int t = Integer.parseInt("" + time.charAt(j));
            packet[j + 2] = (byte) t;
            // The check byte is 0x50 XORed with each digit value, e.g. digits 1 and 2 give
            // 0x50^1^2 = 0x53.
            bcc = bcc ^ t;
        }
        packet[15] = (byte) bcc;
        packet[16] = 0x03;
        return packet;
    }

    public static byte[] endPacket() {
        byte[] packet = new byte[4];
        packet[0] = 0x02;
        packet[1] = 0x51;
        packet[2] = 0x51;
        packet[3] = 0x03;
        return packet;
    }
}
