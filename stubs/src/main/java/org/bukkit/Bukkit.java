// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
   private static Server server;

   public static void setServer(Server server) {
      Bukkit.server = server;
   }

   public static Server getServer() {
      return server;
   }

   public static BukkitScheduler getScheduler() {
      return server.getScheduler();
   }

   public static String getName() {
      return "Stand-in";
   }

   public static String getVersion() {
      return "stub";
   }

   /**
    * Always false here; Bukkit returns the server's online-mode setting.
    */
   public static boolean getOnlineMode() {
      return false;
   }
}
