/*
 * Callback extending SportsListener that delivers event members, with a reset flag that marks a
 * fresh list.
 */
package app.crew.ui.event;

import co.evterix.crew.bean.crew.event.EventMember;

import app.loading.SportsListener;

import java.util.List;

public interface EventMembersCallback extends SportsListener {

    void showEventMembers(boolean reset, List<EventMember> members);
}
