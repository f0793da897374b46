// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
   // A missing or empty file is an empty configuration.
   public static YamlConfiguration loadConfiguration(File file) {
      YamlConfiguration config = new YamlConfiguration();
      if (file.exists()) {
         try (Reader reader = new FileReader(file)) {
            Map<String, Object> values = new Yaml().load(reader);
            if (values != null) {
               config.values.putAll(values);
            }
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
      return config;
   }
}
