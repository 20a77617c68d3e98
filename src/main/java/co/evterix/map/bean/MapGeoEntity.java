/*
 * Converts AMap search results into app-side geo entities. poiResult2MapPoiList turns a POI search
 * into MapPoi entries. regeocode2MapGeoEntity builds a full MapGeoEntity from a reverse-geocode
 * result, filling in the city code, formatted address, query location, address parts and nearby
 * POIs. Both use the same per-POI mapping, in which each POI coordinate passes through
 * CoordinateTransform.gcj02ToWgs84Direct before it is stored.
 */
package co.evterix.map.bean;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;

import app.util.CoordinateTransform;

import java.util.ArrayList;
import java.util.List;

public class MapGeoEntity {

	public LocationBean location;
	public int cityCode;
	/**
	 * formatted_address, addressComponent and pois start non-null, so their getters return empty
	 * values on a fresh entity. location stays null and cityCode stays 0 until they are set.
	 */
	public String formatted_address = "";
	public AddressComponent addressComponent = new AddressComponent();
	public List<MapPoi> pois = new ArrayList<>();


	/**
	 * Returns a new list with one MapPoi per item in poiResult.getPois(), in the same order; an
	 * empty POI list gives an empty list.
	 */
	public static List<MapPoi> poiResult2MapPoiList(PoiResult poiResult){
		List<MapPoi> mapPois = new ArrayList<>();

		for(PoiItem poiItem : poiResult.getPois()) {
			MapPoi mapPoi = new MapPoi();
			mapPoi.setAddr(poiItem.getSnippet());
			mapPoi.setName(poiItem.getTitle());
			MapPoi.Point p = new MapPoi.Point();
			// Index 0 of the converted array goes to Y and index 1 to X; for example, {30.5,
			// 114.3} gives Y 30.5 and X 114.3.
			double[] ll = CoordinateTransform.gcj02ToWgs84Direct(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
			p.setY(ll[0]);
			p.setX(ll[1]);
			mapPoi.setPoint(p);

			mapPois.add(mapPoi);
		}
		return mapPois;
	}

	public static MapGeoEntity regeocode2MapGeoEntity(RegeocodeResult regeocodeResult){
		MapGeoEntity mapGeoEntity = new MapGeoEntity();
		// An empty or non-numeric city code leaves cityCode at its default instead of aborting
		// the whole conversion.
		try {
			mapGeoEntity.setCityCode(Integer.parseInt(regeocodeResult.getRegeocodeAddress().getCityCode()));
		} catch (NumberFormatException e) {
			// keep the default city code
		}
		// Copied as returned, replacing the empty-string default.
		mapGeoEntity.setFormatted_address(regeocodeResult.getRegeocodeAddress().getFormatAddress());

		LocationBean locationBean = new LocationBean();
		// The location is the query point as supplied, with no coordinate conversion, unlike the
		// POI points below.
		locationBean.setLat(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude());
		locationBean.setLng(regeocodeResult.getRegeocodeQuery().getPoint().getLongitude());
		mapGeoEntity.setLocation(locationBean);

		AddressComponent addressComponent = new AddressComponent();
		addressComponent.setCity(regeocodeResult.getRegeocodeAddress().getCity());
		addressComponent.setCountry(regeocodeResult.getRegeocodeAddress().getCountry());
		addressComponent.setDistrict(regeocodeResult.getRegeocodeAddress().getDistrict());
		addressComponent.setProvince(regeocodeResult.getRegeocodeAddress().getProvince());
		// street takes getStreet() and street_number takes getNumber().
		addressComponent.setStreet_number(regeocodeResult.getRegeocodeAddress().getStreetNumber().getNumber());
		addressComponent.setStreet(regeocodeResult.getRegeocodeAddress().getStreetNumber().getStreet());
		mapGeoEntity.setAddressComponent(addressComponent);

		List<MapPoi> pois = new ArrayList<>();
		// Uses the same per-POI mapping as poiResult2MapPoiList; the result is a fresh list
		// assigned through setPois, which replaces the default empty one.
		for(PoiItem poiItem : regeocodeResult.getRegeocodeAddress().getPois()){
			MapPoi mapPoi = new MapPoi();
			mapPoi.setAddr(poiItem.getSnippet());
			mapPoi.setName(poiItem.getTitle());
			MapPoi.Point p = new MapPoi.Point();
			double[] ll = CoordinateTransform.gcj02ToWgs84Direct(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
			p.setY(ll[0]);
			p.setX(ll[1]);
			mapPoi.setPoint(p);

			pois.add(mapPoi);
		}
		mapGeoEntity.setPois(pois);
		return mapGeoEntity;
	}


	public AddressComponent getAddressComponent() {
		return addressComponent;
	}

	public int getCityCode() {
		return cityCode;
	}

	public String getFormatted_address() {
		return formatted_address;
	}

	public LocationBean getLocation() {
		return location;
	}

	public List<MapPoi> getPois() {
		return pois;
	}

	public void setAddressComponent(
			AddressComponent addressComponent) {
		this.addressComponent = addressComponent;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public void setFormatted_address(String formatted_address) {
		this.formatted_address = formatted_address;
	}

	public void setLocation(LocationBean location) {
		this.location = location;
	}

	public void setPois(List<MapPoi> pois) {
		this.pois = pois;
	}

	public static class LocationBean {
		public double lat;
		public double lng;

		public double getLat() {
			return lat;
		}

		public double getLng() {
			return lng;
		}

		public void setLat(double lat) {
			this.lat = lat;
		}

		public void setLng(double lng) {
			this.lng = lng;
		}

	}



}
