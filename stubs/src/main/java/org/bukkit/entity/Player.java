// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {
   boolean hasPermission(String permission);

   void playSound(Entity entity, Sound sound, SoundCategory category, float volume, float pitch);
}
