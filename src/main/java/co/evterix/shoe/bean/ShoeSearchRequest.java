/*
 * Holds the parameters of a paged shoe search: a numeric search type, a page number and page size,
 * and one name/value filter pair. Fields are public and also reachable through getters and
 * setters, and being Serializable the whole request can be passed on as one object.
 */
package co.evterix.shoe.bean;

import java.io.Serializable;

public class ShoeSearchRequest implements Serializable {
    public int searchType;
    /**
     * Page size starts at 10 unless a setter changes it.
     */
    public int pageLimit = 10;
    public int page = 1; //第几页，从1开始
    public String paramName;
    public String paramValue;

    public int getPage() {
        return page;
    }

    public int getPageLimit() {
        return pageLimit;
    }

    public String getParamName() {
        return paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageLimit(int pageLimit) {
        this.pageLimit = pageLimit;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    @Override
    public String toString() {
        // pageLimit is left out of this text, so two requests that differ only in page size print
        // the same.
        return "searchType:" + searchType + ",page:" + page + ",paramName:" + paramName + ",paramValue:" + paramValue;
    }

    /**
     * Leaves searchType at 0 and pageLimit at its default of 10.
     */
    public ShoeSearchRequest(int page, String paramName, String paramValue) {
        this.page = page;
        this.paramName = paramName;
        this.paramValue = paramValue;
    }

    public ShoeSearchRequest() {
        super();
    }
}
