/*
 * Concrete list of NearBikesInfo, keeping the element type reflectively visible.
 */
package com.cytavel.bike.business.nearbike.model.entity;

import java.util.ArrayList;

public class NearBikeList extends ArrayList<NearBikesInfo> {
}
