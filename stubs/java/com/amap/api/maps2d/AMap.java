/*
 * Stand-in for the AMap SDK (com.amap.api.maps2d.AMap), written for this project: the map
 * controller of a MapView. It keeps the lines and points that overlays put on it and the area the
 * camera shows; its MapView draws them on a plain background (there are no map tiles).
 * clear() is the SDK's; addLine, Line.remove and zoomTo are this stand-in's own, used by the
 * route overlays.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final MapView mapView;
    private final ArrayList<Line> lines = new ArrayList<Line>();
    // 镜头范围；span 为 null 时只画背景
    private double[] span;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    /** 清除地图上的所有覆盖物 */
    public void clear() {
        lines.clear();
        mapView.invalidate();
    }

    /** 一条折线（只有一个点时画成一个圆点） */
    public class Line {
        final List<LatLng> points;
        final int color;

        Line(List<LatLng> points, int color) {
            this.points = points;
            this.color = color;
        }

        public void remove() {
            lines.remove(this);
            mapView.invalidate();
        }
    }

    public Line addLine(List<LatLng> points, int color) {
        Line line = new Line(new ArrayList<LatLng>(points), color);
        lines.add(line);
        mapView.invalidate();
        return line;
    }

    /** 镜头移到刚好包含这些点 */
    public void zoomTo(List<LatLng> points) {
        if (points.isEmpty()) {
            return;
        }
        double south = 90, north = -90, west = 180, east = -180;
        for (LatLng p : points) {
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            west = Math.min(west, p.longitude);
            east = Math.max(east, p.longitude);
        }
        span = new double[]{south, north, west, east};
        mapView.invalidate();
    }

    List<Line> getLines() {
        return lines;
    }

    double[] getSpan() {
        return span;
    }
}
