package app.feed.api;

import co.evterix.app.api.PriradexHost;

/**
 * The brand feed service of the feed list; the list only creates it.
 */
@PriradexHost(PriradexHost.Host.api)
public interface BrandFidApi {
}
