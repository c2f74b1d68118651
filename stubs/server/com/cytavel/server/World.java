package com.cytavel.server;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the backend's data: one city with its bikes (some e-bikes and red-packet bikes),
 * parks, reward parks, service area, forbidden and regulated areas, and its users by token, loaded
 * from world.json beside this class. The actions below compute each answer from the request and
 * this state, and change it; tests read it back (rides, reports, uploads, bells).
 */
public class World {
    public City city;
    public List<Bike> bikes;
    public List<Park> parks;
    public List<RewardPark> rewardParks;
    public List<Area> forbiddenParkAreas;
    public List<Area> regulatedAreas;
    /** Named places of the city (AMap's POIs), each in its district. */
    public List<Poi> places;
    public Map<String, User> users;
    public User newUser;
    public List<Map<String, Object>> lockFaultTypes;
    public List<Map<String, Object>> faultTypes;
    public List<Map<String, Object>> evFaultTypes;
    public List<Map<String, Object>> illegalParkTypes;
    /** Reports, appeals and violations as sent, each with its action and the user's guid. */
    public final List<Map<String, Object>> reports = new ArrayList<>();
    /** Uploaded files by the path of their URL. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** The server's address, for the URLs in answers. */
    public String baseUrl;

    static final ObjectMapper JSON = new ObjectMapper()
            .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static World load() throws Exception {
        try (InputStream in = World.class.getResourceAsStream("world.json")) {
            return JSON.readValue(in, World.class);
        }
    }

    public static class City {
        public String name, cityCode, adCode, serviceGuid, serviceArea, edgeServiceMsg;
        public String bikePrice, ebikePrice, priceMinutes, cardActivityId, shareTitle;
        public double lat, lng;
        public int radius, nearbyMeters, areaMeters, reserveMinutes, bellMeters;
        public int distance, outOfSaPenalty, outSidePenalty, sendBack, criticalTime;
        /** What the host stores for the bundle: reward parks, no-parking fines, ride rules, menu entries. */
        public Map<String, Object> settings;
    }

    public static class Place {
        public double lat, lng;
    }

    public static class Bike extends Place {
        public String bikeNo, alias;
        public int bikeType, energy;
        public User reservedBy, riddenBy;
        public long reservedUntil;
        public int bells;

        boolean freeFor(User user) {
            return riddenBy == null && (reservedBy == null || reservedBy == user || reservedUntil < System.currentTimeMillis());
        }
    }

    public static class Park extends Place {
        public String parkingGuid, address, pic, desc1, desc2;
    }

    public static class RewardPark extends Place {
        public String parkGuid, name, address, parkTip, parkIcon, parkIconPlus, reward, thumbnail, activityLink;
        public double parkRadius;
        public int parkType;
        public List<String> images;
    }

    public static class Poi extends Place {
        public String id, name, address, type, district, adCode;
    }

    public static class Area {
        public String guid, coverageRange, centralPoint;
        public List<Place> bluetoothPark;
    }

    public static class User {
        public String guid;
        public boolean expired, newUserByOrder;
        public double deposit, accountBalance;
        public int inFreeDeptType, accountStatus, certStatus, surplusFreeDepDay, monthCardRemainDays, monthCardFreeTime;
        /** A coupon the next ride takes. */
        public Coupon coupon;
        public List<Ride> rides = new ArrayList<>();
        public Set<String> reportedBikes = new HashSet<>();

        Ride ride(String orderGuid) {
            return rides.stream().filter(r -> r.orderGuid.equals(orderGuid)).findFirst()
                    .orElseThrow(() -> new Failure(1, "No such ride"));
        }
    }

    /** Free minutes at the start of a ride; discountType as the order check gives it. */
    public static class Coupon {
        public int discountType, freeMinutes;
    }

    public static class Ride {
        public String orderGuid, bikeNo;
        public long createTime;
        public int rideTimeInSeconds, orderType;
        public double rideCost, couponDiscount;
        public Coupon coupon;
        public List<Place> path = new ArrayList<>();
        public boolean riding, reported, unpaid;
    }

