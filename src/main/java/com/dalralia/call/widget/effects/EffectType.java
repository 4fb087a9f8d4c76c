/*
 * String constants naming each effect screen or effect kind; EffectSettingActivity compares its
 * "effect" intent extra against them.
 */
package com.dalralia.call.widget.effects;

public @interface EffectType {

    String TYPE_VIRTUAL_BG_BEAUTY = "effect_virtual_bg&beauty";

    String TYPE_VIRTUAL_BACKGROUND = "effect_virtual_background";
    String TYPE_BEAUTY = "effect_beauty";
    String TYPE_FILTER = "effect_filter";

    String TYPE_DARK_SCENE = "effect_dark_scene";


}
