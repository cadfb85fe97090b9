/*
 * Stand-in for the AMap SDK (com.amap.api.services.route.BusStep), written for this project:
 * one step of a computed bus route, the bus line ridden in it. Parcelable.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

public class BusStep implements Parcelable {
    /**
     * Only the bus line is kept, unlike the SDK's BusStep, which also carries the walk leading to
     * it.
     */
    private RouteBusLineItem busLine;

    BusStep(RouteBusLineItem busLine) {
        this.busLine = busLine;
    }

    public RouteBusLineItem getBusLine() {
        return busLine;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(busLine, flags);
    }

    public static final Creator<BusStep> CREATOR = new Creator<BusStep>() {
        @Override
        public BusStep createFromParcel(Parcel source) {
            return new BusStep((RouteBusLineItem) source.readParcelable(RouteBusLineItem.class.getClassLoader()));
        }

        @Override
        public BusStep[] newArray(int size) {
            return new BusStep[size];
        }
    };
}
