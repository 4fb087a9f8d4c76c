package com.valvirex.android.rest.model;

import java.io.Serializable;

/**
 * A record of the service that is known by a numeric id. It is Serializable because the records
 * are parcelled through Java serialization.
 */
public interface Resource extends Serializable {

    long getId();
}
