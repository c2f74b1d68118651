package com.cytavel.mapbundle.cover.base;

/**
 * A shape on the map (polygon, polyline or marker), kept by the CoverManager under a key and
 * grouped by its tag.
 */
public abstract class BaseCover {
    /**
     * Groups covers in CoverManager. A null tag matches no tag.
     */
    protected String tag;

    public String getTag() {
        return tag;
    }

    /**
     * Takes the shape off the map.
     */
    public abstract void remove();
}
