/*
 * Stand-in for the AMap SDK (com.amap.api.services.route.WalkStep), written for this project:
 * one leg of a computed walk route along one road: the manoeuvre at its start, the road, the
 * heading, its length (metres) and its points. Parcelable.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class WalkStep implements Parcelable {
    private String action;
    private String road;
    private String orientation;
    private float distance;
    private ArrayList<LatLonPoint> polyline;

    WalkStep(String action, String road, String orientation, float distance, ArrayList<LatLonPoint> polyline) {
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

    public static final Creator<WalkStep> CREATOR = new Creator<WalkStep>() {
        @Override
        public WalkStep createFromParcel(Parcel source) {
            String action = source.readString();
            String road = source.readString();
            String orientation = source.readString();
            float distance = source.readFloat();
            return new WalkStep(action, road, orientation, distance,
                    source.createTypedArrayList(LatLonPoint.CREATOR));
        }

        @Override
        public WalkStep[] newArray(int size) {
            return new WalkStep[size];
        }
    };
}
