/*
 * Holds the level type, name and time in one lazily created shared instance. newInstance checks
 * for null again inside the class lock, so concurrent first calls build only one object.
 */
package co.evterix.app.domain;

import android.text.TextUtils;

public class MyLevelConfig {
    public static MyLevelConfig mInstance;
    public String levelType = "";
    public String levelName = "";
    public long levelTime;

    public static MyLevelConfig newInstance(){
        if(mInstance == null){
            synchronized (MyLevelConfig.class){
                if(mInstance == null){
                    mInstance = new MyLevelConfig();
                }
            }
        }
        return mInstance;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLevelTime(long levelTime) {
        this.levelTime = levelTime;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public String getLevelName() {
        return levelName;
    }

    public long getLevelTime() {
        return levelTime;
    }

    public String getLevelType() {
        return levelType;
    }

    /**
     * Only non-empty strings and positive times overwrite. For example, init("", 0, "X") changes
     * levelName alone and keeps the other values.
     */
    public void init(String levelType,long levelTime,String levelName){
        if(!TextUtils.isEmpty(levelType)){
            this.levelType = levelType;
        }
        if(!TextUtils.isEmpty(levelName)){
            this.levelName = levelName;
        }
        if(levelTime>0){
            this.levelTime = levelTime;
        }
    }
}
