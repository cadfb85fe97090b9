/*
 * Stand-in for the AMap SDK (com.amap.api.services.route.BusRouteResult), written for this
 * project: the bus routes RouteSearch computed between two points. Parcelable; getPaths() is
 * an ArrayList.
 */
package com.amap.api.services.route;

import android.os.Parcel;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no taxi fare, which the SDK's BusRouteResult also gives through getTaxiCost.
 */
public class BusRouteResult extends RouteResult {
    private ArrayList<BusPath> paths;

    BusRouteResult(LatLonPoint startPos, LatLonPoint targetPos, ArrayList<BusPath> paths) {
        super(startPos, targetPos);
        this.paths = paths;
    }

    private BusRouteResult(Parcel source) {
        super(source);
        paths = source.createTypedArrayList(BusPath.CREATOR);
    }

    public List<BusPath> getPaths() {
        return paths;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(paths);
    }

    public static final Creator<BusRouteResult> CREATOR = new Creator<BusRouteResult>() {
        @Override
        public BusRouteResult createFromParcel(Parcel source) {
            return new BusRouteResult(source);
        }

        @Override
        public BusRouteResult[] newArray(int size) {
            return new BusRouteResult[size];
        }
    };
}
