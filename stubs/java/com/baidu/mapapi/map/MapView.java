// Stand-in for the Baidu map SDK (com.baidu.mapapi): only the members this project calls. No map tiles, no network.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain map view: no tiles, a plain background, and the user's position marker (while the
 * location layer is on) placed relative to the map's centre at its zoom level.
 */
public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xF0, 0xED, 0xE5));
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public BaiduMap getMap() {
        return map;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MyLocationData data = map.myLocationData;
        if (!map.myLocationEnabled || data == null) {
            return;
        }
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        MapStatus status = map.status;
        if (status != null && status.target != null) {
            // Web Mercator with 256-pixel tiles: the offset of the position from the centre.
            double world = 256 * Math.pow(2, status.zoom);
            x += (float) ((mercatorX(data.longitude) - mercatorX(status.target.longitude)) * world);
            y += (float) ((mercatorY(data.latitude) - mercatorY(status.target.latitude)) * world);
        }
        Bitmap marker = null;
        MyLocationConfiguration configuration = map.myLocationConfiguration;
        if (configuration != null && configuration.customMarker != null) {
            marker = BitmapFactory.decodeResource(getResources(), configuration.customMarker.resourceId);
        }
        if (marker != null) {
            canvas.drawBitmap(marker, x - marker.getWidth() / 2f, y - marker.getHeight() / 2f, null);
        } else {
            canvas.drawCircle(x, y, 8 * getResources().getDisplayMetrics().density, paint);
        }
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
