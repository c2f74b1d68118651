package com.cytavel.mapbundle.cover.marker;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.cytavel.mapbundle.cover.base.BaseCover;
import com.cytavel.mapbundle.cover.data.PositionData;

/**
 * A marker on the map with its data (put on the marker, where a tap finds it), its business
 * type, and a state that picks one of its three icons: 1 normal, 2 nearest, 3 selected. One
 * marker on the map is the selected one.
 */
public abstract class MarkerCoverItem extends BaseCover {
    public static final int STATE_NORMAL = 1;
    public static final int STATE_SELECTED = 3;

    /**
     * Static, so there is one selection across every map and every manager.
     */
    private static MarkerCoverItem selected;

    protected Marker marker;
    protected String title;
    protected Object data;
    protected String type;
    protected int state = STATE_NORMAL;
    private PositionData[] positions;
    private Object[] icons;
    private int stateBeforeSelected;

    /**
     * Selects a marker (shown with its selected icon), putting the one selected before back in
     * its own state; null only clears the selection.
     */
    public static void setSelected(MarkerCoverItem item) {
        // Selecting the selected marker again keeps the state that was saved for it.
        if (item == selected) {
            return;
        }
        // Cleared first, so the former marker gets its own state back before this one's state is
        // saved.
        clearSelected();
        if (item != null) {
            // Saved before the change, so clearing the selection restores, for example, 2
            // (nearest) rather than 1.
            item.stateBeforeSelected = item.state;
            item.setState(STATE_SELECTED);
            selected = item;
        }
    }

    public static void clearSelected() {
        if (selected != null) {
            MarkerCoverItem item = selected;
            // The selection is dropped before the icon changes.
            selected = null;
            item.setState(item.stateBeforeSelected);
        }
    }

    public static MarkerCoverItem getSelected() {
        return selected;
    }

    public void setPositions(PositionData... positions) {
        this.positions = positions;
    }

    /**
     * The first position, or null when there is none.
     */
    public LatLng getPosition() {
        // Only the first position counts. A null first entry gives null even when later entries
        // exist.
        return positions != null && positions.length > 0 && positions[0] != null ? positions[0].toLatLng() : null;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
        // Before the marker exists, only the field is set.
        if (marker != null) {
            marker.setTitle(title);
        }
    }

    public Marker getMarker() {
        return marker;
    }

    /**
     * The icons of states 1, 2 and 3, each a drawable id (Integer) or an image file path (String).
     */
    public void setIcons(Object normalIcon, Object nearestIcon, Object selectedIcon) {
        // Indexed by state - 1: state 1 shows normalIcon, and state 3 shows selectedIcon.
        this.icons = new Object[]{normalIcon, nearestIcon, selectedIcon};
    }

    public void setState(int state) {
        // The state is kept even when no icon can be shown yet. refreshMarker shows it later.
        this.state = state;
        applyStateIcon();
    }

    /**
     * Shows the marker with the icon of its state, when icons were given.
     */
    protected void applyStateIcon() {
        // No marker, no icons, or a state outside 1 to 3 leaves the icon as it is.
        if (marker == null || icons == null || state < 1 || state > icons.length) {
            return;
        }
        Object icon = icons[state - 1];
        BitmapDescriptor descriptor = null;
        // Any other icon type, null included, leaves the current icon unchanged.
        if (icon instanceof Integer) {
            descriptor = BitmapDescriptorFactory.fromResource((Integer) icon);
        } else if (icon instanceof String) {
            descriptor = BitmapDescriptorFactory.fromPath((String) icon);
        }
        if (descriptor != null) {
            marker.setIcon(descriptor);
        }
    }

    public void showInfoWindow() {
        if (marker != null) {
            marker.showInfoWindow();
        }
    }

    public void hideInfoWindow() {
        if (marker != null) {
            marker.hideInfoWindow();
        }
    }

    @Override
    public void remove() {
        // A removed marker stops being the selection, and its state is not restored.
        if (selected == this) {
            selected = null;
        }
        if (marker != null) {
            marker.remove();
            // Nulled so that a later refreshMarker adds a new marker.
            marker = null;
        }
    }
}
