/*
 * Draws a ride route as a smooth white curve with an icon at its first and last points, scaled to
 * fit the view. setEndpoints stores the start and end points. setPaths stores the points, computes
 * latitude and longitude bounds, and requests a redraw. draw picks one arc-seconds-per-pixel scale
 * from those bounds, centres the route, and joins points with cubic segments whose controls sit
 * part-way along neighbouring legs.
 */
package com.cytavel.bike.business.rideshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.cytavel.bike.R;
import com.cytavel.bike.business.ridehistory.model.entity.RideHistoryItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

public class CustGPSView extends View {

    /**
     * Fraction for placing control points: the first sits 70% of the way to the next point, and
     * the segment ends 30% along the leg after it.
     */
    private static final float CURVETURNINESS = 0.3f;

    private Paint paint;
    private Bitmap iconBitmap;
    public RideHistoryItem.Path startPoint;
    public RideHistoryItem.Path endPoint;
    private ArrayList<RideHistoryItem.Path> paths;

    /**
     * Bounds in degrees. minLng and maxLat become pixel 0 on their axes.
     */
    private double minLat;
    private double maxLat;
    private double minLng;
    private double maxLng;

    public CustGPSView(Context context) {
        this(context, null);
    }

    public CustGPSView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustGPSView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setFakeBoldText(true);
        paint.setStrokeWidth(5);
        paint.setColor(Color.WHITE);
        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bike_icon_didian);
    }

    /**
     * Returns the pixel point a fraction interval of the way from paths[index1] to paths[index2],
     * plus the offsets. Example: x 0 to x 100 with interval 0.7 gives x 70 before the offset.
     */
    private void interpolatePoint(List<RideHistoryItem.Path> paths, Point point, int index1, int index2, float interval, double secondsPerPixel, int offsetX, int offsetY) {
        float x1 = lngToX(paths.get(index1).getLng(), secondsPerPixel) + offsetX;
        float y1 = latToY(paths.get(index1).getLat(), secondsPerPixel) + offsetY;
        float x2 = lngToX(paths.get(index2).getLng(), secondsPerPixel) + offsetX;
        float y2 = latToY(paths.get(index2).getLat(), secondsPerPixel) + offsetY;
        float x, y;
        x = x1 + ((x2 - x1) * interval);
        y = y1 + ((y2 - y1) * interval);
        point.setX(x);
        point.setY(y);
    }

    private void computeBounds() {
        // With no points given, the start and end fill in, each only if both of its coordinates
        // are non-zero. The passed-in empty list itself receives them, and with neither point it
        // stays empty, so draw returns early.
        if (paths == null || paths.size() == 0) {
            if (paths == null) {
                paths = new ArrayList<>();
            }
            if (startPoint != null && startPoint.getLat() != 0 && startPoint.getLng() != 0) {
                paths.add(startPoint);
            }
            if (endPoint != null && endPoint.getLat() != 0 && endPoint.getLng() != 0) {
                paths.add(endPoint);
            }
        }
        // a bound of 0 counts as not yet set
        for (RideHistoryItem.Path path : paths) {
            double lat = path.getLat();
            double lng = path.getLng();
            if ((maxLat != 0 && lat > maxLat) || maxLat == 0) {
                maxLat = lat;
            }
            if ((minLat != 0 && lat < minLat) || minLat == 0) {
                minLat = lat;
            }
            if ((minLng != 0 && lng < minLng) || minLng == 0) {
                minLng = lng;
            }
            if ((maxLng != 0 && lng > maxLng) || maxLng == 0) {
                maxLng = lng;
            }
        }
    }

    public int lngToX(double lng, double secondsPerPixel) {
        // Degrees become arc seconds (times 3600), then pixels (divided by secondsPerPixel).
        // Example: 0.01° at secondsPerPixel=0.36 gives 100 px.
        return (int) ((lng - minLng) * 3600 / secondsPerPixel);
    }

    public int latToY(double lat, double secondsPerPixel) {
        // Screen y grows downward, so the north-most latitude maps to 0.
        return (int) ((maxLat - lat) * 3600 / secondsPerPixel);
    }

    public void setEndpoints(RideHistoryItem.Path startPoint, RideHistoryItem.Path endPoint) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (paths == null || paths.size() == 0) {
            return;
        }

        // One icon's size is reserved from the canvas, so icons drawn at the far edges stay
        // inside.
        int maxWidth = canvas.getWidth() - iconBitmap.getWidth();
        int maxHeight = canvas.getHeight() - iconBitmap.getHeight();

        // arc seconds per pixel; the larger span decides the scale
        double lngSecondsPerPixel = 3600 * (maxLng - minLng) / maxWidth;
        double latSecondsPerPixel = 3600 * (maxLat - minLat) / maxHeight;
        // The larger seconds-per-pixel value wins, so both spans fit. Example: 0.02° over 720 px
        // gives 0.1 for the longitude, and 0.01° over 180 px gives 0.2 for the latitude, so 0.2.
        double secondsPerPixel = lngSecondsPerPixel <= latSecondsPerPixel ? latSecondsPerPixel : lngSecondsPerPixel;

        // The scale is 0 only when both spans are 0, meaning all points coincide, and then a
        // single icon is drawn in the middle.
        if (secondsPerPixel == 0) {
            canvas.drawBitmap(iconBitmap, maxWidth / 2, maxHeight / 2, paint);
            return;
        }

        int showWidth = (int) (3600 * (maxLng - minLng) / secondsPerPixel);
        int showHeight = (int) (3600 * (maxLat - minLat) / secondsPerPixel);

        // Shifts by half the unused room to centre the route. Example: a route 300 px wide in 720
        // px shifts 210 px right.
        canvas.translate((maxWidth - showWidth) / 2, (maxHeight - showHeight) / 2);

        Path path = new Path();
        Point controlA = new Point();
        Point endPointA = new Point();
        Point controlB = new Point();

        float startX = lngToX((float) paths.get(0).getLng(), secondsPerPixel);
        float startY = latToY((float) paths.get(0).getLat(), secondsPerPixel);
        // The curve starts at the bottom centre of the start icon, using the same offset applied
        // to every curve point.
        path.moveTo(startX + (iconBitmap.getWidth() / 2), startY + iconBitmap.getHeight());

        float endX = 0, endY = 0;

        int pathSize = paths.size();
        float interval = 1 - CURVETURNINESS;
        int index;
        for (int i = 0; i < paths.size(); i++) {
            // cubicTo takes two controls and then an end, so endPointA acts as the second control
            // and each segment ends at controlB. The curve therefore bends near each interior
            // point instead of passing through it. The indices clamp at the end, and the
            // second-to-last pass finishes exactly on the last point.
            index = (i + 1 >= pathSize) ? i : i + 1;
            int index2 = (i + 2 >= pathSize) ? index : i + 2;

            interpolatePoint(paths, controlA, i, index, interval, secondsPerPixel, iconBitmap.getWidth() / 2, iconBitmap.getHeight());
            endPointA.setX(lngToX(paths.get(index).getLng(), secondsPerPixel) + (iconBitmap.getWidth() / 2));
            endPointA.setY(latToY(paths.get(index).getLat(), secondsPerPixel) + iconBitmap.getHeight());
            interpolatePoint(paths, controlB, index, index2, CURVETURNINESS, secondsPerPixel, iconBitmap.getWidth() / 2, iconBitmap.getHeight());
            path.cubicTo(controlA.getX(), controlA.getY(), endPointA.getX(), endPointA.getY(), controlB.getX(), controlB.getY());

            // endX and endY are set only on the last pass and are the top-left corner of the end
            // icon.
            if (i == paths.size() - 1) {
                endX = lngToX(paths.get(paths.size() - 1).getLng(), secondsPerPixel);
                endY = latToY(paths.get(paths.size() - 1).getLat(), secondsPerPixel);
            }
        }

        paint.setStyle(Paint.Style.STROKE);
        // Icons take the raw converted coordinates as their top-left, which puts each point at the
        // icon's bottom centre, where the curve touches.
        canvas.drawBitmap(iconBitmap, startX, startY, paint);
        canvas.drawPath(path, paint);
        canvas.drawBitmap(iconBitmap, endX, endY, paint);
        canvas.save();
        canvas.restore();
    }

    public void setPaths(ArrayList<RideHistoryItem.Path> paths) {
        this.paths = paths;
        // computeBounds reads the endpoints when this list is null or empty, so setEndpoints must
        // come first. postInvalidate can be called from any thread.
        computeBounds();
        postInvalidate();
    }

    @Data
    public class Point implements Serializable {
        private float x;
        private float y;

        public Point() {

        }

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
