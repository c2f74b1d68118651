package com.cytavel.bundlelibrary.ubt;

/**
 * A page-view event: the page, its category and where the visit came from. The constants are
 * shared, so a source gives a copy.
 */
public class PageViewLogEvent {
    private final String page;
    private final String category;
    private final String adSource;

    public PageViewLogEvent(String page, String category) {
        this(page, category, null);
    }

    /**
     * Private, so a source can only be added through andAdSource, which leaves the shared original
     * unchanged.
     */
    private PageViewLogEvent(String page, String category, String adSource) {
        this.page = page;
        this.category = category;
        this.adSource = adSource;
    }

    public PageViewLogEvent andAdSource(String adSource) {
        return new PageViewLogEvent(page, category, adSource);
    }

    @Override
    public String toString() {
        // Without a source this reads "source=null".
        return "view " + page + " category=" + category + " source=" + adSource;
    }
}
