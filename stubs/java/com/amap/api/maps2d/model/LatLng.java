/*
 * Stand-in for the AMap SDK (com.amap.api.maps2d.model.LatLng), written for this project:
 * a point on the map, latitude and longitude in degrees.
 */
package com.amap.api.maps2d.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
