package com.cytavel.orderlibrary.fault.model.data;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

/**
 * A fault a user can report about a bike, and whether its report needs a photo.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class FaultTypeInfo {

    /**
     * Fields the server sends beyond these are skipped rather than failing the parse.
     */
    private String typeName;
    private int typeCode;
    private String typeIconPath;
    private boolean uploadImg;
}
