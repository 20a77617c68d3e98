package co.evterix.app.bean;

import java.util.List;

import co.evterix.talk.bean.TalkItem;

/**
 * The event articles row: the talk items it shows.
 */
public class EventArticle {
    public List<TalkItem> talkItems;

    public EventArticle(List<TalkItem> talkItems) {
        this.talkItems = talkItems;
    }

    public List<TalkItem> getTalkItems() {
        return talkItems;
    }
}
