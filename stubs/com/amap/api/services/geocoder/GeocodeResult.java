// Stand-in for the AMap search SDK's forward-geocode answer (the code never asks for one).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
