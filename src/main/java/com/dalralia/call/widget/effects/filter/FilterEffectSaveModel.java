/*
 * Serializable record of the selected filter type, its level, and a level for each filter type.
 */
package com.dalralia.call.widget.effects.filter;

import android.util.ArrayMap;

import java.io.Serializable;

public class FilterEffectSaveModel implements Serializable {
    public String effectType;
    public int effectLevel;
    public ArrayMap<String, Integer> effectLevelMap = new ArrayMap<>();
}
