package co.evterix.other.search.bean;

/**
 * One kind of search result the server offers (SearchApi.getSearchTypes): its key, e.g. "user" or
 * "crew,crew_node", and the tab title.
 */
public class SearchType {
    public String type;
    public String name;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
