// Stand-in for the update API at api.spigotmc.org: serves ID=VERSION over HTTPS on 127.0.0.1:443.
package stub;

import com.sun.net.httpserver.*;
import java.io.File;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.*;
import javax.net.ssl.*;

public class UpdateApi {
   public static void main(String[] args) throws Exception {
      start(args);
   }

   public static HttpsServer start(String... versions) throws Exception {
      Map<String, String> bodies = new HashMap<>();
      for (String version : versions) {
         // "104775=2.0" answers "2.0" to the query resource=104775; text after a second "=" is
         // dropped.
         bodies.put("resource=" + version.split("=")[0], version.split("=")[1]);
      }
      File store = new File("target/api.p12");
      // Generated once and reused by later runs; the CN is the host name the plug-in calls.
      if (!store.exists()) {
         new ProcessBuilder("keytool", "-genkeypair", "-keyalg", "RSA", "-dname", "CN=api.spigotmc.org", "-keystore", store.getPath(), "-storepass", "changeit").inheritIO().start().waitFor();
      }
      char[] password = "changeit".toCharArray();
      KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
      keys.init(KeyStore.getInstance(store, password), password);
      SSLContext context = SSLContext.getInstance("TLS");
      context.init(keys.getKeyManagers(), null, null);
      HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
      server.setHttpsConfigurator(new HttpsConfigurator(context));
      server.createContext("/legacy/update.php", exchange -> {
         // Length 0 sends the body chunked, so its size need not be known first.
         exchange.sendResponseHeaders(200, 0);
         // The query must be exactly "resource=ID"; any other gets an empty body.
         exchange.getResponseBody().write(bodies.getOrDefault(exchange.getRequestURI().getQuery(), "").getBytes());
         exchange.close();
      });
      server.start();
      return server;
   }
}
