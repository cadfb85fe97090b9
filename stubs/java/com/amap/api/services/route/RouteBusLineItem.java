/*
 * Stand-in for the AMap SDK (com.amap.api.services.route.RouteBusLineItem), written for this
 * project: the part of a bus line ridden in one step: line name, length (metres), duration
 * (seconds), stops passed, where to get on and off, and its points. Parcelable.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteBusLineItem implements Parcelable {
    private String busLineName;
    private float distance;
    private float duration;
    /**
     * Only the count of stops passed is kept, unlike the SDK's item, which also lists the passed
     * stations.
     */
    private int passStationNum;
    private BusStationItem departureBusStation;
    private BusStationItem arrivalBusStation;
    private ArrayList<LatLonPoint> polyline;

    RouteBusLineItem(String busLineName, float distance, float duration, int passStationNum,
                     BusStationItem departureBusStation, BusStationItem arrivalBusStation,
                     ArrayList<LatLonPoint> polyline) {
        this.busLineName = busLineName;
        this.distance = distance;
        this.duration = duration;
        this.passStationNum = passStationNum;
        this.departureBusStation = departureBusStation;
        this.arrivalBusStation = arrivalBusStation;
        this.polyline = polyline;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }

    public int getPassStationNum() {
        return passStationNum;
    }

    public BusStationItem getDepartureBusStation() {
        return departureBusStation;
    }

    public BusStationItem getArrivalBusStation() {
        return arrivalBusStation;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(busLineName);
        dest.writeFloat(distance);
        dest.writeFloat(duration);
        dest.writeInt(passStationNum);
        dest.writeParcelable(departureBusStation, flags);
        dest.writeParcelable(arrivalBusStation, flags);
        dest.writeTypedList(polyline);
    }

    public static final Creator<RouteBusLineItem> CREATOR = new Creator<RouteBusLineItem>() {
        @Override
        public RouteBusLineItem createFromParcel(Parcel source) {
            String name = source.readString();
            float distance = source.readFloat();
            float duration = source.readFloat();
            int passStationNum = source.readInt();
            BusStationItem departure = source.readParcelable(BusStationItem.class.getClassLoader());
            BusStationItem arrival = source.readParcelable(BusStationItem.class.getClassLoader());
            return new RouteBusLineItem(name, distance, duration, passStationNum, departure, arrival,
                    source.createTypedArrayList(LatLonPoint.CREATOR));
        }

        @Override
        public RouteBusLineItem[] newArray(int size) {
            return new RouteBusLineItem[size];
        }
    };
}
