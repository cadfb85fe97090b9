/*
 * Part of the stand-in for the AMap SDK, written for this project (no such class in the SDK).
 * Computes routes from two points, without any map data: the city is taken as a grid of roads
 * every GRID degrees, east-west roads named 纬N路 and north-south roads 经N路 after their grid
 * line. A walk or drive route goes along one road and then the other (an L); a bus route rides
 * the line of the road nearest the start and changes to the line of the crossing road, with bus
 * stops at the crossings. Lengths are great-circle distances between the points; durations come
 * from a fixed speed per mode. Points closer than a metre, or farther apart than a mode allows,
 * give no path.
 */
package com.amap.api.services.route;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;

final class RoutePlanner {
    static final double GRID = 0.005;              // 路网间距（度），约 500 米
    static final double WALK_SPEED = 1.2;          // 米/秒
    static final double DRIVE_SPEED = 30 / 3.6;    // 市区驾车 30 公里/小时
    static final double BUS_SPEED = 20 / 3.6;      // 公交 20 公里/小时
    static final double MAX_WALK = 100000;         // 步行最远 100 公里
    static final double MAX_BUS = 50000;           // 公交只在市内，50 公里以内
    static final double MIN_DISTANCE = 1;          // 起终点不足 1 米：无路线

    private RoutePlanner() {
    }

    static ArrayList<WalkPath> walkPaths(LatLonPoint from, LatLonPoint to) {
        ArrayList<WalkPath> paths = new ArrayList<WalkPath>();
        double d = distance(from, to);
        if (d < MIN_DISTANCE || d > MAX_WALK) {
            return paths;
        }
        ArrayList<WalkStep> steps = new ArrayList<WalkStep>();
        float length = 0;
        for (Leg leg : legs(from, to, true)) {
            steps.add(new WalkStep(leg.action, leg.road, leg.orientation, leg.length, leg.points()));
            length += leg.length;
        }
        paths.add(new WalkPath(length, Math.round(length / WALK_SPEED), steps));
        return paths;
    }

    /** 两条驾车路线：先东西后南北，和先南北后东西（起终点在同一条路上时只有一条） */
    static ArrayList<DrivePath> drivePaths(LatLonPoint from, LatLonPoint to) {
        ArrayList<DrivePath> paths = new ArrayList<DrivePath>();
        if (distance(from, to) < MIN_DISTANCE) {
            return paths;
        }
        boolean[] orders = {true, false};
        for (boolean eastWestFirst : orders) {
            ArrayList<Leg> legs = legs(from, to, eastWestFirst);
            ArrayList<DriveStep> steps = new ArrayList<DriveStep>();
            float length = 0;
            for (Leg leg : legs) {
                steps.add(new DriveStep(leg.action, leg.road, leg.orientation, leg.length, leg.points()));
                length += leg.length;
            }
            paths.add(new DrivePath(length, Math.round(length / DRIVE_SPEED), steps));
            if (legs.size() < 2) {
                break;
            }
        }
        return paths;
    }

    /** 公交：先坐东西向线路再换南北向，或反过来；上下车站是离起终点最近的路口 */
    static ArrayList<BusPath> busPaths(LatLonPoint from, LatLonPoint to) {
        ArrayList<BusPath> paths = new ArrayList<BusPath>();
        double d = distance(from, to);
        if (d < MIN_DISTANCE || d > MAX_BUS) {
            return paths;
        }
        long rs = index(from.getLatitude()), cs = index(from.getLongitude());
        long rt = index(to.getLatitude()), ct = index(to.getLongitude());
        // 东西向先坐
        ArrayList<RouteBusLineItem> a = new ArrayList<RouteBusLineItem>();
        addLine(a, rs, cs, rs, ct);
        addLine(a, rs, ct, rt, ct);
        // 南北向先坐
        ArrayList<RouteBusLineItem> b = new ArrayList<RouteBusLineItem>();
        addLine(b, rs, cs, rt, cs);
        addLine(b, rt, cs, rt, ct);
        addBusPath(paths, a, from, to);
        if (b.size() > 1) {
            addBusPath(paths, b, from, to);
        }
        return paths;
    }

