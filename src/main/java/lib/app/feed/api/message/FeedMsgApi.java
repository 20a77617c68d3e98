package lib.app.feed.api.message;

import co.evterix.app.api.PriradexHost;

/**
 * The feed message requests; FeedMsgViewModel only creates it.
 */
@PriradexHost(PriradexHost.Host.api)
public interface FeedMsgApi {
}
