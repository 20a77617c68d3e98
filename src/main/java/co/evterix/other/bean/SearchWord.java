package co.evterix.other.bean;

/**
 * The "discover_search_words" setting (ConfigApi.getGlobalConfig): the suggested search words,
 * comma separated.
 */
public class SearchWord {
    public String discover_search_words;

    public String getDiscover_search_words() {
        return discover_search_words;
    }
}
