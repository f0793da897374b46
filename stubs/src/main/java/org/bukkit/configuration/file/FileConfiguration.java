// Stand-in for the Bukkit API: flat keys only, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
   final Map<String, Object> values = new LinkedHashMap<>();
   private final Map<String, Object> defaults = new LinkedHashMap<>();
   private final YamlConfigurationOptions options = new YamlConfigurationOptions();

   public Object get(String path) {
      return values.getOrDefault(path, defaults.get(path));
   }

   public void set(String path, Object value) {
      values.put(path, value);
   }

   public boolean isSet(String path) {
      return values.containsKey(path);
   }

   public String getString(String path) {
      Object value = get(path);
      return value == null ? null : value.toString();
   }

   public boolean getBoolean(String path, boolean def) {
      return get(path) instanceof Boolean value ? value : def;
   }

   public void addDefault(String path, Object value) {
      defaults.put(path, value);
   }

   public YamlConfigurationOptions options() {
      return options;
   }

   public void save(File file) throws IOException {
      Map<String, Object> out = new LinkedHashMap<>(options.copyDefaults ? defaults : Map.of());
      out.putAll(values);
      DumperOptions dumper = new DumperOptions();
      dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
      String header = options.header == null ? "" : options.header.replaceAll("(?m)^", "# ") + "\n";
      file.getAbsoluteFile().getParentFile().mkdirs();
      Files.writeString(file.toPath(), header + new Yaml(dumper).dump(out));
   }
}
