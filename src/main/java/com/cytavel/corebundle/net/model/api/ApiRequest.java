package com.cytavel.corebundle.net.model.api;

import android.content.Context;

import com.cytavel.corebundle.net.command.ApiCommand;
import com.cytavel.corebundle.net.command.base.ApiCallback;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * One API request: its action and its fields, subclass fields included, are sent as one JSON
 * object. The answer's data is parsed into getDataClazz(); no data class means no data is read.
 */
public abstract class ApiRequest<T> {
    private final String action;
    private String token;
    private boolean hasForce;

    protected ApiRequest(String action) {
        this.action = action;
    }

    /**
     * Kept out of the JSON. Subclasses that expect data override it to name their data class.
     */
    @JsonIgnore
    public Class<T> getDataClazz() {
        return null;
    }

    public String getAction() {
        return action;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns this so that setters can be chained while a request is built.
     */
    public ApiRequest<T> setToken(String token) {
        this.token = token;
        return this;
    }

    public ApiRequest<T> setHasForce(boolean hasForce) {
        this.hasForce = hasForce;
        return this;
    }

    public ApiCommand<T> buildCmd(Context context, ApiCallback<T> callback) {
        // The data class is read once, here. When it is null, the answer's data is not parsed.
        return new ApiCommand<>(context, this, getDataClazz(), callback);
    }
}
