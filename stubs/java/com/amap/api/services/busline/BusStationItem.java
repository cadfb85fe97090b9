/*
 * Stand-in for the AMap SDK (com.amap.api.services.busline.BusStationItem), written for this
 * project: a bus stop of a computed bus route, with its name and position. Parcelable.
 */
package com.amap.api.services.busline;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * Keeps only a name and a point; the SDK's BusStationItem also has an id, city and area codes, and
 * the bus lines stopping there.
 */
public class BusStationItem implements Parcelable {
    private String busStationName;
    private LatLonPoint latLonPoint;

    public BusStationItem(String busStationName, LatLonPoint latLonPoint) {
        this.busStationName = busStationName;
        this.latLonPoint = latLonPoint;
    }

    public String getBusStationName() {
        return busStationName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(busStationName);
        dest.writeParcelable(latLonPoint, flags);
    }

    public static final Creator<BusStationItem> CREATOR = new Creator<BusStationItem>() {
        @Override
        public BusStationItem createFromParcel(Parcel source) {
            String name = source.readString();
            LatLonPoint point = source.readParcelable(LatLonPoint.class.getClassLoader());
            return new BusStationItem(name, point);
        }

        @Override
        public BusStationItem[] newArray(int size) {
            return new BusStationItem[size];
        }
    };
}
