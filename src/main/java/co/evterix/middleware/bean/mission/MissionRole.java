/*
 * One title-and-content pair of the rules text, held as plain strings with getters and setters.
 */
package co.evterix.middleware.bean.mission;

/**
 * 悦力值规则说明的一条
 */
public class MissionRole {

    public String title;
    public String content;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
