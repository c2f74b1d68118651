/*
 * Loads the map layers onto a real MapView's map through AreaCoverManager and compares what the
 * shared CoverManager holds with what the world of the server replacement puts near the location.
 * loadLayers places the device and builds a new manager on the shared covers. It waits until every
 * tag reaches its expected count, so each test calls it before reading covers. Helpers derive the
 * expected sets with the world's own distance function and compare marker icons by sampling a
 * single pixel. The last test feeds marker taps to NearbyTargetHandler and checks the pages, walk
 * distances and minutes it produces.
 */
package com.cytavel.bike.remote;

import static com.cytavel.bike.business.Panels.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.cytavel.bike.R;
import com.cytavel.bike.business.Panels;
import com.cytavel.bike.business.nearbike.BikeInfoActivity;
import com.cytavel.bike.business.nearbike.model.entity.NearBikesInfo;
import com.cytavel.bike.business.nearpark.ParkActivity;
import com.cytavel.bike.business.nearpark.model.entity.NearParkInfo;
import com.cytavel.bike.business.redpacket.BikeRedPacketActivity;
import com.cytavel.bike.cover.polygon.ServiceAreaItem;
import com.cytavel.bike.remote.area.AreaCoverManager;
import com.cytavel.bike.remote.nearby.NearbyTargetHandler;
import com.cytavel.common.sp.SPHandle;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.cover.base.BaseCover;
import com.cytavel.mapbundle.cover.marker.MarkerCoverItem;
import com.cytavel.mapbundle.manager.area.layer.CoverLayer;
import com.cytavel.server.AmapWebService;
import com.cytavel.server.StubServer;
import com.cytavel.server.World;
import com.cytavel.util.json.JsonUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The map layers on the map of a real MapView, loaded from the server replacement (with AMap's
 * web service behind it as the JVM's HTTP proxy) around the device's location, and the taps on
 * their markers.
 */
@RunWith(RobolectricTestRunner.class)
public class MapLayersTest {
    @Rule
    public Panels.Screens screens = new Panels.Screens();
    @Rule
    public StubServer server = new StubServer();
    private Activity activity;
    private AMap map;
    /**
     * One CoverManager shared by every layer manager and tap handler the tests create, so the
     * covers from a load are what the tap handler reads.
     */
    private final CoverManager covers = new CoverManager();
    /**
     * Set by loadLayers and null until it runs, so the short-move test must load first.
     */
    private AreaCoverManager layers;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(activity);
        mapView.onCreate(null);
        map = mapView.getMap();
        Panels.signIn("token-alice");
    }

    /**
     * Collects one key per marker under the tag into a sorted set, casting each marker's data to
     * the given type. Sorting makes the set comparable to those from near and bikesNear whatever
     * order the markers were drawn in.
     */
    private <T> Set<String> data(String tag, Class<T> type, Function<T, String> key) {
        return covers.getCoverItems(tag).stream().map(c -> key.apply(type.cast(((MarkerCoverItem) c).getData())))
                .collect(Collectors.toCollection(TreeSet::new));
    }

    /**
     * The expected set: keys of the places within the given metres of the point by World.distance,
     * inclusive at exactly that distance, and sorted.
     */
    private <P extends World.Place> Set<String> near(List<P> places, LatLng at, double metres, Function<P, String> key) {
        return places.stream().filter(p -> World.distance(p.lat, p.lng, at.latitude, at.longitude) <= metres)
                .map(key).collect(Collectors.toCollection(TreeSet::new));
    }

    /**
     * Samples the pixel at half the width and a third of the height of the marker's first icon.
     * colour samples the same spot of a drawable, so the two compare equal when that pixel
     * matches.
     */
    private int iconColour(Marker marker) {
        Bitmap icon = marker.getIcons().get(0).getBitmap();
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 3);
    }

    private int colour(int drawable) {
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), drawable);
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 3);
    }

    /** The layers loaded around the target, with the device there too, until all have drawn. */
    private void loadLayers(LatLng target) {
        World world = server.world();
        Panels.placeDevice(target.latitude, target.longitude);
        layers = new AreaCoverManager(covers);
        // The listener returns false to both questions and ignores load completion; the wait below
        // decides when loading is done.
        layers.init(activity, map, new CoverLayer.Listener() {
            public void onCoverLoaded() {
            }

            public boolean isCoverIntercepted(String coverKey) {
                return false;
            }

            public boolean isAlternateIcon() {
                return false;
            }
        });
        layers.loadCovers(target, "command_cover_all", true);
        // Waits on every tag at once. The bike and park counts come from the world's places near
        // the target, and the area counts are fixed: one service area, three forbidden areas and
        // two regulated areas.
        await(() -> covers.getCoverItems("tag_marker_bike").size() == Panels.bikesNear(world, target).size()
                && covers.getCoverItems("tag_marker_park").size() == near(world.parks, target, world.city.nearbyMeters, p -> p.parkingGuid).size()
                && covers.getCoverItems("tag_polygon_servicearea").size() == 1
                && covers.getCoverItems("tag_polygon_forbiddenarea").size() == 3
                && covers.getCoverItems("tag_polygon_norm_park_area").size() == 2);
    }

    @Test
    public void eachLayerPutsTheCoversTheServerComputedAroundTheLocation() {
        World world = server.world();
        LatLng target = new LatLng(30.2741, 120.1551);
        loadLayers(target);
        // the address of the target, found by AMap's reverse geocoding, is kept
        Panels.await(() -> SPHandle.getInstance(activity, "sp_cache").getString("amap.search.address") != null);
        assertEquals(world.city.name + " Lake District 3 Lakeside Road",
                SPHandle.getInstance(activity, "sp_cache").getString("amap.search.address"));
        Set<String> bikes = Panels.bikesNear(world, target);
        Set<String> parks = near(world.parks, target, world.city.nearbyMeters, p -> p.parkingGuid);

        // bikes by type: red-packet bikes (type 1) with the red bag, the nearest with its big icon
        assertEquals(bikes, data("tag_marker_bike", NearBikesInfo.class, NearBikesInfo::getBikeNo));
        // The nearest bike is the one at the shortest straight-line distance from the device. Only
        // a strictly shorter distance replaces the current choice, so ties keep the first bike
        // seen.
        LatLng device = MapLocationManager.getInstance().getCurrentLatLng();
        String nearest = null;
        for (BaseCover cover : covers.getCoverItems("tag_marker_bike")) {
            NearBikesInfo bike = (NearBikesInfo) ((MarkerCoverItem) cover).getData();
            // The current nearest bike is looked up with covers.getCover by its bike number, so
            // bike markers are keyed by that number.
            if (nearest == null || AMapUtils.calculateLineDistance(device, latLng(bike)) < AMapUtils.calculateLineDistance(device, latLng((NearBikesInfo) ((MarkerCoverItem) covers.getCover(nearest)).getData()))) {
                nearest = bike.getBikeNo();
            }
        }
        for (BaseCover cover : covers.getCoverItems("tag_marker_bike")) {
            NearBikesInfo bike = (NearBikesInfo) ((MarkerCoverItem) cover).getData();
            boolean isNearest = bike.getBikeNo().equals(nearest);
            // Type 1 gets a red-bag icon and any other type gets a bike icon, and the nearest bike
            // gets the larger variant of its kind. For example, a type-1 nearest bike expects
            // redbag_big.
            int icon = bike.getBikeType() == 1 ? (isNearest ? R.drawable.redbag_big : R.drawable.redbag)
                    : (isNearest ? R.drawable.icon_bike_recent : R.drawable.icon_bike);
            // The bike number is the failure message, so a mismatch names the bike.
            assertEquals(bike.getBikeNo(), colour(icon), iconColour(((MarkerCoverItem) cover).getMarker()));
        }
        assertEquals(parks, data("tag_marker_park", NearParkInfo.class, NearParkInfo::getParkingGuid));

        // The service area cover is found by the city's service guid and must contain the target.
        ServiceAreaItem serviceArea = (ServiceAreaItem) covers.getCover(world.city.serviceGuid);
        assertTrue(serviceArea.contains(target));
        assertEquals(1, covers.getCoverItems("tag_polyline_servicearea").size());

        // forbidden areas: each with its outline, one no-parking marker at the centre nearest the camera
        assertEquals(3, covers.getCoverItems("tag_polyline_forbiddenarea").size());
        // The expected no-parking marker sits at the centre of the forbidden area nearest the
        // camera target. Ties keep the earlier area in the world's list.
        World.Area centre = null;
        LatLng camera = map.getCameraPosition().target;
        for (World.Area area : world.forbiddenParkAreas) {
            if (centre == null || AMapUtils.calculateLineDistance(camera, centre(area)) < AMapUtils.calculateLineDistance(camera, centre(centre))) {
                centre = area;
            }
        }
        List<? extends BaseCover> noParking = covers.getCoverItems("tag_marker_forbidden");
        assertEquals(1, noParking.size());
        // Exact LatLng equality: the marker must sit precisely on the parsed centre.
        assertEquals(centre(centre), ((MarkerCoverItem) noParking.get(0)).getMarker().getPosition());

        // regulated areas with their outlines and bluetooth park markers
        assertEquals(2, covers.getCoverItems("tag_polyline_norm_park_area").size());
        assertEquals(2, covers.getCoverItems("tag_bluetooth_park_marker").size());
        // Each regulated area must have a cover under its own guid.
        assertTrue(world.regulatedAreas.stream().allMatch(a -> covers.getCover(a.guid) != null));
    }

    @Test
    public void aShortMoveLoadsNothingAndAPlaceWithoutServiceDropsTheCovers() {
        loadLayers(new LatLng(30.2741, 120.1551));
        // The number of calls so far; only calls made after this point are counted below.
        int calls = server.calls.size();
        // 0.002 degrees north and 0.001 east is roughly 220 m plus 96 m at this latitude, about
        // 240 m in a straight line.
        layers.loadCovers(new LatLng(30.2761, 120.1561), "command_cover_all", false);
        // A far point, where the expected toast reports no bike service.
        layers.loadCovers(new LatLng(39.9, 116.4), "command_cover_all", false);
        Panels.await(() -> "There is no bike service here yet".equals(ShadowToast.getTextOfLatestToast()));
        // only the far move asked for bikes
        assertEquals(1, List.copyOf(server.calls).stream().skip(calls).filter("user.ride.nearBikes"::equals).count());
        // The covers drop asynchronously, so the test polls until every listed tag is empty; the
        // service area tags are not in this list.
        Panels.await(() -> covers.getCoverItems("tag_polygon_forbiddenarea").isEmpty()
                && covers.getCoverItems("tag_polygon_norm_park_area").isEmpty()
                && covers.getCoverItems("tag_marker_bike").isEmpty()
                && covers.getCoverItems("tag_marker_park").isEmpty()
                && covers.getCoverItems("tag_marker_forbidden").isEmpty()
                && covers.getCoverItems("tag_polyline_norm_park_area").isEmpty());
    }

    /**
     * Returns the first marker under the tag whose data passes the predicate; get throws if none
     * matches.
     */
    private MarkerCoverItem marker(String tag, Predicate<Object> data) {
        return covers.getCoverItems(tag).stream().map(c -> (MarkerCoverItem) c).filter(c -> data.test(c.getData())).findFirst().get();
    }

    @Test
    public void aTappedMarkerOpensItsPageWithTheWalkToIt() {
        LatLng target = new LatLng(30.2741, 120.1551);
        loadLayers(target);
        List<String> keys = new ArrayList<>();
        List<Intent> pages = new ArrayList<>();
        // The tap handler works on the same covers the load filled.
        NearbyTargetHandler taps = new NearbyTargetHandler(covers);
        taps.init(activity, map, Panels.topPanel(keys, pages));
        LatLng device = MapLocationManager.getInstance().getCurrentLatLng();

        // a bike and a red-packet bike (types 0 and 1): their panels, with the walk to them
        String[][] panels = {{"bike_bikeinfo", BikeInfoActivity.class.getName()}, {"bike_redpacket", BikeRedPacketActivity.class.getName()}};
        for (int type = 0; type < 2; type++) {
            // A final copy of the loop variable, so the lambdas below can use it.
            int bikeType = type;
            MarkerCoverItem bike = marker("tag_marker_bike", d -> ((NearBikesInfo) d).getBikeType() == bikeType);
            taps.onMarkerClick(bike.getMarker()); // as the renderer does on a tap
            // After the tap, the marker's icon becomes the big variant: redbag_big for type 1 and
            // icon_bike_big for type 0.
            assertEquals(colour(type == 1 ? R.drawable.redbag_big : R.drawable.icon_bike_big), iconColour(bike.getMarker()));
            // Each tap adds one page, so after type t there are t + 1 pages.
            Panels.await(() -> pages.size() == bikeType + 1);
            assertEquals(panels[type][0], keys.get(type));
            assertEquals(panels[type][1], pages.get(type).getComponent().getClassName());
            assertEquals(((NearBikesInfo) bike.getData()).getBikeNo(), JsonUtils.fromJson(pages.get(type).getStringExtra("bikesInfo"), NearBikesInfo.class).getBikeNo());
            LatLng at = bike.getPosition();
            double metres = AmapWebService.walk(device.latitude, device.longitude, at.latitude, at.longitude);
            // The meter extra must equal the web service's walking distance to within 1 metre.
            assertEquals(metres, Double.parseDouble(pages.get(type).getStringExtra("meter")), 1);
            // meter is parsed as a long, so it must be a whole number. Minutes are the walking
            // seconds rounded up to whole minutes with a minimum of 1: 150 seconds gives (150 +
            // 59) / 60 = 3, and 0 seconds still gives 1.
            long seconds = Math.round(Long.parseLong(pages.get(type).getStringExtra("meter")) / AmapWebService.WALK_SPEED);
            assertEquals(String.valueOf(Math.max(1, (seconds + 59) / 60)), pages.get(type).getStringExtra("minute"));
            // the walk shown over the tapped marker
            assertEquals(activity.getString(R.string.bike_str_distance_time, pages.get(type).getStringExtra("meter"),
                    pages.get(type).getStringExtra("minute")), bike.getMarker().getTitle());
        }

        // a park: its screen
        MarkerCoverItem park = marker("tag_marker_park", d -> true);
        taps.onMarkerClick(park.getMarker());
        // A park tap starts its screen on the activity itself, and the park's guid travels in the
        // parkingGuid extra.
        Intent parkScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkActivity.class.getName(), parkScreen.getComponent().getClassName());
        assertEquals(((NearParkInfo) park.getData()).getParkingGuid(), parkScreen.getStringExtra("parkingGuid"));
    }

    private static LatLng latLng(NearBikesInfo bike) {
        return new LatLng(bike.getLat().doubleValue(), bike.getLng().doubleValue());
    }

    /**
     * A central point is written as "lng lat" separated by a space, so the second field is the
     * latitude: "120.16 30.27" gives LatLng(30.27, 120.16).
     */
    private static LatLng centre(World.Area area) {
        String[] point = area.centralPoint.split(" ");
        return new LatLng(Double.parseDouble(point[1]), Double.parseDouble(point[0]));
    }
}
