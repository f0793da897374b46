// Stand-in for the Bukkit API.
package org.bukkit;

public enum Sound {
   ENTITY_SKELETON_SHOOT, UI_BUTTON_CLICK
}
