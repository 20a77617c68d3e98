// Stand-in for the SensorsData analytics SDK's configuration: it only holds the server URL it is given;
// nothing is ever sent there.
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {

    private final String serverUrl;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
