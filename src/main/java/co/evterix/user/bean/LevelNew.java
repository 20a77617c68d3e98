/*
 * Holds the same three level values as Level under camelCase names, with plain getters and setters
 * and no storage or Parcelable support.
 */
package co.evterix.user.bean;

public class LevelNew {

    /**
     * levelType : walk
     * levelName : 4
     * levelAchievedTime : 1531743015
     */

    public String levelType;
    public int levelName;
    /**
     * Stored as given; unlike Level, nothing here converts it or supplies not-reached text.
     */
    public long levelAchievedTime;

    public long getLevelAchievedTime() {
        return levelAchievedTime;
    }

    public int getLevelName() {
        return levelName;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelAchievedTime(long levelAchievedTime) {
        this.levelAchievedTime = levelAchievedTime;
    }

    public void setLevelName(int levelName) {
        this.levelName = levelName;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }
}
