// Stand-in for the Bukkit API.
package org.bukkit;

public enum Sound {
   BLOCK_NOTE_BLOCK_HAT, ENTITY_ITEM_PICKUP, ENTITY_SKELETON_SHOOT, UI_BUTTON_CLICK
}
