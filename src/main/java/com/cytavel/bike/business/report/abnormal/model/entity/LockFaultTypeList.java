package com.cytavel.bike.business.report.abnormal.model.entity;

import java.util.ArrayList;

/**
 * 锁故障类型的ArrayList
 *
 */
public class LockFaultTypeList extends ArrayList<LockFaultType> {

}
