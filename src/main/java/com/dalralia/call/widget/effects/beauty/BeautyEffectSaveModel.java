/*
 * Serializable snapshot of effect state: the selected type key, the set of types chosen, and each
 * type's last level.
 */
package com.dalralia.call.widget.effects.beauty;

import android.util.ArrayMap;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class BeautyEffectSaveModel implements Serializable {
    public String effectType;
    public Set<String> effectiveEffectTypes = new HashSet<>();
    public ArrayMap<String, Integer> effectLevelMap = new ArrayMap<>();
}