    /** An answer other than success: its code and message. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The user of a token: a new token is a new user; no token or an expired one is none. */
    public User user(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        User user = users.computeIfAbsent(token, t -> {
            User created = JSON.convertValue(newUser, User.class);
            created.guid = UUID.randomUUID().toString();
            return created;
        });
        return user.expired ? null : user;
    }

    public Bike bike(String bikeNo) {
        return bikes.stream().filter(b -> b.bikeNo.equals(bikeNo)).findFirst()
                .orElseThrow(() -> new Failure(1, "No such bike"));
    }

    /** Metres between two points (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    static double num(Map<String, Object> q, String key) {
        Object value = q.get(key);
        return value instanceof Number ? ((Number) value).doubleValue()
                : value instanceof String && !((String) value).isEmpty() ? Double.parseDouble((String) value) : 0;
    }

    static String str(Map<String, Object> q, String key) {
        Object value = q.get(key);
        return value == null ? null : value.toString();
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** The places within metres of the request's lat/lng, nearest first. */
    private <P extends Place> List<P> near(List<P> places, Map<String, Object> q, double metres, Predicate<P> keep) {
        double lat = num(q, "lat"), lng = num(q, "lng");
        return places.stream().filter(keep).filter(p -> distance(p.lat, p.lng, lat, lng) <= metres)
                .sorted(Comparator.comparingDouble(p -> distance(p.lat, p.lng, lat, lng))).collect(Collectors.toList());
    }

    /** The areas whose centre (or first corner) lies within the area distance of the request. */
    private List<Area> nearAreas(List<Area> areas, Map<String, Object> q) {
        return areas.stream().filter(a -> {
            String[] point = (a.centralPoint != null ? a.centralPoint : a.coverageRange.split(",")[0]).split(" ");
            return distance(Double.parseDouble(point[1]), Double.parseDouble(point[0]), num(q, "lat"), num(q, "lng")) <= city.areaMeters;
        }).collect(Collectors.toList());
    }

    // --- actions: (user or null, request) -> data ---

    Object nearBikes(User user, Map<String, Object> q) {
        if (distance(num(q, "lat"), num(q, "lng"), city.lat, city.lng) > city.radius) {
            throw new Failure(133, "There is no bike service here yet");
        }
        boolean eBikes = num(q, "bikeTabType") == 2;
        List<Bike> found = near(bikes, q, city.nearbyMeters, b -> b.freeFor(null) && (b.bikeType == 2) == eBikes);
        double fromLat = num(q, "currentLat") != 0 ? num(q, "currentLat") : num(q, "lat");
        double fromLng = num(q, "currentLng") != 0 ? num(q, "currentLng") : num(q, "lng");
        found.sort(Comparator.comparingDouble(b -> distance(b.lat, b.lng, fromLat, fromLng)));
        return found.stream().map(b -> map("bikeNo", b.bikeNo, "lat", b.lat, "lng", b.lng, "bikeType", b.bikeType,
                "iconType", String.valueOf(b.bikeType), "price", b.bikeType == 2 ? city.ebikePrice : city.bikePrice,
                "time", city.priceMinutes)).collect(Collectors.toList());
    }

    Object parks(User user, Map<String, Object> q) {
        return near(parks, q, city.nearbyMeters, p -> true);
    }

    Object parkDetail(User user, Map<String, Object> q) {
        return parks.stream().filter(p -> p.parkingGuid.equals(str(q, "parkingGuid"))).findFirst()
                .orElseThrow(() -> new Failure(1, "No such park"));
    }

    Object rewardParks(User user, Map<String, Object> q) {
        double radius = num(q, "radius");
        return near(rewardParks, q, radius > 0 ? radius : city.nearbyMeters, p -> true);
    }

