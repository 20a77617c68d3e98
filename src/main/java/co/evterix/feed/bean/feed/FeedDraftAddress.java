/*
 * Plain holder for the place chosen on a draft, stored inside FeedDraft.address as JSON and read
 * back by FeedDraft.getDraftAddress.
 */
package co.evterix.feed.bean.feed;

public class FeedDraftAddress {
	//省
	public String province;
	//市
    public String city;
    //国家
    public String country;
    
    public int locationType;
    /**
     * No-argument constructor that lets fastjson create an instance before filling its fields from
     * the JSON text.
     */
    public FeedDraftAddress(){
    	
    }
    
    public FeedDraftAddress(int locationType, String country, String province, String city) {
        this.locationType = locationType;
        this.country = country;
        this.province = province;
        this.city = city;
    }

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public int getLocationType() {
		return locationType;
	}

	public String getProvince() {
		return province;
	}
	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setLocationType(int locationType) {
		this.locationType = locationType;
	}

	public void setProvince(String province) {
		this.province = province;
	}

}
