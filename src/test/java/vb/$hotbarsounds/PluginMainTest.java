/*
 * Runs the plug-in through the stub Console: each test writes config.yml into a fresh server
 * folder, feeds it typed lines (joins, held and swap events, commands) and checks the printed
 * output or the files left behind. A local HTTPS server, started once for the class, serves
 * version 2.0 for resource 104775; updateNotice stops it and starts one serving 1.0. The helpers
 * test calls PluginMain's static methods directly.
 */
package vb.$hotbarsounds;

import static org.junit.jupiter.api.Assertions.*;
import static vb.$hotbarsounds.PluginMain.*;

import com.sun.net.httpserver.HttpsServer;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.junit.jupiter.api.*;
import org.yaml.snakeyaml.Yaml;
import stub.UpdateApi;

class PluginMainTest {
   static HttpsServer api;
   Path config;
   String changed;

   // Before the JVM's first HTTPS call, which reads its trust store.
   @BeforeAll
   static void serveAnotherVersion() throws Exception {
      api = UpdateApi.start("104775=2.0");
   }

   // What the stand-in server prints for these lines.
   String run(String settings, String lines) throws Exception {
      // A new folder per call under target, which must already exist, so runs never share files.
      Path root = Files.createTempDirectory(Path.of("target"), "server");
      config = Files.createDirectories(root.resolve("plugins/hotbarsounds")).resolve("config.yml");
      Files.writeString(config, settings);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      System.setOut(new PrintStream(out, true));
      new stub.Console().run(root.toFile(), new BufferedInputStream(new ByteArrayInputStream(lines.getBytes())) {
         // config.yml changes on disk after enable, if asked.
         public int read(byte[] bytes, int off, int len) throws IOException {
            if (changed != null) {
               Files.writeString(config, changed);
            }
            return super.read(bytes, off, len);
         }
      });
      return out.toString();
   }

   @Test
   void enableFillsInAndClampsSettings() throws Exception {
      run("pitch: 3.5", "");
      assertEquals(Set.of("config.yml", "channels.txt", "sounds.txt"), Set.of(config.getParent().toFile().list()));
      // Pitch 3.5 is written back as 2.0, and the missing keys get their defaults.
      assertEquals(Map.of("sound", "ENTITY_SKELETON_SHOOT", "channel", "BLOCKS", "volume", 1.0, "pitch", 2.0), new Yaml().load(Files.readString(config)));
      run("pitch: -1", "");
      // Pitch -1 is raised to 0.0.
      assertTrue(Files.readString(config).contains("pitch: 0.0"));
   }

   @Test
   void commandAndReload() throws Exception {
      changed = "sound: UI_BUTTON_CLICK";
      // The first hotbarsounds answers from the config loaded at enable, although the file has
      // already changed; only reload picks up the new sound.
      String out = run("", "hotbarsounds\nhotbarsounds reload\nhotbarsounds\nhotbarsounds RELOAD");
      assertTrue(out.matches("(?s).*: ENTITY_SKELETON_SHOOT.*reloaded.*: UI_BUTTON_CLICK.*: UI_BUTTON_CLICK.*"), out);
      // Two pieces mean one "reloaded", so uppercase RELOAD does not print it.
      assertEquals(2, out.split("reloaded").length);
   }

   @Test
   void heldAndSwapPlayTheSound() throws Exception {
      String out = run("sound: UI_BUTTON_CLICK\nchannel: MASTER\nvolume: 0.5\npitch: 1.5", "join alice\nheld alice 3\nswap alice");
      // Three pieces mean the line appears twice: once for held, once for swap.
      assertEquals(3, out.split("alice hears UI_BUTTON_CLICK on MASTER, volume 0.5, pitch 1.5").length, out);
   }

   @Test
   void updateNotice() throws Exception {
      String out = run("", "join alice hotbarsounds.update\njoin bob\nhotbarsounds");
      // bob lacks hotbarsounds.update, so nothing addressed to him may appear.
      assertTrue(out.contains("Update available!") && out.contains("Version: 2.0") && !out.contains("bob:"), out);
      // With the server stopped, the next run's update check fails, and alice must get no message
      // from it.
      api.stop(0);
      out = run("", "join alice hotbarsounds.update\nhotbarsounds");
      UpdateApi.start("104775=1.0");
      out += run("", "join alice hotbarsounds.update");
      assertTrue(!out.contains("alice:") && out.contains("Version: 1.0"), out);
   }

   @Test
   void helpers() {
      var list = List.of(1, 2);
      var iterator = list.iterator();
      // 1 and 1.0 count as equal; null on either side does not.
      assertTrue(checkEquals(1, 1.0D) && !checkEquals(null, "a") && !checkEquals("a", null) && !checkEquals("a", "b"));
      assertEquals(List.of(list, list, list, List.of("x")), List.of(createList(new int[] {1, 2}), createList(new ArrayDeque<>(list)), createList(iterator), createList("x")));
      // createList consumes the iterator and hands back a List argument itself.
      assertTrue(!iterator.hasNext() && createList(list) == list);
   }
}
