package com.cheyaoshi.ckubt.event;

/**
 * A user-behaviour event: its id and what it records.
 */
public class UBTEvent {
    private final String eventId;
    private final String description;

    public UBTEvent(String eventId, String description) {
        this.eventId = eventId;
        this.description = description;
    }

    @Override
    public String toString() {
        // Prints the id, then the description in parentheses, for example "e1 (tap)".
        return eventId + " (" + description + ")";
    }
}
