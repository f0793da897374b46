// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;

public class JavaPlugin implements Plugin {
   private Server server;
   private PluginDescriptionFile description;
   private File dataFolder;
   private FileConfiguration config;
   private boolean enabled;

   /**
    * Not Bukkit API: sets the fields the loader would, then calls onEnable.
    */
   public void enable(Server server, PluginDescriptionFile description, File dataFolder) {
      this.server = server;
      this.description = description;
      this.dataFolder = dataFolder;
      enabled = true;
      onEnable();
   }

   public void onEnable() {
   }

   public void onDisable() {
   }

   public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
      return false;
   }

   public boolean isEnabled() {
      return enabled;
   }

   public Server getServer() {
      return server;
   }

   public PluginDescriptionFile getDescription() {
      return description;
   }

   public File getDataFolder() {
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
      // Unlike Bukkit, the jar's config.yml is not set as defaults.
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
      try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
         if (!file.exists()) {
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
}