    Object rewardParkInfo(User user, Map<String, Object> q) {
        RewardPark p = rewardParks.stream().filter(r -> r.parkGuid.equals(str(q, "parkGuid"))).findFirst()
                .orElseThrow(() -> new Failure(1, "No such park"));
        return map("name", p.name, "address", p.address, "reward", p.reward, "thumbnail", p.thumbnail,
                "images", p.images, "activityLink", baseUrl + "/h5/" + p.activityLink);
    }

    /** Whether the request is for this city: its cityCode, or none. */
    private boolean inCity(Map<String, Object> q) {
        String cityCode = str(q, "cityCode");
        return cityCode == null || cityCode.isEmpty() || cityCode.equals(city.cityCode);
    }

    /** The settings of the request's city, which the host stores for the bundle at its start. */
    Object citySettings(User user, Map<String, Object> q) {
        if (!inCity(q)) {
            throw new Failure(133, "There is no bike service here yet");
        }
        return city.settings;
    }

    Object serviceArea(User user, Map<String, Object> q) {
        boolean here = inCity(q);
        return map("serviceArea", here ? List.of(map("guid", city.serviceGuid, "coverageRange", city.serviceArea)) : List.of(),
                "edgeServiceMsg", city.edgeServiceMsg, "distance", city.distance, "outOfSaPenalty", city.outOfSaPenalty,
                "outSidePenalty", city.outSidePenalty, "sendBack", city.sendBack);
    }

    Object forbiddenParkAreas(User user, Map<String, Object> q) {
        return map("forbiddenParkAreas", nearAreas(forbiddenParkAreas, q));
    }

    Object regulatedAreas(User user, Map<String, Object> q) {
        return map("forbiddenAreas", nearAreas(regulatedAreas, q));
    }

    Object reserve(User user, Map<String, Object> q) {
        Bike bike = bike(str(q, "bikeNo"));
        if (user.rides.stream().anyMatch(r -> r.riding)) {
            throw new Failure(1, "You are riding a bike");
        }
        if (bikes.stream().anyMatch(b -> b != bike && b.reservedBy == user && !b.freeFor(null))) {
            throw new Failure(1, "You have reserved another bike");
        }
        if (!bike.freeFor(user)) {
            throw new Failure(1, "This bike is not available");
        }
        long leftTime = city.reserveMinutes * 60000L;
        bike.reservedBy = user;
        bike.reservedUntil = System.currentTimeMillis() + leftTime;
        return map("leftTime", leftTime);
    }

    Object cancel(User user, Map<String, Object> q) {
        Bike bike = bike(str(q, "bikeNo"));
        if (bike.reservedBy != user) {
            throw new Failure(1, "You have not reserved this bike");
        }
        bike.reservedBy = null;
        return null;
    }

    Object bell(User user, Map<String, Object> q) {
        Bike bike = bike(str(q, "bikeNo"));
        if (distance(bike.lat, bike.lng, num(q, "lat"), num(q, "lng")) > city.bellMeters) {
            throw new Failure(1, "You are too far from the bike to ring it");
        }
        bike.bells++;
        return null;
    }

    Object bikeAlias(User user, Map<String, Object> q) {
        Bike bike = bike(str(q, "number"));
        return bike.alias == null ? "" : bike.alias;
    }

