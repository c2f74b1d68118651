/*
 * An ArrayList subtype holding NearParkInfo entries, with no members of its own.
 */
package com.cytavel.bike.business.nearpark.model.entity;

import java.util.ArrayList;

public class BikeParkList extends ArrayList<NearParkInfo> {
}
