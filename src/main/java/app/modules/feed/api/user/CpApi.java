package app.modules.feed.api.user;

import co.evterix.app.api.PriradexHost;

/**
 * The couple-runner (cp) endpoints of the user page; FeedUserViewModel creates the client and
 * calls none of them yet.
 */
@PriradexHost(PriradexHost.Host.api)
public interface CpApi {
}