    Object createRide(User user, Map<String, Object> q) {
        Bike bike = bikes.stream().filter(b -> b.bikeNo.equals(str(q, "bikeNo"))).findFirst().orElse(null);
        Object[] refused = bike == null ? new Object[]{101, "No such bike"}
                : user.deposit <= 0 && user.inFreeDeptType == 0 ? new Object[]{301, "Please pay the deposit first"}
                : user.accountBalance < 0 ? new Object[]{302, "Your balance is not enough"}
                : user.rides.stream().anyMatch(r -> r.riding) ? new Object[]{206, "You are riding a bike"}
                : !bike.freeFor(user) ? new Object[]{202, "This bike is in use"} : null;
        if (refused != null) {
            return map("result", false, "causeType", refused[0], "cause", refused[1]);
        }
        Ride ride = new Ride();
        ride.orderGuid = UUID.randomUUID().toString();
        ride.bikeNo = bike.bikeNo;
        ride.createTime = System.currentTimeMillis();
        ride.riding = true;
        ride.orderType = bike.bikeType == 1 ? 2 : 0; // a red-packet ride
        ride.coupon = user.coupon;
        user.coupon = null;
        Place start = new Place();
        start.lat = num(q, "lat");
        start.lng = num(q, "lng");
        ride.path.add(start);
        user.rides.add(0, ride);
        bike.riddenBy = user;
        bike.reservedBy = null;
        return map("result", true, "rideId", ride.orderGuid, "createTime", ride.createTime, "causeType", 0,
                "energry", bike.energy, "kilometre", bike.energy / 2);
    }

    Object rideDetail(User user, Map<String, Object> q) {
        Ride ride = user.ride(str(q, "orderGuid"));
        double metres = 0;
        for (int i = 1; i < ride.path.size(); i++) {
            metres += distance(ride.path.get(i - 1).lat, ride.path.get(i - 1).lng, ride.path.get(i).lat, ride.path.get(i).lng);
        }
        Place start = ride.path.get(0), end = ride.path.get(ride.path.size() - 1);
        return map("detail", map("bikeNo", ride.bikeNo, "rideDistance", String.valueOf(Math.round(metres)),
                        "rideTime", String.valueOf(rideSeconds(ride) / 60), "calories", String.valueOf(Math.round(metres * 0.03)),
                        "carbonEmissionSaving", String.valueOf(Math.round(metres * 0.12)),
                        "startPointLat", String.valueOf(start.lat), "startPointLng", String.valueOf(start.lng),
                        "endPointLat", String.valueOf(end.lat), "endPointLng", String.valueOf(end.lng), "path", ride.path),
                "shareContent", map("title", city.shareTitle, "desc", Math.round(metres) + " m in " + city.name,
                        "backgroundImg", "", "shareUrl", baseUrl + "/h5/share?order=" + ride.orderGuid));
    }

    private static long rideSeconds(Ride ride) {
        return ride.riding ? (System.currentTimeMillis() - ride.createTime) / 1000 : ride.rideTimeInSeconds;
    }

    /** A ride's cost: the bike's price per started half hour past its coupon's free minutes. */
    private double rideCost(Ride ride) {
        if (!ride.riding) {
            return ride.rideCost;
        }
        long charged = rideSeconds(ride) - (ride.coupon == null ? 0 : ride.coupon.freeMinutes * 60L);
        String price = bike(ride.bikeNo).bikeType == 2 ? city.ebikePrice : city.bikePrice;
        return charged < 0 ? 0 : Double.parseDouble(price) * (1 + charged / 1800);
    }

    /**
     * Stand-in for a bike's lock, a device: closing it ends the bike's running ride, its time and
     * cost fixed now, and frees the bike.
     */
    public void closeLock(String bikeNo) {
        Bike bike = bike(bikeNo);
        Ride ride = bike.riddenBy.rides.stream().filter(r -> r.riding && r.bikeNo.equals(bikeNo)).findFirst().get();
        ride.rideTimeInSeconds = (int) rideSeconds(ride);
        ride.rideCost = rideCost(ride);
        ride.riding = false;
        bike.riddenBy = null;
    }

    Object history(User user, Map<String, Object> q) {
        long before = (long) num(q, "referenceTime");
        boolean older = num(q, "direction") == 1;
        int limit = (int) num(q, "limit");
        return map("orderList", user.rides.stream().filter(r -> !older || r.createTime < before)
                .sorted(Comparator.comparingLong((Ride r) -> r.createTime).reversed()).limit(limit > 0 ? limit : 20)
                .map(r -> map("orderGuid", r.orderGuid, "bikeNo", r.bikeNo, "createTime", r.createTime,
                        "rideTime", rideSeconds(r) / 60, "rideTimeInSeconds", rideSeconds(r), "rideCost", r.rideCost,
                        "couponDiscount", r.couponDiscount > 0 ? (Object) r.couponDiscount : "", "eableFaultReport", !r.riding))
                .collect(Collectors.toList()));
    }

