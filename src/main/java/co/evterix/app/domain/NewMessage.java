/*
 * A DBFlow model pairing an int message type with three long timestamps; NewMessage_Table reads
 * and writes all four fields and keys each row by type. The constructors set the type and,
 * optionally, latesttime, and every timestamp that is not passed in starts at zero.
 */
package co.evterix.app.domain;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 新消息
 */
public class NewMessage extends BaseModel implements Serializable {
    public int type;
    @Column
    public long localtime, servertime, latesttime;

    public long getLatesttime() {
        return latesttime;
    }

    public long getLocaltime() {
        return localtime;
    }

    public long getServertime() {
        return servertime;
    }

    public int getType() {
        return type;
    }

    public void setLatesttime(long latesttime) {
        this.latesttime = latesttime;
    }

    public void setLocaltime(long localtime) {
        this.localtime = localtime;
    }

    public void setServertime(long servertime) {
        this.servertime = servertime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public NewMessage() {
        super();
    }

    public NewMessage(int type) {
        super();
        this.type = type;
        this.latesttime = 0;
        this.servertime = 0;
        this.localtime = 0;
    }

    /**
     * Same as the one-argument form but seeds latesttime; for example, new NewMessage(2, 500L)
     * yields latesttime 500 with localtime and servertime both 0.
     */
    public NewMessage(int type, long latesttime) {
        super();
        this.type = type;
        this.latesttime = latesttime;
        this.servertime = 0;
        this.localtime = 0;
    }

}
