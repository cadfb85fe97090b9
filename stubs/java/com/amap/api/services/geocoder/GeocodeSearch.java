/*
 * Stand-in for the AMap SDK (com.amap.api.services.geocoder.GeocodeSearch), written for this
 * project. There is no geocoding service here: an address is placed deterministically inside its
 * city. The city is the first known city named in the address, else the query's city; the point
 * is the city centre moved by up to about 9 km, by amounts taken from a checksum of the address
 * text, so the same address always gives the same point and different addresses differ.
 * An address that names no letter (blank, or only digits and signs), or whose city is not in the
 * table below, cannot be placed: the result then has an empty address list.
 * The result is delivered on the main thread with rCode 0, like the SDK's *Asyn call.
 * Only forward geocoding is here (the project does no reverse geocoding).
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;

import com.amap.api.services.core.LatLonPoint;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.zip.CRC32;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    // 城市中心（纬度，经度）
    private static final String[] CITIES = {"上海", "北京", "广州", "深圳", "杭州", "南京", "成都", "武汉"};
    private static final double[][] CENTRES = {
            {31.2304, 121.4737}, {39.9042, 116.4074}, {23.1291, 113.2644}, {22.5431, 114.0579},
            {30.2741, 120.1551}, {32.0603, 118.7969}, {30.5728, 104.0668}, {30.5928, 114.3055}};
    private static final double SPAN = 0.08; // 偏离城市中心最多 0.08 度纬度

    private final Handler handler;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<GeocodeAddress> list = new ArrayList<GeocodeAddress>();
                LatLonPoint point = place(query.getLocationName(), query.getCity());
                if (point != null) {
                    list.add(new GeocodeAddress(point));
                }
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(query, list), 0);
                }
            }
        });
    }

    private static LatLonPoint place(String address, String city) {
        if (address == null || !hasLetter(address)) {
            return null;
        }
        address = address.trim();
        int c = cityIndex(address);
        if (c < 0 && city != null) {
            c = cityIndex(city);
        }
        if (c < 0) {
            return null;
        }
        CRC32 crc = new CRC32();
        crc.update(address.getBytes(Charset.forName("UTF-8")));
        long v = crc.getValue();
        double u1 = (v & 0xFFFF) / 65535.0 * 2 - 1;
        double u2 = ((v >>> 16) & 0xFFFF) / 65535.0 * 2 - 1;
        double lat = CENTRES[c][0] + u1 * SPAN;
        double lon = CENTRES[c][1] + u2 * SPAN / Math.cos(Math.toRadians(CENTRES[c][0]));
        return new LatLonPoint(lat, lon);
    }

    private static int cityIndex(String text) {
        for (int i = 0; i < CITIES.length; i++) {
            if (text.contains(CITIES[i])) {
                return i;
            }
        }
        return -1;
    }

    private static boolean hasLetter(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLetter(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
