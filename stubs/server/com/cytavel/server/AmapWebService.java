package com.cytavel.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for AMap's web service (restapi.amap.com), which the AMap search SDK reaches with the
 * server replacement as the JVM's HTTP proxy: POI text search, reverse geocoding and walking
 * routes, answered by path in AMap's REST JSON and computed from the world's city and places.
 */
public class AmapWebService {
    /** Walking speed, metres per second. */
    public static final double WALK_SPEED = 1.2;

    static void register(StubServer server) {
        server.on("/v3/place/text", AmapWebService::placeText);
        server.on("/v3/geocode/regeo", AmapWebService::regeo);
        server.on("/v3/direction/walking", AmapWebService::walking);
    }

    /** The places of the city whose name, address or type holds the keywords, a page at a time. */
    static Object placeText(World world, Map<String, String> q) {
        String city = q.getOrDefault("city", "");
        boolean here = city.isEmpty() || city.equals(world.city.cityCode) || city.equals(world.city.adCode)
                || city.equalsIgnoreCase(world.city.name);
        String keywords = q.getOrDefault("keywords", "").toLowerCase(Locale.ROOT);
        List<World.Poi> found = new ArrayList<>();
        for (World.Poi poi : world.places) {
            if (here && !keywords.isEmpty() && (poi.name + " " + poi.address + " " + poi.type).toLowerCase(Locale.ROOT).contains(keywords)) {
                found.add(poi);
            }
        }
        int size = Math.max(1, Integer.parseInt(q.getOrDefault("offset", "20")));
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        List<Object> pois = new ArrayList<>();
        for (World.Poi poi : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
            pois.add(World.map("id", poi.id, "name", poi.name, "type", poi.type, "address", poi.address,
                    "location", location(poi.lat, poi.lng), "pname", world.city.name, "cityname", world.city.name,
                    "adname", poi.district, "citycode", world.city.cityCode, "adcode", poi.adCode));
        }
        return World.map("status", "1", "info", "OK", "infocode", "10000", "count", String.valueOf(found.size()), "pois", pois);
    }

    /**
     * The address of a point: the nearest place's district and address in the city, or none
     * beyond the city's radius.
     */
    static Object regeo(World world, Map<String, String> q) {
        double[] point = point(q.get("location"));
        World.Poi nearest = null;
        for (World.Poi poi : world.places) {
            if (nearest == null || World.distance(point[0], point[1], poi.lat, poi.lng) < World.distance(point[0], point[1], nearest.lat, nearest.lng)) {
                nearest = poi;
            }
        }
        boolean inCity = World.distance(point[0], point[1], world.city.lat, world.city.lng) <= world.city.radius;
        Map<String, Object> component = inCity
                ? World.map("country", "China", "province", world.city.name, "city", world.city.name, "citycode", world.city.cityCode,
                        "district", nearest.district, "adcode", nearest.adCode)
                : World.map("country", "", "province", "", "city", "", "citycode", "", "district", "", "adcode", "");
        String address = inCity ? world.city.name + " " + nearest.district + " " + nearest.address : "";
        return World.map("status", "1", "info", "OK", "infocode", "10000",
                "regeocode", World.map("formatted_address", address, "addressComponent", component));
    }

    /**
     * A walk along the streets: north or south to the destination's latitude, then east or west
     * to it, at walking speed.
     */
    static Object walking(World world, Map<String, String> q) {
        double[] from = point(q.get("origin")), to = point(q.get("destination"));
        // The route is always two straight legs, north or south and then east or west, meeting at
        // this corner and given as one step. AMap's web service instead routes a walk along its
        // road network and usually gives several steps.
        double[] corner = {to[0], from[1]};
        long distance = Math.round(walk(from[0], from[1], to[0], to[1]));
        long duration = Math.round(distance / WALK_SPEED);
        String polyline = location(from[0], from[1]) + ";" + location(corner[0], corner[1]) + ";" + location(to[0], to[1]);
        Map<String, Object> step = World.map("instruction", "Walk " + distance + " m", "orientation", to[0] >= from[0] ? "North" : "South",
                "road", "", "distance", String.valueOf(distance), "duration", String.valueOf(duration), "polyline", polyline);
        Map<String, Object> path = World.map("distance", String.valueOf(distance), "duration", String.valueOf(duration), "steps", List.of(step));
        return World.map("status", "1", "info", "ok", "infocode", "10000", "count", "1", "route",
                World.map("origin", q.get("origin"), "destination", q.get("destination"), "paths", List.of(path)));
    }

    /** Metres of the walk from one point to another (see walking). */
    public static double walk(double fromLat, double fromLng, double toLat, double toLng) {
        return World.distance(fromLat, fromLng, toLat, fromLng) + World.distance(toLat, fromLng, toLat, toLng);
    }

    /** "lng,lat" as {lat, lng}. */
    private static double[] point(String lngLat) {
        String[] parts = lngLat.split(",");
        return new double[]{Double.parseDouble(parts[1]), Double.parseDouble(parts[0])};
    }

    private static String location(double lat, double lng) {
        return String.format(Locale.ROOT, "%.6f,%.6f", lng, lat);
    }
}
