/*
 * Answers two questions against the service-area polygons tagged "tag_polygon_servicearea" and the
 * area info held by the BikeMapCoverManager singleton: whether a point lies in no polygon, and
 * whether a point inside one lies within the configured distance of its outline. Both return false
 * when the info, its relevant penalty or the polygons are absent.
 */
package com.cytavel.bike.business.coverage;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.cytavel.bike.business.servicearea.model.entity.ServiceAreaInfo;
import com.cytavel.bike.cover.polygon.ServiceAreaItem;
import com.cytavel.bike.remote.BikeMapCoverManager;

import java.util.ArrayList;
import java.util.List;

public class ServiceAreaChecker {

    /**
     * True only when the outside penalty is nonzero and no polygon contains pos; the first
     * containing polygon ends the search.
     */
    public static boolean isOutsideServiceArea(LatLng pos) {
        ServiceAreaInfo serviceAreaInfo = BikeMapCoverManager.getInstance().getServiceAreaInfo();
        if (serviceAreaInfo == null) {
            return false;
        }
        if (serviceAreaInfo.getOutSidePenalty() == 0) {
            return false;
        }
        ServiceAreaItem serviceAreaItem = null;
        ArrayList<ServiceAreaItem> polygonItems = (ArrayList<ServiceAreaItem>) BikeMapCoverManager.getInstance().getCoverManager().getCoverItems("tag_polygon_servicearea");
        if (polygonItems == null || polygonItems.size() == 0) {
            return false;
        }
        for (ServiceAreaItem item : polygonItems) {
            if (item.contains(pos)) {
                serviceAreaItem = item;
                break;
            }
        }

        return serviceAreaItem == null;
    }

    /**
     * Finds the first polygon containing pos and returns true when its outline lies no farther
     * than getDistance(); 48 m against a 50 m limit gives true, while a point outside every
     * polygon gives false.
     */
    public static boolean isWithinPenaltyDistance(LatLng pos) {
        ServiceAreaInfo serviceAreaInfo = BikeMapCoverManager.getInstance().getServiceAreaInfo();
        if (serviceAreaInfo == null) {
            return false;
        }
        if (serviceAreaInfo.getOutOfSaPenalty() == 0) {
            return false;
        }
        ServiceAreaItem serviceAreaItem = null;
        ArrayList<ServiceAreaItem> polygonItems = (ArrayList<ServiceAreaItem>) BikeMapCoverManager.getInstance().getCoverManager().getCoverItems("tag_polygon_servicearea");
        if (polygonItems == null || polygonItems.size() == 0) {
            return false;
        }
        for (ServiceAreaItem item : polygonItems) {
            if (item.contains(pos)) {
                serviceAreaItem = item;
                break;
            }
        }
        if (serviceAreaItem == null) { // Not in any service area, out of penalty distance
            return false;
        }

        double distanceToOutline = minDistanceToOutline(serviceAreaItem, pos);
        return !(distanceToOutline > serviceAreaInfo.getDistance()); // Not out of penalty distance
    }

    // Smallest distance from pos to the outline segments, using the triangle each segment forms with pos
    private static double minDistanceToOutline(ServiceAreaItem serviceAreaItem, LatLng pos) {
        // An outline without points yields 0, and a single point also leaves minDistance at 0
        // because the loop needs a pair.
        List<LatLng> coverPoints = serviceAreaItem.getPoints();
        if (coverPoints == null || coverPoints.size() == 0) {
            return 0;
        }

        double minDistance = 0;
        // Each pair of consecutive points in the list forms one segment.
        for (int i = 0; i < coverPoints.size() - 1; i++) {
            LatLng a = coverPoints.get(i);
            LatLng b = coverPoints.get(i + 1);

            double currentDistance;
            float ab = AMapUtils.calculateLineDistance(a, b);
            float ap = AMapUtils.calculateLineDistance(pos, a);
            float bp = AMapUtils.calculateLineDistance(pos, b);
            // The law of cosines gives the angle at the nearer endpoint; when it is not obtuse,
            // the distance to the line is that side times the sine. Example: ab 100, ap 80, bp 60
            // give cosB 0.6, sinB 0.8, distance 48.
            if (bp < ap) {
                float cosB = (ab * ab + bp * bp - ap * ap) / (2 * ab * bp);
                double sinB = Math.sqrt(1 - cosB * cosB);
                // A negative cosine means the endpoint itself is nearest; a cosine above 1 from
                // rounding makes sinB NaN, which also fails this test.
                if (cosB >= 0 && cosB <= 1 && sinB >= 0 && sinB <= 1) {
                    currentDistance = bp * sinB;
                } else {
                    // Perpendicular foot lies outside the segment, use the distance to B
                    currentDistance = bp;
                }
            }
            else {
                float cosA = (ab * ab + ap * ap - bp * bp) / (2 * ab * ap);
                double sinA = Math.sqrt(1 - cosA * cosA);
                if (cosA >= 0 && cosA <= 1 && sinA >= 0 && sinA <= 1) {
                    currentDistance = ap * sinA;
                } else {
                    // Perpendicular foot lies outside the segment, use the distance to A
                    currentDistance = ap;
                }
            }

            // The first segment seeds the minimum, since minDistance starts at 0.
            if (i == 0 || (minDistance >= currentDistance)) {
                minDistance = currentDistance;
            }

        }
        return minDistance;
    }
}
