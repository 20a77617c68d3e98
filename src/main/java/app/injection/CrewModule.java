/*
 * Dagger module building a new CachedEventStore for the current user's uid and crew id, read from
 * MyInfo when provided.
 */
package app.injection;

import co.evterix.app.db.MyInfo;

import crew.event.cache.CachedEventStore;
import crew.event.cache.EventStore;

import dagger.Module;
import dagger.Provides;

@Module
public class CrewModule {
    @Provides
    public EventStore provideCrewInfo(MyInfo myInfo) {
        return new CachedEventStore(myInfo.getUid(), myInfo.getMyCrewid());
    }
}
