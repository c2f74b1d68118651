/*
 * A concrete list subclass, so the parser keeps the NormParkInfo element type.
 */
package com.cytavel.bike.business.normalpark.model.entity;

import java.util.ArrayList;

public class NormParkList extends ArrayList<NormParkInfo> {
}
