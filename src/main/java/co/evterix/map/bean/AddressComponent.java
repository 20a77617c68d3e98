/*
 * Holds the address parts of one reverse-geocode result as public string fields, each with a
 * getter and setter; nothing is checked or derived.
 */
package co.evterix.map.bean;

/**
 * The address parts of a reverse-geocode result.
 */
public class AddressComponent {

	/**
	 * Every part starts as an empty string, so a part that is never set reads as empty rather than
	 * null; a setter can still store null.
	 */
	public String country = "";
	public String province = "";
	public String city = "";
	public String district = "";
	public String street = "";
	public String street_number = "";

	public String getCountry() {
		return country;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreet_number() {
		return street_number;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setStreet_number(String street_number) {
		this.street_number = street_number;
	}
}
