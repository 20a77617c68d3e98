package co.evterix.app.bean;

import co.evterix.app.BuildConfig;

/**
 * A voice pack of run feedback, as the voice pack list returns it. isLocal == 1 marks the pack that
 * ships with the app; publishTime is in seconds.
 */
public class Voice {
    public int vpackId;
    public String name;
    public String displayName;
    public String anchorName;
    public String remark;
    public String coverImg;
    public String url;
    public String md5;
    /** the pack's download size in KB (shown divided by 1000 as M) */
    public double size;
    public int isLocal;
    public int isMemberVoice;
    public int onshelfFlag;
    public int voiceUSeStatus;
    public int price;
    public int lvl_code;
    public long publishTime;
    /** the lowest app version code that can play this pack; 0 for any */
    public int minVersionCode;

    public boolean isUpperVersion() {
        return minVersionCode > BuildConfig.VERSION_CODE;
    }
}
