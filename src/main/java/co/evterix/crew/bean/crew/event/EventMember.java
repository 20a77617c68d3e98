package co.evterix.crew.bean.crew.event;

/**
 * One user on an event's member wall: who applied to (or created) the event. The wall shows the
 * avatar of the user with this uid, so only the ids and the face url travel here.
 */
public class EventMember {
    public String event_id = "";
    public int uid;
    public String faceurl = "";
}
