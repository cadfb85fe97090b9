/*
 * Part of the stand-in for the AMap SDK, written for this project: what a drive step and a walk
 * step share — one leg of a computed route along one road: the manoeuvre at its start, the road,
 * the heading, its length (metres) and its points. Parcelable.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

abstract class RoadStep implements Parcelable {
    private String action;
    private String road;
    private String orientation;
    private float distance;
    private ArrayList<LatLonPoint> polyline;

    RoadStep(String action, String road, String orientation, float distance, ArrayList<LatLonPoint> polyline) {
        this.action = action;
        this.road = road;
        this.orientation = orientation;
        this.distance = distance;
        this.polyline = polyline;
    }

    public String getAction() {
        return action;
    }

    public String getRoad() {
        return road;
    }

    public String getOrientation() {
        return orientation;
    }

    public float getDistance() {
        return distance;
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
        dest.writeString(action);
        dest.writeString(road);
        dest.writeString(orientation);
        dest.writeFloat(distance);
        dest.writeTypedList(polyline);
    }
}
