// Stand-in for the AMap search SDK's reverse-geocoded address, filled from the platform Geocoder's
// address for the point.
package com.amap.api.services.geocoder;

import android.location.Address;

import com.amap.api.services.core.PlaceLookup;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {

    private final String formatAddress;
    private final String country;
    private final String province;
    private final String city;
    private final String district;
    private final String cityCode;
    private final StreetNumber streetNumber;
    private final List<PoiItem> pois;

    RegeocodeAddress(Address address, List<PoiItem> pois) {
        formatAddress = PlaceLookup.lines(address);
        country = PlaceLookup.text(address.getCountryName());
        province = PlaceLookup.text(address.getAdminArea());
        city = PlaceLookup.text(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
        district = PlaceLookup.text(address.getSubLocality());
        // Holds the platform address's postal code, unlike the AMap SDK, whose city code is AMap's
        // own code for the city and not a postcode.
        cityCode = PlaceLookup.text(address.getPostalCode());
        streetNumber = new StreetNumber(PlaceLookup.text(address.getThoroughfare()),
                PlaceLookup.text(address.getSubThoroughfare()));
        this.pois = pois;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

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

    public String getCityCode() {
        return cityCode;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
