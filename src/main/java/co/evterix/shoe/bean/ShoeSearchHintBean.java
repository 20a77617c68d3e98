package co.evterix.shoe.bean;

/**
 * The hint shown in the empty shoe search box.
 */
public class ShoeSearchHintBean {
    public String searchHintV2;

    public String getSearchHintV2() {
        return searchHintV2;
    }
}
