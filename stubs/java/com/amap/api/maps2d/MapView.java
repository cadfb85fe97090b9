/*
 * Stand-in for the AMap SDK (com.amap.api.maps2d.MapView), written for this project: a plain
 * View that can be inflated from a layout. It has no map tiles; it draws what its AMap holds
 * (route lines and points) scaled into the area the camera shows. The lifecycle calls the SDK
 * requires are accepted and have nothing to do here.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;

/**
 * Unlike the SDK's MapView, this view handles no touch input, so the map cannot be panned or
 * zoomed by gestures; it only redraws the lines its AMap holds, fitted into the view.
 */
public class MapView extends View {
    private final AMap aMap = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return aMap;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xEE, 0xF0, 0xE6));
        double[] span = aMap.getSpan();
        if (span == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float pad = 24 * density;
        // 经度按纬度余弦缩短，保持比例
        double cos = Math.cos(Math.toRadians((span[0] + span[1]) / 2));
        double w = Math.max((span[3] - span[2]) * cos, 1e-6);
        double h = Math.max(span[1] - span[0], 1e-6);
        double scale = Math.min((getWidth() - 2 * pad) / w, (getHeight() - 2 * pad) / h);
        double cx = (span[2] + span[3]) / 2, cy = (span[0] + span[1]) / 2;
        for (AMap.Line line : aMap.getLines()) {
            paint.setColor(line.color);
            if (line.points.size() == 1) {
                paint.setStyle(Paint.Style.FILL);
                LatLng p = line.points.get(0);
                canvas.drawCircle(x(p, cx, cos, scale), y(p, cy, scale), 7 * density, paint);
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < line.points.size(); i++) {
                LatLng p = line.points.get(i);
                if (i == 0) {
                    path.moveTo(x(p, cx, cos, scale), y(p, cy, scale));
                } else {
                    path.lineTo(x(p, cx, cos, scale), y(p, cy, scale));
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5 * density);
            canvas.drawPath(path, paint);
        }
    }

    private float x(LatLng p, double cx, double cos, double scale) {
        return (float) (getWidth() / 2.0 + (p.longitude - cx) * cos * scale);
    }

    private float y(LatLng p, double cy, double scale) {
        return (float) (getHeight() / 2.0 - (p.latitude - cy) * scale);
    }
}
