// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

/**
 * Both options are ignored.
 */
public class YamlConfigurationOptions {
   public YamlConfigurationOptions header(String header) {
      return this;
   }

   public YamlConfigurationOptions copyDefaults(boolean copyDefaults) {
      return this;
   }
}
