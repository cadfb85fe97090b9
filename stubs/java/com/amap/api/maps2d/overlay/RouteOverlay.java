/*
 * Stand-in for the AMap SDK (com.amap.api.maps2d.overlay.RouteOverlay), written for this project:
 * what the three route overlays share. An overlay turns a route path into lines on an AMap:
 * addToMap() puts them there with a green start point and a red end point, removeFromMap() takes
 * them away again, zoomToSpan() moves the camera to show the whole route.
 */
package com.amap.api.maps2d.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public abstract class RouteOverlay {
    static final int WALK_COLOR = Color.rgb(0x43, 0xA0, 0x47);
    static final int BUS_COLOR = Color.rgb(0x1E, 0x88, 0xE5);
    static final int DRIVE_COLOR = Color.rgb(0x8E, 0x24, 0xAA);

    private final AMap aMap;
    private final LatLonPoint startPoint;
    private final LatLonPoint endPoint;
    private final ArrayList<AMap.Line> added = new ArrayList<AMap.Line>();
    private final ArrayList<LatLng> allPoints = new ArrayList<LatLng>();

    /**
     * The context is not used here, and the start and end are drawn as plain coloured dots, unlike
     * the SDK's route overlays, which draw marker icons for them.
     */
    RouteOverlay(Context context, AMap aMap, LatLonPoint startPoint, LatLonPoint endPoint) {
        this.aMap = aMap;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    /** 子类把路径的各段用 addSegment 画出 */
    abstract void addSegments();

    void addSegment(List<LatLonPoint> points, int color) {
        ArrayList<LatLng> line = new ArrayList<LatLng>();
        for (LatLonPoint p : points) {
            line.add(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        allPoints.addAll(line);
        added.add(aMap.addLine(line, color));
    }

    LatLonPoint getStartPoint() {
        return startPoint;
    }

    LatLonPoint getEndPoint() {
        return endPoint;
    }

    public void addToMap() {
        addSegments();
        ArrayList<LatLonPoint> start = new ArrayList<LatLonPoint>();
        start.add(startPoint);
        addSegment(start, Color.rgb(0x2E, 0x7D, 0x32));
        ArrayList<LatLonPoint> end = new ArrayList<LatLonPoint>();
        end.add(endPoint);
        addSegment(end, Color.rgb(0xE5, 0x39, 0x35));
    }

    public void removeFromMap() {
        for (AMap.Line line : added) {
            line.remove();
        }
        added.clear();
        allPoints.clear();
    }

    public void zoomToSpan() {
        aMap.zoomTo(allPoints);
    }
}
