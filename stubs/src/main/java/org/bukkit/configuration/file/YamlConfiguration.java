// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
   // A missing or unreadable file gives an empty configuration, as on a real server.
   public static YamlConfiguration loadConfiguration(File file) {
      YamlConfiguration config = new YamlConfiguration();
      try (Reader reader = new FileReader(file)) {
         Map<String, Object> values = new Yaml().load(reader);
         if (values != null) {
            config.values.putAll(values);
         }
      } catch (IOException e) {
         if (file.exists()) {
            e.printStackTrace();
         }
      }
      return config;
   }
}
