/*
 * Pairs two TalkItem values in one object; both stay null until set, so readers of either getter
 * must handle null.
 */
package co.evterix.crew.bean.crew;

import co.evterix.talk.bean.TalkItem;

public class CrewZone {
    public TalkItem talkItem1;
    public TalkItem talkItem2;

    public TalkItem getTalkItem1() {
        return talkItem1;
    }

    public TalkItem getTalkItem2() {
        return talkItem2;
    }

    public void setTalkItem1(TalkItem talkItem1) {
        this.talkItem1 = talkItem1;
    }

    public void setTalkItem2(TalkItem talkItem2) {
        this.talkItem2 = talkItem2;
    }
}
