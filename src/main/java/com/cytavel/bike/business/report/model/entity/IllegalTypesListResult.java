package com.cytavel.bike.business.report.model.entity;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The reply is a bare JSON array, which maps straight onto this list of entries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IllegalTypesListResult extends ArrayList<IllegalTypes> {

    public boolean canEqual(Object other) {
        return other instanceof IllegalTypesListResult;
    }

    /**
     * Two results are equal when they hold equal entries in the same order.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof IllegalTypesListResult)) return false;
        final IllegalTypesListResult other = (IllegalTypesListResult) o;
        if (!other.canEqual((Object) this)) return false;
        return super.equals(o);
    }

    public int hashCode() {
        // The entries' list hash, in step with equals.
        return super.hashCode();
    }

    public String toString() {
        // Prints no entries, so logging a result does not show its contents.
        return "IllegalTypesListResult()";
    }
}
