/*
 * Stand-in for the AMap SDK (com.amap.api.services.route.DriveRouteResult), written for this
 * project: the drive routes RouteSearch computed between two points. Parcelable; getPaths() is an
 * ArrayList (callers cast it).
 */
package com.amap.api.services.route;

import android.os.Parcel;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult extends RouteResult {
    private ArrayList<DrivePath> paths;

    DriveRouteResult(LatLonPoint startPos, LatLonPoint targetPos, ArrayList<DrivePath> paths) {
        super(startPos, targetPos);
        this.paths = paths;
    }

    private DriveRouteResult(Parcel source) {
        super(source);
        paths = source.createTypedArrayList(DrivePath.CREATOR);
    }

    public List<DrivePath> getPaths() {
        return paths;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(paths);
    }

    public static final Creator<DriveRouteResult> CREATOR = new Creator<DriveRouteResult>() {
        @Override
        public DriveRouteResult createFromParcel(Parcel source) {
            return new DriveRouteResult(source);
        }

        @Override
        public DriveRouteResult[] newArray(int size) {
            return new DriveRouteResult[size];
        }
    };
}
