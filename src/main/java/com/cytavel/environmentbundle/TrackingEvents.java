package com.cytavel.environmentbundle;

import java.util.Arrays;

/**
 * A tracking event of the environment's H5 tracking: the page guid query it belongs to
 * ("guid=..."), with extra key-value pairs.
 */
public class TrackingEvents {
    private final String guidQuery;
    private final String[] extras;

    private TrackingEvents(String guidQuery, String[] extras) {
        this.guidQuery = guidQuery;
        this.extras = extras;
    }

    public static TrackingEvents fromGuid(String guidQuery) {
        return new TrackingEvents(guidQuery, new String[0]);
    }

    public static TrackingEvents withExtras(TrackingEvents event, String[] keyValues) {
        return new TrackingEvents(event.guidQuery, keyValues);
    }

    @Override
    public String toString() {
        return guidQuery + " " + Arrays.toString(extras);
    }
}
