package co.evterix.app.bean;

import java.util.List;

/**
 * The voice pack list as it is kept on this device.
 */
public class VoiceInfo {
    public List<Voice> data;
}
