package app.api;

import co.evterix.app.api.PriradexHost;

/**
 * Base URL of the advert host, for the activity pages opened in the web view.
 */
public class AdvertUrls {

    public static String getBaseUrl() {
        return ApiFactory.getHostUrl(PriradexHost.Host.advert);
    }
}
