package com.cytavel.mapbundle.cover;

import com.amap.api.maps.model.Marker;
import com.cytavel.mapbundle.cover.base.BaseCover;
import com.cytavel.mapbundle.cover.marker.MarkerCoverItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The covers on one map, kept by key and grouped by their tag.
 */
public class CoverManager {
    /**
     * Insertion order is kept, and replacing a key keeps its place in that order.
     */
    private final Map<String, BaseCover> covers = new LinkedHashMap<>();

    public BaseCover getCover(String key) {
        return covers.get(key);
    }

    /**
     * Keeps a cover under a key; a different cover kept under it before is taken off the map.
     */
    public void addCover(String key, BaseCover cover) {
        BaseCover old = covers.put(key, cover);
        // Putting the same cover again under its key must not take it off the map.
        if (old != null && old != cover) {
            old.remove();
        }
    }

    /**
     * Takes off the map, and forgets, the covers with this tag whose key is not among the keys.
     */
    public void retainCovers(String tag, Collection<String> keys) {
        Iterator<Map.Entry<String, BaseCover>> iterator = covers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, BaseCover> entry = iterator.next();
            // A cover with a null tag never matches. The tag argument itself must not be null.
            if (tag.equals(entry.getValue().getTag()) && !keys.contains(entry.getKey())) {
                entry.getValue().remove();
                // Removing through the iterator is what keeps this loop from failing while it
                // walks the map.
                iterator.remove();
            }
        }
    }

    /**
     * Takes off the map, and forgets, every cover with this tag.
     */
    public void removeCovers(String tag) {
        // An empty list keeps none of the covers.
        retainCovers(tag, new ArrayList<String>());
    }

    /**
     * The covers with this tag, in the order they were kept.
     */
    public ArrayList<? extends BaseCover> getCoverItems(String tag) {
        // A new list each time, so a caller may change it without touching the manager.
        ArrayList<BaseCover> items = new ArrayList<>();
        for (BaseCover cover : covers.values()) {
            if (tag.equals(cover.getTag())) {
                items.add(cover);
            }
        }
        return items;
    }

    /**
     * The marker cover showing this map marker, or null.
     */
    public MarkerCoverItem findMarkerCover(Marker marker) {
        for (BaseCover cover : covers.values()) {
            // equals is called on the argument, so a cover without a marker simply does not match.
            if (cover instanceof MarkerCoverItem && marker.equals(((MarkerCoverItem) cover).getMarker())) {
                return (MarkerCoverItem) cover;
            }
        }
        return null;
    }

    /**
     * Takes every cover off the map and forgets it.
     */
    public void clear() {
        for (BaseCover cover : covers.values()) {
            cover.remove();
        }
        covers.clear();
    }
}
