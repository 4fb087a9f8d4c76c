/*
 * Declares a Serializable type with no fields or methods.
 */
package com.dalralia.chat.enity;

import java.io.Serializable;

public class ParticipantsData implements Serializable {
}
