// Stand-in for the Bukkit server: runs the plug-in on typed lines.
package stub;

import java.io.*;
import java.lang.reflect.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

public class Console implements Server, PluginManager, BukkitScheduler, CommandSender {
   private final List<Listener> listeners = new ArrayList<>();
   private final Map<String, Player> players = new HashMap<>();

   // The argument is the folder that holds plugins/.
   public static void main(String[] args) throws Exception {
      new Console().run(new File(args[0]), System.in);
      System.exit(0);
   }

   public void run(File root, InputStream in) throws Exception {
      Bukkit.setServer(this);
      PluginDescriptionFile description = new PluginDescriptionFile(Console.class.getResourceAsStream("/plugin.yml"));
      JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
      plugin.enable(this, description, new File(root, "plugins/" + description.getName()));
      callEvent(new PluginEnableEvent(plugin));
      for (Scanner lines = new Scanner(in); lines.hasNextLine();) {
         String[] words = lines.nextLine().split(" ");
         switch (words[0]) {
            case "join" -> {
               players.put(words[1], new OnlinePlayer(words[1], List.of(words).subList(2, words.length)));
               callEvent(new PlayerJoinEvent(players.get(words[1])));
            }
            case "held" -> callEvent(new PlayerItemHeldEvent(players.get(words[1])));
            case "swap" -> callEvent(new PlayerSwapHandItemsEvent(players.get(words[1])));
            default -> {
               // Exact, case-sensitive match with no aliases; Bukkit matches case-insensitively
               // and honours aliases.
               if (description.getCommands().containsKey(words[0])) {
                  // The return value is ignored; on false Bukkit would send the command's usage.
                  plugin.onCommand(this, new Command(words[0]) {}, words[0], Arrays.copyOfRange(words, 1, words.length));
               } else {
                  System.out.println("Unknown command: " + words[0]);
               }
            }
         }
      }
      plugin.onDisable();
   }

   // What a handler throws is reported, and the server goes on.
   public void callEvent(Object event) throws IllegalAccessException {
      for (Listener listener : listeners) {
         for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
               try {
                  method.invoke(listener, event);
               } catch (InvocationTargetException e) {
                  System.out.println("Could not pass event " + event.getClass().getSimpleName() + " to " + method.getName() + ": " + e.getCause());
               }
            }
         }
      }
   }

   public void registerEvents(Listener listener, Plugin plugin) {
      // The plugin is ignored; Bukkit ties the listener to it.
      listeners.add(listener);
   }

   public BukkitTask runTask(Plugin plugin, Runnable task) {
      // Runs at once on the calling thread; Bukkit runs it on the next server tick.
      task.run();
      return null;
   }

   public PluginManager getPluginManager() {
      return this;
   }

   public BukkitScheduler getScheduler() {
      return this;
   }

   public Collection<Player> getOnlinePlayers() {
      return players.values();
   }

   public void sendMessage(String message) {
      System.out.println(message);
   }

   record OnlinePlayer(String name, List<String> permissions) implements Player {
      public void sendMessage(String message) {
         System.out.println(name + ": " + message);
      }

      public boolean hasPermission(String permission) {
         return permissions.contains(permission);
      }

      public void playSound(Entity entity, Sound sound, SoundCategory category, float volume, float pitch) {
         System.out.println(name + " hears " + sound + " on " + category + ", volume " + volume + ", pitch " + pitch);
      }
   }
}
