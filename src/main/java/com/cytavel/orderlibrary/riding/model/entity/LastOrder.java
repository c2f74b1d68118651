package com.cytavel.orderlibrary.riding.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The user's last order that is still unpaid. This module reads none of its fields; it only
 * hands it on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LastOrder {
}
