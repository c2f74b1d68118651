package com.cytavel.bundlelibrary.ubt;

/**
 * A click on a marketing resource: its kind, its position code and its business type. It is
 * handed to advert views as JSON.
 */
public class ClickResourceLogEvent {
    private final String kind;
    private final String code;
    private final String businessType;

    /**
     * All three are kept as given, nulls included, and never change afterwards.
     */
    public ClickResourceLogEvent(String kind, String code, String businessType) {
        this.kind = kind;
        this.code = code;
        this.businessType = businessType;
    }
}
