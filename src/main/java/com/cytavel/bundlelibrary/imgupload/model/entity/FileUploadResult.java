package com.cytavel.bundlelibrary.imgupload.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

/**
 * Where an uploaded file can be fetched.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileUploadResult {

    /**
     * Filled from the answer's data; other fields in it are ignored.
     */
    private String url;
}
