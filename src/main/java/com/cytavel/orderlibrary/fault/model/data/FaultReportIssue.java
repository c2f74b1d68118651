package com.cytavel.orderlibrary.fault.model.data;

import org.codehaus.jackson.map.annotate.JsonSerialize;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The fault a report is about, sent as JSON in the report's faultType: its type, its sub type
 * (left out when unset) and its text.
 */
@Data
@NoArgsConstructor
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class FaultReportIssue {

    private int type;
    /**
     * Integer, so an unset sub type stays null and NON_NULL leaves it out. type is an int, so it
     * is always sent.
     */
    private Integer subType;
    private String des;

    public FaultReportIssue(int type) {
        this.type = type;
    }

    public FaultReportIssue(int type, String des) {
        this.type = type;
        this.des = des;
    }
}
