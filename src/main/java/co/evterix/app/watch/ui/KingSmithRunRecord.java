package co.evterix.app.watch.ui;

/**
 * One treadmill run as the treadmill screen follows it: finished once the run is saved, dropped
 * or the screen closes, which also ends the screen's polling loop.
 */
public class KingSmithRunRecord {

    public volatile boolean finish = false;

    public void finish() {
        finish = true;
    }

    public boolean isFinish() {
        return finish;
    }

    /**
     * The values of one running frame (command 0x51, status 0x03): 0x02, 0x51, 0x03, the speed in
     * 0.1 km/h, the incline, then little-endian pairs for the seconds, the meters, the calories in
     * 0.1 kcal and the steps, the heart rate, the check byte and 0x03.
     */
    public static class MachineData {
        public float speed;
        public int second;
        public int meter;
        public float calorie;
        public int step;
        public int heart_rate;

        public static MachineData parseByteFromMachineData(byte[] bytes) {
            MachineData data = new MachineData();
            data.speed = (bytes[3] & 0xFF) / 10f;
            data.second = DeviceKingSmithActivity.bytesToLittleEndianInt(new byte[]{bytes[5], bytes[6]});
            data.meter = DeviceKingSmithActivity.bytesToLittleEndianInt(new byte[]{bytes[7], bytes[8]});
            data.calorie = DeviceKingSmithActivity.bytesToLittleEndianInt(new byte[]{bytes[9], bytes[10]}) / 10f;
            data.step = DeviceKingSmithActivity.bytesToLittleEndianInt(new byte[]{bytes[11], bytes[12]});
            data.heart_rate = bytes[13] & 0xFF;
            return data;
        }
    }
}
