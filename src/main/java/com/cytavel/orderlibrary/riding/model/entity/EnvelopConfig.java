package com.cytavel.orderlibrary.riding.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

/**
 * The red-packet rules of a city: free riding time and the least valid ride time, in minutes, and
 * the largest amount.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnvelopConfig {

    /**
     * Both times are whole minutes. maxAmount is kept as text and is not parsed here.
     */
    private int freeTime;
    private String maxAmount;
    private int validRideTime;
}
