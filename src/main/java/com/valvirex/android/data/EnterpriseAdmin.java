package com.valvirex.android.data;

import java.io.Serializable;

/**
 * The admin part of the enterprise address book. It travels inside EnterpriseContactRestModel,
 * which is parcelled through Java serialization, so it must be Serializable.
 */
public class EnterpriseAdmin implements Serializable {
}
