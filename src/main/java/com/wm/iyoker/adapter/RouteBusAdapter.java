/*
 * Shows the route options from a map route search as list rows, holding one path list per travel
 * mode (bus, drive, walk) and drawing whichever mode was set last. Each setData overload replaces
 * that mode's list, switches routeType and calls notifyDataSetChanged, so the list asks getCount,
 * getItem and getView again for the new mode. getView inflates a row or reuses one through
 * ViewHolder. It then fills in a route name, the duration text from Tools.secToTime and the total
 * distance in kilometres, and for bus routes only, the walking distance.
 */
package com.wm.iyoker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.wm.iyoker.R;
import com.wm.iyoker.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class RouteBusAdapter extends BaseAdapter {
    /**
     * Chooses which of the three lists is read; getCount and getItem treat any value other than 1
     * or 2 as walk, while getView writes nothing for a value outside 1 to 3.
     */
    private int routeType = 1;//1是公交，2是驾车，3是步行
    Context context;
    /**
     * Only the list matching routeType is read; the other two keep their last results until their
     * own setData replaces them.
     */
    List<BusPath> list_bus;
    ArrayList<DrivePath> list_drive;
    ArrayList<WalkPath> list_walk;

    public RouteBusAdapter(Context context) {
        this.context = context;
    }

    /**
     * Switching mode does not clear the previous mode's list; routeType alone decides which list
     * is shown.
     */
    public void setData(BusRouteResult busRouteResult) {
        routeType = 1;
        list_bus = busRouteResult.getPaths();
        notifyDataSetChanged();
    }

    public void setData(DriveRouteResult driveRouteResult) {
        list_drive = (ArrayList<DrivePath>) driveRouteResult.getPaths();
        routeType = 2;
        notifyDataSetChanged();
    }

    public void setData(WalkRouteResult walkRouteResult) {
        list_walk = (ArrayList<WalkPath>) walkRouteResult.getPaths();
        routeType = 3;
        notifyDataSetChanged();
    }

    /**
     * Returns 0 while the current mode's list has not been set, so an adapter created before any
     * search shows an empty list.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (routeType == 1) {
            if (list_bus != null) {
                count = list_bus.size();
            }
        } else if (routeType == 2) {
            if (list_drive != null) {
                count = list_drive.size();
            }
        } else {
            if (list_walk != null) {
                count = list_walk.size();
            }
        }

        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reads only the current mode's list, so position must be below getCount for that same mode.
     */
    @Override
    public Object getItem(int position) {
        Object obj = null;
        if (routeType == 1) {
            obj = list_bus.get(position);
        } else if (routeType == 2) {
            obj = list_drive.get(position);
        } else {
            obj = list_walk.get(position);
        }
        return obj;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as tag, so the four findViewById lookups
        // run only once per inflated row.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_map_route_bus, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_route_name = (TextView) convertView.findViewById(R.id.tv_route);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_all_distance = (TextView) convertView.findViewById(R.id.tv_all_distance);
            viewHolder.tv_walk_distance = (TextView) convertView.findViewById(R.id.tv_walk_distance);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (routeType == 1) {
            final BusPath busPath = (BusPath) getItem(position);
            String name = "";
            BusStep busStep;
            RouteBusLineItem routeBusLineItem;
            // Steps whose getBusLine is null add nothing to the name; each bus line found after
            // step index 0 is preceded by "--->".
            for (int i = 0; i < busPath.getSteps().size(); i++) {
                busStep = busPath.getSteps().get(i);
                routeBusLineItem = busStep.getBusLine();
                if (routeBusLineItem != null) {
                    if (i != 0) {
                        name += "--->";
                    }
                    // 去掉线路名中括号里的部分
                    String busLineName = routeBusLineItem.getBusLineName();
                    // Keeps the text before the first "(": a name such as "12路(A站--B站)" gives
                    // "12路", and a name with no "(" is kept whole.
                    int end = busLineName.indexOf("(");
                    name += end >= 0 ? busLineName.substring(0, end) : busLineName;
                }
            }
            viewHolder.tv_route_name.setText(name);
            viewHolder.tv_time.setText(Tools.secToTime((int) busPath.getDuration()));
            // Metres to kilometres with one decimal: 12345 m gives 123.45, rounds to 123, then
            // divides to 12.3 公里.
            viewHolder.tv_all_distance.setText((Math.round(busPath.getBusDistance() / 100.0) / 10.0) + "公里");
            // A walking distance of 1000 m or more uses the same one-decimal kilometre form (1560
            // m shows 1.6 公里); below that, the metre value is appended as returned.
            if (busPath.getWalkDistance() >= 1000) {
                viewHolder.tv_walk_distance.setText("步行:" + (Math.round(busPath.getWalkDistance() / 100.0) / 10.0) + "公里");
            } else {
                viewHolder.tv_walk_distance.setText("步行:" + busPath.getWalkDistance() + "米");
            }
        } else if (routeType == 2) {
            final DrivePath drivePath = (DrivePath) getItem(position);
            List<DriveStep> stepList = drivePath.getSteps();
            StringBuilder stringBuilder = new StringBuilder();
            // Joins at most the first two roads with "和": roads A, B, C give "A和B", one step gives
            // "A", and no steps give an empty name; the break at index 1 stops after the second
            // road.
            for (int i = 0; i < stepList.size(); i++) {
                if (i == 1) {
                    stringBuilder.append("和");
                }
                stringBuilder.append(stepList.get(i).getRoad());
                if (i == 1) {
                    break;
                }
            }
            viewHolder.tv_route_name.setText(stringBuilder.toString());
            viewHolder.tv_time.setText(Tools.secToTime((int) drivePath.getDuration()));
            viewHolder.tv_all_distance.setText(Math.round(drivePath.getDistance() / 100.0) / 10.0 + "公里");
            // Only bus routes have a separate walking figure, so a reused row's old walking text
            // is cleared here.
            viewHolder.tv_walk_distance.setText("");
        } else if (routeType == 3) {
            final WalkPath walkPath = (WalkPath) getItem(position);
            StringBuilder stringBuilder = new StringBuilder();
            List<WalkStep> stepList = walkPath.getSteps();
            for (int i = 0; i < stepList.size(); i++) {
                if (i == 1) {
                    stringBuilder.append("和");
                }
                stringBuilder.append(stepList.get(i).getRoad());
                if (i == 1) {
                    break;
                }
            }
            // Walking routes put "途径" before the same two-road string that driving routes use.
            viewHolder.tv_route_name.setText("途径" + stringBuilder.toString());
            viewHolder.tv_time.setText(Tools.secToTime((int) walkPath.getDuration()));
            viewHolder.tv_all_distance.setText(Math.round(walkPath.getDistance() / 100.0) / 10.0 + "公里");
            viewHolder.tv_walk_distance.setText("");
        }


        return convertView;
    }

    /**
     * Holds a row's four text views so a recycled row skips the lookups; it is stored as the row
     * view's tag.
     */
    class ViewHolder {
        TextView tv_route_name;
        TextView tv_time;
        TextView tv_all_distance;
        TextView tv_walk_distance;
    }

}