    private static void addBusPath(ArrayList<BusPath> paths, ArrayList<RouteBusLineItem> lines,
                                   LatLonPoint from, LatLonPoint to) {
        if (lines.isEmpty()) {
            return; // 起终点在同一个站附近，不用坐车
        }
        ArrayList<BusStep> steps = new ArrayList<BusStep>();
        float busDistance = 0;
        for (RouteBusLineItem line : lines) {
            steps.add(new BusStep(line));
            busDistance += line.getDistance();
        }
        // 距离同地图服务一样取整米
        float walkDistance = Math.round(distance(from, lines.get(0).getDepartureBusStation().getLatLonPoint())
                + distance(lines.get(lines.size() - 1).getArrivalBusStation().getLatLonPoint(), to));
        long duration = Math.round(walkDistance / WALK_SPEED + busDistance / BUS_SPEED);
        paths.add(new BusPath(duration, busDistance, walkDistance, steps));
    }

    /** 从路口 (r1,c1) 坐到路口 (r2,c2)，两者在同一条路上；同一路口则不坐 */
    private static void addLine(ArrayList<RouteBusLineItem> lines, long r1, long c1, long r2, long c2) {
        if (r1 == r2 && c1 == c2) {
            return;
        }
        BusStationItem departure = new BusStationItem(stationName(r1, c1), crossing(r1, c1));
        BusStationItem arrival = new BusStationItem(stationName(r2, c2), crossing(r2, c2));
        String road = r1 == r2 ? eastWestRoad(r1) : northSouthRoad(c1);
        float length = Math.round(distance(departure.getLatLonPoint(), arrival.getLatLonPoint()));
        ArrayList<LatLonPoint> polyline = new ArrayList<LatLonPoint>();
        polyline.add(departure.getLatLonPoint());
        polyline.add(arrival.getLatLonPoint());
        String name = road + "公交(" + departure.getBusStationName() + "--" + arrival.getBusStationName() + ")";
        int stops = (int) (Math.abs(r2 - r1) + Math.abs(c2 - c1));
        lines.add(new RouteBusLineItem(name, length, (float) (length / BUS_SPEED), stops,
                departure, arrival, polyline));
    }

    /** 一段沿一条路的行程 */
    private static class Leg {
        LatLonPoint start, end;
        String action, road, orientation;
        float length;

        ArrayList<LatLonPoint> points() {
            ArrayList<LatLonPoint> list = new ArrayList<LatLonPoint>();
            list.add(start);
            list.add(end);
            return list;
        }
    }

    /** 起点经一个拐角到终点；不足 1 米的一段略去 */
    private static ArrayList<Leg> legs(LatLonPoint from, LatLonPoint to, boolean eastWestFirst) {
        LatLonPoint corner = eastWestFirst
                ? new LatLonPoint(from.getLatitude(), to.getLongitude())
                : new LatLonPoint(to.getLatitude(), from.getLongitude());
        ArrayList<Leg> legs = new ArrayList<Leg>();
        addLeg(legs, from, corner);
        addLeg(legs, corner, to);
        return legs;
    }

    private static void addLeg(ArrayList<Leg> legs, LatLonPoint start, LatLonPoint end) {
        double length = distance(start, end);
        if (length < MIN_DISTANCE) {
            return;
        }
        Leg leg = new Leg();
        leg.start = start;
        leg.end = end;
        leg.length = Math.round(length);
        // 东为 x，北为 y
        double dx = end.getLongitude() - start.getLongitude();
        double dy = end.getLatitude() - start.getLatitude();
        if (Math.abs(dx) >= Math.abs(dy)) {
            leg.road = eastWestRoad(index(start.getLatitude()));
            leg.orientation = dx > 0 ? "向东" : "向西";
        } else {
            leg.road = northSouthRoad(index(start.getLongitude()));
            leg.orientation = dy > 0 ? "向北" : "向南";
        }
        if (legs.isEmpty()) {
            leg.action = "直行";
        } else {
            Leg last = legs.get(legs.size() - 1);
            double lx = last.end.getLongitude() - last.start.getLongitude();
            double ly = last.end.getLatitude() - last.start.getLatitude();
            // 叉积为正是逆时针，即左转
            leg.action = lx * dy - ly * dx > 0 ? "左转" : "右转";
        }
        legs.add(leg);
    }

    private static long index(double degrees) {
        return Math.round(degrees / GRID);
    }

    private static LatLonPoint crossing(long row, long col) {
        return new LatLonPoint(row * GRID, col * GRID);
    }

    private static int number(long index) {
        return (int) (((index % 1000) + 1000) % 1000) + 1;
    }

    private static String eastWestRoad(long row) {
        return "纬" + number(row) + "路";
    }

    private static String northSouthRoad(long col) {
        return "经" + number(col) + "路";
    }

    private static String stationName(long row, long col) {
        return eastWestRoad(row) + northSouthRoad(col) + "站";
    }

    /** 两点间的大圆距离（米） */
    static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
