/*
 * Stand-in for the AMap SDK (com.amap.api.services.route.WalkRouteResult), written for this
 * project: the walk routes RouteSearch computed between two points. Parcelable; getPaths() is an
 * ArrayList (callers cast it).
 */
package com.amap.api.services.route;

import android.os.Parcel;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class WalkRouteResult extends RouteResult {
    private ArrayList<WalkPath> paths;

    WalkRouteResult(LatLonPoint startPos, LatLonPoint targetPos, ArrayList<WalkPath> paths) {
        super(startPos, targetPos);
        this.paths = paths;
    }

    private WalkRouteResult(Parcel source) {
        super(source);
        paths = source.createTypedArrayList(WalkPath.CREATOR);
    }

    public List<WalkPath> getPaths() {
        return paths;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(paths);
    }

    public static final Creator<WalkRouteResult> CREATOR = new Creator<WalkRouteResult>() {
        @Override
        public WalkRouteResult createFromParcel(Parcel source) {
            return new WalkRouteResult(source);
        }

        @Override
        public WalkRouteResult[] newArray(int size) {
            return new WalkRouteResult[size];
        }
    };
}
