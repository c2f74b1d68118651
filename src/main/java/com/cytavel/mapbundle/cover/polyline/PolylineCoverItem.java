package com.cytavel.mapbundle.cover.polyline;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.cytavel.mapbundle.cover.base.BaseCover;
import com.cytavel.mapbundle.cover.data.PositionData;
import com.cytavel.mapbundle.cover.polygon.PolygonCoverItem;

import java.util.List;

/**
 * A polyline cover: set the positions and the map, prepare the options, then draw.
 */
public abstract class PolylineCoverItem extends BaseCover {
    protected boolean visible = true;
    protected Polyline polyline;
    protected AMap aMap;
    private PositionData[] positions;
    /**
     * Built by prepare. When prepare was not called, draw builds fresh options.
     */
    private PolylineOptions options;

    public abstract PolylineOptions createPolylineOptions();

    public void setPositions(PositionData... positions) {
        this.positions = positions;
    }

    public void setMap(AMap aMap) {
        this.aMap = aMap;
    }

    /**
     * Builds the options the line is added with.
     */
    public void prepare() {
        options = createPolylineOptions();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Adds the line to the map the first time, then applies the current state to it.
     */
    public void draw() {
        if (polyline == null) {
            if (aMap == null) {
                return;
            }
            // The options are used only for the first add. To apply new ones, call remove and then
            // draw.
            polyline = aMap.addPolyline(options != null ? options : createPolylineOptions());
        }
        updateCover();
    }

    public void updateCover() {
        // Needs a drawn line. draw calls this only after one exists.
        polyline.setVisible(visible);
    }

    /**
     * A new list of the points each time, so a caller may change it.
     */
    public List<LatLng> getPoints() {
        return PolygonCoverItem.toPoints(positions);
    }

    @Override
    public void remove() {
        if (polyline != null) {
            polyline.remove();
            // Nulled so that a later draw adds the line again.
            polyline = null;
        }
    }
}
