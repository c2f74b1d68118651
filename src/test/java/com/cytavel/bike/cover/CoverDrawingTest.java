package com.cytavel.bike.cover;

import android.app.Activity;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.cytavel.bike.R;
import com.cytavel.bike.cover.bluetooth.BikeCover;
import com.cytavel.bike.cover.polygon.ForbiddenParkAreaItem;
import com.cytavel.bike.cover.polygon.ServiceAreaItem;
import com.cytavel.bike.cover.polyline.ServiceAreaPolyline;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.cover.data.PositionData;
import com.cytavel.mapbundle.cover.marker.MarkerCoverItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The covers drawn the way the map layers draw them, on the map of a real MapView.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverDrawingTest {
    private Activity activity;
    private AMap map;
    private final CoverManager covers = new CoverManager();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(activity);
        mapView.onCreate(null);
        map = mapView.getMap();
    }

    private static PositionData[] square(double lat, double lng, double size) {
        return new PositionData[]{new PositionData(lat, lng), new PositionData(lat + size, lng),
                new PositionData(lat + size, lng + size), new PositionData(lat, lng + size)};
    }

    @Test
    public void areasAreDrawnAndDroppedByTag() {
        ServiceAreaItem area = new ServiceAreaItem(activity);
        covers.addCover("area1", area);
        area.setMap(map);
        area.setFillColorRes(R.color.color_90a_B);
        area.setPositions(square(30.0, 120.0, 0.1));
        area.setVisible(true);
        area.draw();
        ServiceAreaPolyline outline = new ServiceAreaPolyline(activity);
        covers.addCover("area1polyline", outline);
        outline.setPositions(square(30.0, 120.0, 0.1));
        outline.setMap(map);
        outline.prepare();
        outline.setVisible(true);
        outline.draw();
        ForbiddenParkAreaItem forbidden = new ForbiddenParkAreaItem(activity);
        covers.addCover("f1", forbidden);
        forbidden.setMap(map);
        forbidden.setPositions(square(30.02, 120.02, 0.01));
        forbidden.setFillColorRes(R.color.color_forbidden_area_fill_color);
        forbidden.draw();

        assertTrue(area.contains(new LatLng(30.05, 120.05)));
        assertFalse(area.contains(new LatLng(30.15, 120.05)));
        assertTrue(forbidden.contains(new LatLng(30.025, 120.025)));
        assertEquals(1, covers.getCoverItems("tag_polygon_servicearea").size());
        assertEquals(1, covers.getCoverItems("tag_polyline_servicearea").size());

        // the service area is gone from the answer: only its polygon goes, the other tags stay
        covers.retainCovers("tag_polygon_servicearea", Collections.<String>emptyList());
        assertFalse(area.contains(new LatLng(30.05, 120.05)));
        assertNull(covers.getCover("area1"));
        assertTrue(forbidden.contains(new LatLng(30.025, 120.025)));
        assertEquals(1, covers.getCoverItems("tag_polyline_servicearea").size());
    }

    @Test
    public void bikeMarkerCarriesItsDataAndTheIconOfItsState() {
        BikeCover bike = new BikeCover();
        covers.addCover("B1", bike);
        // a red-packet bike: icons of states normal, nearest and selected
        bike.setIcons(R.drawable.redbag, R.drawable.redbag_big, R.drawable.redbag_big);
        bike.setData("bike B1");
        bike.setPositions(new PositionData(30.27, 120.15));
        bike.onAddToMap(map);
        bike.setType("bike");
        bike.prepareIcon();
        bike.refreshMarker();

        Marker marker = bike.getMarker();
        assertEquals("tag_marker_bike", bike.getTag());
        assertEquals("bike B1", marker.getObject());
        assertEquals(new LatLng(30.27, 120.15), marker.getPosition());
        assertEquals(0xFFE53935, centre(marker.getIcons().get(0).getBitmap()));
        assertEquals(marker, covers.findMarkerCover(marker).getMarker());

        MarkerCoverItem.setSelected(bike);
        assertEquals(0xFFB71C1C, centre(bike.getMarker().getIcons().get(0).getBitmap()));
        MarkerCoverItem.clearSelected();
        assertEquals(0xFFE53935, centre(bike.getMarker().getIcons().get(0).getBitmap()));

        // a bike without a position is taken off the map
        bike.setPositions();
        bike.refreshMarker();
        assertNull(bike.getMarker());
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 3);
    }
}
