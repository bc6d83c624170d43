/* Stands in for the kindergarten's school server. The app reaches it as its HTTP proxy
 * (http.proxyHost/http.proxyPort), whatever host its URLs name. Each `index.php` call is answered
 * by the handler registered for its `m` parameter, from the Store; uploaded files are kept and
 * served back under /uploads/, where the files of data/uploads/ (the seeded rows' pictures and
 * video) are served too. */
package schoolserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolServer {

  /** One server call: reads the request, reads and changes the store, returns the JSON answer. */
  public interface Call {
    Object handle(Request request, Store store) throws Exception;
  }

  public final Store store;
  private final Map<String, Call> calls = new HashMap<>();
  private final Map<String, byte[]> uploads = new HashMap<>();
  private HttpServer http;
  private int port;

  public SchoolServer(File dataDir) throws IOException {
    store = Store.load(dataDir);
    for (File file : new File(dataDir, "uploads").listFiles()) {
      uploads.put(file.getName(), Files.readAllBytes(file.toPath()));
    }
    FoundationCalls.register(this);
    AccountCalls.register(this);
    AlbumCalls.register(this);
    CircleCalls.register(this);
    AttendanceCalls.register(this);
    MailCalls.register(this);
    ChatCalls.register(this);
    NoticeCalls.register(this);
    VideoCalls.register(this);
    StartCalls.register(this);
  }

  public void on(String method, Call call) {
    calls.put(method, call);
  }

  public Call call(String method) {
    return calls.get(method);
  }

  /** Starts on a free port of the loopback address and points the JVM's HTTP proxy at it. */
  public SchoolServer start() throws IOException {
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    http.createContext("/", this::serve);
    http.start();
    port = http.getAddress().getPort();
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(port));
    return this;
  }

  /** Keeps an uploaded file and returns the URL it is served back at. */
  public String keep(String fileName, byte[] data) {
    String name = uploads.size() + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
    uploads.put(name, data);
    return "http://127.0.0.1:" + port + "/uploads/" + name;
  }

  private void serve(HttpExchange exchange) throws IOException {
    try {
      String path = exchange.getRequestURI().getPath();
      if (path.startsWith("/uploads/")) {
        byte[] data = uploads.get(path.substring("/uploads/".length()));
        send(exchange, data == null ? 404 : 200, data == null ? new byte[0] : data,
            "application/octet-stream");
        return;
      }
      Request request = Request.read(exchange);
      Call call = calls.get(request.param("m"));
      if (call == null) {
        send(exchange, 404, ("no call " + request.param("m")).getBytes(StandardCharsets.UTF_8));
        return;
      }
      Object answer;
      synchronized (store) {
        request.server = this;
        answer = call.handle(request, store);
      }
      String body = answer instanceof String ? (String) answer : new Gson().toJson(answer);
      send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
    } catch (Exception e) {
      e.printStackTrace();
      send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
    }
  }

  private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
    send(exchange, status, body, "application/json; charset=utf-8");
  }

  private static void send(HttpExchange exchange, int status, byte[] body, String type)
      throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  /** A call's parameters: query string, form fields and multipart fields; uploaded files. */
  public static class Request {
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, String> fileNames = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    SchoolServer server;

    public String param(String name) {
      return params.get(name);
    }

    /** Keeps the uploaded file of the field and returns its URL, or null when none was sent. */
    public String keepFile(String field) {
      byte[] data = files.get(field);
      return data == null ? null : server.keep(fileNames.get(field), data);
    }

    /** Keeps every uploaded file of a repeated field (e.g. images[]) and returns their URLs. */
    public List<String> keepFiles(String field) {
      List<String> urls = new ArrayList<>();
      for (String key = field; files.containsKey(key); key = field + "#" + urls.size()) {
        urls.add(keepFile(key));
      }
      return urls;
    }

    static Request read(HttpExchange exchange) throws IOException {
      Request r = new Request();
      parseForm(exchange.getRequestURI().getRawQuery(), r.params);
      byte[] body = readAll(exchange.getRequestBody());
      String type = exchange.getRequestHeaders().getFirst("Content-Type");
      if (type != null && type.startsWith("multipart/form-data")) {
        Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), r);
      } else if (body.length > 0) {
        parseForm(new String(body, StandardCharsets.UTF_8), r.params);
      }
      return r;
    }

    static void parseForm(String form, Map<String, String> into) throws IOException {
      if (form == null || form.isEmpty()) {
        return;
      }
      for (String pair : form.split("&")) {
        int eq = pair.indexOf('=');
        String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
        into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    }
  }

  static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0; ) {
      out.write(buf, 0, n);
    }
    return out.toByteArray();
  }
}
