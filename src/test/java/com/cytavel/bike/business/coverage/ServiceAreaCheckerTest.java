/*
 * Checks the static service-area queries against the area the stub server returns for a signed-in
 * user around the city centre. loadAreas runs inside a started activity before any query, so the
 * server's area is loaded first. Three points are then tried: the centre, a point south of the
 * area's south edge, and a point just inside that edge. Only the last one is within the penalty
 * distance.
 */
package com.cytavel.bike.business.coverage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.amap.api.maps.model.LatLng;
import com.cytavel.bike.business.Panels;
import com.cytavel.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceAreaCheckerTest {
    @Rule
    public Panels.Screens screens = new Panels.Screens();
    @Rule
    public StubServer server = new StubServer();

    @Test
    public void insideOutsideAndAtTheEdgeOfTheServiceAreaTheServerGave() {
        Panels.signIn("token-alice");
        // The queries below answer from the area this call loads, so the load comes before them.
        Panels.loadAreas(Robolectric.buildActivity(Activity.class).setup().get(), 30.2741, 120.1551);
        LatLng centre = new LatLng(30.2741, 120.1551);
        assertFalse(ServiceAreaChecker.isOutsideServiceArea(centre));
        assertFalse(ServiceAreaChecker.isWithinPenaltyDistance(centre));
        // south of the area's south edge (30.2421 at this longitude)
        LatLng outside = new LatLng(30.235, 120.1426);
        assertTrue(ServiceAreaChecker.isOutsideServiceArea(outside));
        assertFalse(ServiceAreaChecker.isWithinPenaltyDistance(outside));
        // about 110 m inside it, within the 200 m the penalty applies to
        LatLng edge = new LatLng(30.2431, 120.1426);
        assertFalse(ServiceAreaChecker.isOutsideServiceArea(edge));
        assertTrue(ServiceAreaChecker.isWithinPenaltyDistance(edge));
    }
}
