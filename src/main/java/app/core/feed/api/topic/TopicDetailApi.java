package app.core.feed.api.topic;

import co.evterix.app.api.PriradexHost;

/**
 * The topic detail service of the older topic page (no call of it is left).
 */
@PriradexHost(PriradexHost.Host.topic)
public interface TopicDetailApi {
}