    /**
     * The user's order state, as the host's order check reads it: their running ride (status 0) or
     * their ended ride not reported yet (status 1), with its time, cost, coupon and order type, else
     * their booking, else neither.
     */
    Object orderCheck(User user, Map<String, Object> q) {
        Ride ride = user == null ? null : user.rides.stream().filter(r -> !r.reported).findFirst().orElse(null);
        if (ride != null) {
            long seconds = rideSeconds(ride);
            return map("ride", map("status", ride.riding ? 0 : 1, "orderGuid", ride.orderGuid, "bikeNo", ride.bikeNo,
                    "createTime", ride.createTime, "rideTime", seconds / 60, "rideTimeInSeconds", seconds,
                    "criticalTime", city.criticalTime, "rideConst", rideCost(ride), "orderType", ride.orderType,
                    "discountType", ride.coupon == null ? 0 : ride.coupon.discountType,
                    "freeRideTime", ride.coupon == null ? null : String.valueOf(ride.coupon.freeMinutes),
                    "startLat", ride.path.get(0).lat, "startLng", ride.path.get(0).lng));
        }
        long now = System.currentTimeMillis();
        return map("appointment", bikes.stream().filter(b -> user != null && b.reservedBy == user && b.reservedUntil > now)
                .findFirst().map(b -> map("bikeNo", b.bikeNo, "leftTime", b.reservedUntil - now, "lat", b.lat, "lng", b.lng,
                        "iconType", String.valueOf(b.bikeType))).orElse(null),
                "lastOrder", lastOrder(user));
    }

    /** The user's last ended ride that is not paid yet, which the host hands the tab with its order check. */
    private Object lastOrder(User user) {
        return user == null ? null : user.rides.stream().filter(r -> !r.riding && r.unpaid).findFirst()
                .map(r -> map("orderGuid", r.orderGuid, "bikeNo", r.bikeNo, "rideCost", r.rideCost)).orElse(null);
    }

    Object canGetCard(User user, Map<String, Object> q) {
        boolean redPacket = bike(str(q, "bikeNo")).bikeType == 1;
        return map("status", redPacket, "activityId", redPacket ? city.cardActivityId : "");
    }

    /** A fault report: 511 when this user has reported the bike already, else kept and 0. */
    Object faultReport(User user, Map<String, Object> q) {
        if (!user.reportedBikes.add(str(q, "bikeNo"))) {
            return 511;
        }
        keep(user, q);
        return 0;
    }

    Object keep(User user, Map<String, Object> q) {
        Map<String, Object> report = new LinkedHashMap<>(q);
        report.put("user", user.guid);
        reports.add(report);
        return null;
    }

    Object upload(User user, Map<String, Object> q) {
        String path = "/files/" + (uploads.size() + 1) + "-" + str(q, "name");
        uploads.put(path, Base64.getDecoder().decode(str(q, "file")));
        return map("url", baseUrl + path);
    }

    Object rideReport(User user, Map<String, Object> q) {
        user.ride(str(q, "orderGuid")).reported = true;
        return null;
    }

    Object funds(User user, Map<String, Object> q) {
        return map("accountStatus", user.accountStatus, "certStatus", user.certStatus, "deposit", user.deposit,
                "inFreeDeptType", user.inFreeDeptType, "surplusFreeDepDay", user.surplusFreeDepDay,
                "accountBalance", user.accountBalance, "monthCardRemainDays", user.monthCardRemainDays,
                "monthCardFreeTime", user.monthCardFreeTime, "newUserByOrder", user.newUserByOrder);
    }
}
