// Stand-in for the Bukkit API: the base class of a plug-in, set up and enabled by the server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin implements Plugin {
   private Server server;
   private PluginDescriptionFile description;
   private File dataFolder;
   private FileConfiguration config;
   private boolean enabled;

   public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
      this.server = server;
      this.description = description;
      this.dataFolder = dataFolder;
   }

   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
      if (enabled) {
         onEnable();
      } else {
         onDisable();
      }
   }

   public void onEnable() {
   }

   public void onDisable() {
   }

   public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
      return false;
   }

   public final boolean isEnabled() {
      return enabled;
   }

   public final Server getServer() {
      return server;
   }

   public final PluginDescriptionFile getDescription() {
      return description;
   }

   public final File getDataFolder() {
      return dataFolder;
   }

   public Logger getLogger() {
      return Logger.getLogger(description.getName());
   }

   public FileConfiguration getConfig() {
      if (config == null) {
         reloadConfig();
      }
      return config;
   }

   public void reloadConfig() {
      config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
   }

   public void saveConfig() {
      try {
         getConfig().save(new File(dataFolder, "config.yml"));
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   public void saveDefaultConfig() {
      File file = new File(dataFolder, "config.yml");
      if (!file.exists()) {
         try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }
}
