// Stand-in for the Bukkit API: flat keys only.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
   final Map<String, Object> values = new LinkedHashMap<>();

   public Object get(String path) {
      return values.get(path);
   }

   public void set(String path, Object value) {
      values.put(path, value);
   }

   public boolean isSet(String path) {
      return values.containsKey(path);
   }

   public String getString(String path) {
      // Casts, so a non-string value throws; Bukkit returns its toString().
      return (String) values.get(path);
   }

   public boolean getBoolean(String path, boolean def) {
      return values.get(path) instanceof Boolean value ? value : def;
   }

   // A default is kept as a value, so it is saved.
   public void addDefault(String path, Object value) {
      values.putIfAbsent(path, value);
   }

   public YamlConfigurationOptions options() {
      return new YamlConfigurationOptions();
   }

   public void save(File file) throws IOException {
      file.getAbsoluteFile().getParentFile().mkdirs();
      Files.writeString(file.toPath(), new Yaml().dump(values));
   }
}
