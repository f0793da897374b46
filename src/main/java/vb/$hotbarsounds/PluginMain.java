/*
 * Plays a configured sound to a player whenever they change hotbar slot or swap hands, reading the
 * sound name, category, volume and pitch from the plugin config on every event. On enable it
 * registers itself as listener, stores the static instance that every static helper reads, and
 * copies bundled resource files and the default config into the data folder. On each
 * PluginEnableEvent it fills missing config keys with defaults and clamps pitch into 0 to 2. The
 * hotbarsounds command either reloads the config or prints the current sound and a version fetched
 * from the Spigot update endpoint, which is also checked when a player joins.
 */
package vb.$hotbarsounds;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import org.bstats.bukkit.Metrics;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginMain extends JavaPlugin implements Listener {
   /**
    * Set in onEnable; before that getInstance returns null, so no static helper here may run
    * earlier.
    */
   private static PluginMain instance;

   public void onEnable() {
      // Must precede createResourceFile, which calls getInstance().getDataFolder() and would throw
      // a NullPointerException otherwise.
      instance = this;
      this.getServer().getPluginManager().registerEvents(this, this);
      createResourceFile("channels.txt");
      // Writes config.yml only when absent, so existing edits survive restarts.
      this.saveDefaultConfig();
      createResourceFile("sounds.txt");
   }

   public void onDisable() {
   }

   public boolean onCommand(CommandSender commandSender, Command command, String label, String[] commandArgs) {
      if (command.getName().equalsIgnoreCase("hotbarsounds")) {
         try {
            StringBuilder message;
            // A bare command passes null, which checkEquals treats as unequal; "/hotbarsounds
            // reload" runs only this block, while "/hotbarsounds" or "/hotbarsounds Reload"
            // (case-sensitive) runs only the info block below.
            if (checkEquals(commandArgs.length > 0 ? commandArgs[0] : null, "reload")) {
               getInstance().reloadConfig();
               commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&l"));
               commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&l[ HOTBAR SOUNDS ]"));
               commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e Configuration file reloaded"));
               commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&l"));
            }

            if (!checkEquals(commandArgs.length > 0 ? commandArgs[0] : null, "reload")) {
               commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&l"));
               commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&l[ HOTBAR SOUNDS ]"));
               commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6ᴘʟᴜɢɪɴ ʙʏ ᴊᴀɴᴇ ᴅᴏᴇ"));
               commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&l"));
               message = new StringBuilder(ChatColor.translateAlternateColorCodes('&', "&LCurrent sound: "));
               commandSender.sendMessage(message.append(String.valueOf(getInstance().getConfig().get("sound"))).toString());
               // Falls back to the plugin's own version when the request fails or returns nothing.
               message = new StringBuilder(ChatColor.translateAlternateColorCodes('&', "&LVersion: ")).append(getSpigotVersion("104775"));
               commandSender.sendMessage(message.toString());
               commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&l"));
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         // Both branches return true, so Bukkit never prints the command's usage text.
         return true;
      } else {
         return true;
      }
   }

   public static void procedure(String _type, List _params) throws Exception {
   }

   public static Object function(String _type, List _params) throws Exception {
      return null;
   }

   /**
    * Lists come back as the same instance; arrays, including primitive ones, are boxed element by
    * element through reflection, so int[]{1,2} becomes [1, 2]; collections and iterators are
    * drained into a new ArrayList; any other object becomes a one-element list. A null argument
    * reaches obj.getClass() and throws.
    */
   public static List createList(Object obj) {
      if (obj instanceof List) {
         return (List)obj;
      } else {
         List list = new ArrayList();
         if (obj.getClass().isArray()) {
            int len = Array.getLength(obj);

            for(int i = 0; i < len; ++i) {
               list.add(Array.get(obj, i));
            }

            return list;
         } else {
            if (obj instanceof Collection) {
               list.addAll((Collection)obj);
            } else if (obj instanceof Iterator) {
               ((Iterator)obj).forEachRemaining(list::add);
            } else {
               list.add(obj);
            }

            return list;
         }
      }
   }

   // Copies a bundled resource into the data folder unless it is already there.
   public static void createResourceFile(String path) {
      Path jarFolder = getInstance().getDataFolder().toPath();
      Path output = jarFolder.resolve(path);
      // An existing file is never overwritten, so user edits are kept.
      if (Files.notExists(output)) {
         try (InputStream in = PluginMain.class.getResourceAsStream("/" + path)) {
            // The data folder may not exist on first run; createDirectories does nothing when it
            // already does.
            Files.createDirectories(output.getParent());
            Files.copy(in, output);
         } catch (IOException e) {
            e.printStackTrace();
         }

      }
   }

   public static PluginMain getInstance() {
      return instance;
   }

   @EventHandler(priority = EventPriority.NORMAL)
   public void onPluginEnable(PluginEnableEvent event) throws Exception {
      // bStats plugin id goes in place of 0
      new Metrics(getInstance(), 0);
      // Each missing key is set and saved on its own; the defaults are ENTITY_SKELETON_SHOOT,
      // BLOCKS, volume 1.0 and pitch 2.0.
      if (getInstance().getConfig().get("sound") == null) {
         getInstance().getConfig().set("sound", "ENTITY_SKELETON_SHOOT");
         getInstance().saveConfig();
      }

      if (getInstance().getConfig().get("channel") == null) {
         getInstance().getConfig().set("channel", String.valueOf(SoundCategory.BLOCKS));
         getInstance().saveConfig();
      }

      if (getInstance().getConfig().get("volume") == null) {
         getInstance().getConfig().set("volume", 1.0D);
         getInstance().saveConfig();
      }

      if (getInstance().getConfig().get("pitch") == null) {
         getInstance().getConfig().set("pitch", 2.0D);
         getInstance().saveConfig();
      }

      // Clamps pitch into 0 to 2: 3.5 is saved as 2.0 and -1 as 0.0. A non-numeric pitch fails the
      // Number cast.
      if (getInstance().getConfig().get("pitch") != null) {
         if (((Number)getInstance().getConfig().get("pitch")).doubleValue() < 0.0D) {
            getInstance().getConfig().set("pitch", 0.0D);
            getInstance().saveConfig();
         }

         if (((Number)getInstance().getConfig().get("pitch")).doubleValue() > 2.0D) {
            getInstance().getConfig().set("pitch", 2.0D);
            getInstance().saveConfig();
         }
      }

   }

   @EventHandler(priority = EventPriority.NORMAL)
   public void onPlayerJoin(PlayerJoinEvent event) throws Exception {
      // The update request runs first, so it is made on every join, before the permission check.
      if (hasSpigotUpdate("104775") && event.getPlayer().hasPermission("hotbarsounds.update")) {
         event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&l[ HOTBAR SOUNDS ]"));
         event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&e Update available!  https://www.spigotmc.org/resources/hotbar-sounds.104775/"));
      }

   }

   @EventHandler(priority = EventPriority.NORMAL)
   public void onItemHeld(PlayerItemHeldEvent event) throws Exception {
      // Sound.valueOf and SoundCategory.valueOf need exact enum constant names; an unknown name
      // throws IllegalArgumentException and no sound plays. Volume and pitch are narrowed to
      // float.
      event.getPlayer().playSound(event.getPlayer(), Sound.valueOf(String.valueOf(getInstance().getConfig().get("sound"))), SoundCategory.valueOf(String.valueOf(getInstance().getConfig().get("channel"))), ((Number)getInstance().getConfig().get("volume")).floatValue(), ((Number)getInstance().getConfig().get("pitch")).floatValue());
   }

   @EventHandler(priority = EventPriority.NORMAL)
   public void onSwapHandItems(PlayerSwapHandItemsEvent event) throws Exception {
      // Same lookup as the hotbar handler, run for the off-hand swap key; neither event is
      // cancelled.
      event.getPlayer().playSound(event.getPlayer(), Sound.valueOf(String.valueOf(getInstance().getConfig().get("sound"))), SoundCategory.valueOf(String.valueOf(getInstance().getConfig().get("channel"))), ((Number)getInstance().getConfig().get("volume")).floatValue(), ((Number)getInstance().getConfig().get("pitch")).floatValue());
   }

   public static String getSpigotVersion(String resourceId) {
      String pluginVersion = getInstance().getDescription().getVersion();

      try (InputStream inputStream = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + resourceId).openStream();
           Scanner scanner = new Scanner(inputStream)) {
         // Only the first whitespace-delimited token of the response is taken as the published
         // version.
         if (scanner.hasNext()) {
            pluginVersion = String.valueOf(scanner.next());
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

      return pluginVersion;
   }

   public static boolean hasSpigotUpdate(String resourceId) {
      boolean hasUpdate = false;

      try (InputStream inputStream = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + resourceId).openStream();
           Scanner scanner = new Scanner(inputStream)) {
         if (scanner.hasNext()) {
            // Any case-insensitive difference counts as an update, so local "1.2" against remote
            // "1.1" also returns true.
            hasUpdate = !getInstance().getDescription().getVersion().equalsIgnoreCase(scanner.next());
         }
      } catch (IOException e) {
         e.printStackTrace();
         // A failed request reports no update rather than propagating the error.
         hasUpdate = false;
      }

      return hasUpdate;
   }

   public static boolean checkEquals(Object o1, Object o2) {
      if (o1 != null && o2 != null) {
         // Numbers compare by double value, so Integer 2 equals Double 2.0; other types use
         // equals, and a null on either side, even both, gives false.
         return o1 instanceof Number && o2 instanceof Number ? ((Number)o1).doubleValue() == ((Number)o2).doubleValue() : o1.equals(o2);
      } else {
         return false;
      }
   }
}
