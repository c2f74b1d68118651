/*
 * One mapper, built once, backs every call. The readers return null for null or empty text and for
 * any exception, and toJson returns null when writing fails, so a null result stands for every
 * kind of failure.
 */
package com.cytavel.util.json;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

import java.util.ArrayList;

/**
 * JSON on Jackson 1.x: entities are read and written through their fields and accessors, unknown
 * properties are skipped, and unreadable input gives null rather than an exception.
 */
public class JsonUtils {
    /**
     * Field visibility ANY lets private fields without accessors be read and written. Turning off
     * FAIL_ON_EMPTY_BEANS makes an object with nothing to write come out as {} instead of
     * throwing.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(JsonMethod.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return MAPPER.readValue(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> ArrayList<T> parseList(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            // The constructed collection type keeps the element class at run time, so each element
            // is built as clazz rather than as a map. Input "[]" gives an empty list, not null.
            return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(ArrayList.class, clazz));
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (Exception e) {
            return null;
        }
    }
}
