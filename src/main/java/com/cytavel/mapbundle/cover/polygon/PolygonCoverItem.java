package com.cytavel.mapbundle.cover.polygon;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.cytavel.mapbundle.cover.base.BaseCover;
import com.cytavel.mapbundle.cover.data.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A polygon cover: set the map and the corner positions, then draw.
 */
public abstract class PolygonCoverItem extends BaseCover {
    /**
     * Visible until told otherwise. The value is applied only by draw or updateCover.
     */
    protected boolean visible = true;
    protected Polygon polygon;
    protected PointsListener pointsListener;
    protected AMap aMap;
    private PositionData[] positions;

    public interface PointsListener {
        void onPointsChanged(List<LatLng> points);
    }

    public abstract PolygonOptions createPolygonOptions();

    public void setMap(AMap aMap) {
        this.aMap = aMap;
    }

    public void setPositions(PositionData... positions) {
        this.positions = positions;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Adds the polygon to the map the first time, then applies the current state to it.
     */
    public void draw() {
        // Added only once. Later draws only reapply visibility, and nothing happens without a map.
        if (polygon == null) {
            if (aMap == null) {
                return;
            }
            polygon = aMap.addPolygon(createPolygonOptions());
        }
        updateCover();
    }

    public void updateCover() {
        // Needs a drawn polygon. draw calls this only after one exists.
        polygon.setVisible(visible);
    }

    /**
     * The corners as map points; positions that failed to parse (null) are left out.
     */
    public List<LatLng> getPoints() {
        return toPoints(positions);
    }

    public boolean contains(LatLng point) {
        // False before the polygon is drawn or after it is removed.
        return polygon != null && point != null && polygon.contains(point);
    }

    @Override
    public void remove() {
        if (polygon != null) {
            polygon.remove();
            // Nulled so that a later draw adds the polygon again.
            polygon = null;
        }
    }

    /**
     * Shared with PolylineCoverItem. A null array gives an empty list.
     */
    public static List<LatLng> toPoints(PositionData[] positions) {
        List<LatLng> points = new ArrayList<>();
        if (positions != null) {
            for (PositionData position : positions) {
                if (position != null) {
                    points.add(position.toLatLng());
                }
            }
        }
        return points;
    }
}
