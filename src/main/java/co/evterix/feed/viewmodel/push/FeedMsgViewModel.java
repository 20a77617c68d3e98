/*
 * A ViewModel that only holds three private fields: a FeedMsgApi client from ApiFactory, a new
 * PushCache and the default EventBus.
 */
package co.evterix.feed.viewmodel.push;

import androidx.lifecycle.ViewModel;

import app.api.ApiFactory;
import app.vip.prefs.PushCache;
import lib.app.feed.api.message.FeedMsgApi;

import org.greenrobot.eventbus.EventBus;

public class FeedMsgViewModel extends ViewModel {

    private FeedMsgApi feedMsgApi = ApiFactory.create(FeedMsgApi.class);


    private PushCache pushCache = new PushCache();
    private EventBus eventBus = EventBus.getDefault();
}
