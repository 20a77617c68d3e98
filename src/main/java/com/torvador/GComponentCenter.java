package com.torvador;

import app.location.EventListener;
import app.location.ListFetcher;
import app.location.LocationTracker;
import app.provider.StringMatcher;
import app.vip.prefs.RunRecordDao;

/**
 * Entry point for the components. Each method returns the one instance the router keeps for the
 * interface name the route table registers it under.
 */
public class GComponentCenter {
    public static RunRecordDao RecordDataServiceImpl() {
        return (RunRecordDao) TorvaDor.getInstance().getComponent("co.evterix.app.db.RecordDataService");
    }

    public static LocationTracker MatchLiveServiceImpl() {
        return (LocationTracker) TorvaDor.getInstance().getComponent("co.evterix.base.service.MatchLiveService");
    }

    public static ListFetcher SearchTopicServiceImpl() {
        return (ListFetcher) TorvaDor.getInstance().getComponent("co.evterix.base.service.SearchTopicService");
    }

    public static EventListener RunEggServiceImpl() {
        return (EventListener) TorvaDor.getInstance().getComponent("co.evterix.base.service.RunEggService");
    }

    public static StringMatcher DeviceBindProvider() {
        return (StringMatcher) TorvaDor.getInstance().getComponent("co.evterix.app.model.protocol.DeviceBindProtocol");
    }
}
