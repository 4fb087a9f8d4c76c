/*
 * Callback contract the adapter uses to report taps that select or delete a background item.
 */
package com.dalralia.call.widget.effects.virtualbg;

public interface ItemActionListener {

    void onItemDelete(int position, VirtualBgEffectItem item);

    void onItemSelect(int position, VirtualBgEffectItem item);

}
