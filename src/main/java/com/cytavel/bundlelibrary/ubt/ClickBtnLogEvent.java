package com.cytavel.bundlelibrary.ubt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A button-click event: the button, its page and its category, with optional additions. The
 * constants are shared, so an addition gives a copy.
 */
public class ClickBtnLogEvent {
    private final String name;
    private final String page;
    private final String category;
    private final Map<String, String> additions = new LinkedHashMap<>();

    public ClickBtnLogEvent(String name, String page) {
        // The category stays null and prints as "null".
        this(name, page, null);
    }

    public ClickBtnLogEvent(String name, String page, String category) {
        this.name = name;
        this.page = page;
        this.category = category;
    }

    public ClickBtnLogEvent setAddition(String key, String value) {
        // A fresh copy each time, so a shared constant never gains additions. Earlier additions
        // carry over, and a repeated key takes the new value but keeps its first position.
        ClickBtnLogEvent copy = new ClickBtnLogEvent(name, page, category);
        copy.additions.putAll(additions);
        copy.additions.put(key, value);
        return copy;
    }

    @Override
    public String toString() {
        // For example "click b page=p category=null {k=v}".
        return "click " + name + " page=" + page + " category=" + category + " " + additions;
    }
}
