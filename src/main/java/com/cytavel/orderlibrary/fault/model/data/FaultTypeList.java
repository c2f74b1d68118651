package com.cytavel.orderlibrary.fault.model.data;

import java.util.ArrayList;

/**
 * The fault types of a report screen.
 */
public class FaultTypeList extends ArrayList<FaultTypeInfo> {
}
