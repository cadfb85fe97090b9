/*
 * Stand-in for the AMap SDK (com.amap.api.services.geocoder.GeocodeResult), written for this
 * project: the addresses found for a query (empty when the address cannot be placed).
 */
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
    private List<GeocodeAddress> geocodeAddressList;

    /**
     * The query argument is dropped, so unlike the SDK's GeocodeResult there is no
     * getGeocodeQuery().
     */
    GeocodeResult(GeocodeQuery geocodeQuery, List<GeocodeAddress> geocodeAddressList) {
        this.geocodeAddressList = geocodeAddressList;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return geocodeAddressList;
    }
}
