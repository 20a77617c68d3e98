package crew.api.base;

/**
 * Comment： CrewApiRequest.
 * Base url of the crew service.
 **/

public abstract class CrewApiRequest extends CrewRequestBase {

    public String getBaseUrl() {
        // Every crew and club request resolves against this host, test or live according to the
        // dev-mode setting.
        return isTestServer2() ? "https://crew-test.api.stridehub.example/" : "https://crew.api.stridehub.example/";
    }
}
