package com.cytavel.bundlelibrary.business.command.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

/**
 * The signed-in user: the token sent with requests and the user's guid. Both are null when no one
 * is signed in.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo {

    /**
     * Jackson fills these through Lombok's setters; unknown JSON fields are skipped.
     */
    private String token;
    private String guid;
}
