/* Part of the school-server stand-in: reads the multipart/form-data bodies of the app's uploads. */
package schoolserver;

import java.nio.charset.StandardCharsets;

/** Reads a multipart/form-data body into the request's fields and files. */
final class Multipart {

  static void parse(byte[] body, String boundary, SchoolServer.Request into) {
    byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
    int start = indexOf(body, delimiter, 0);
    while (start >= 0) {
      int headersStart = start + delimiter.length + 2;
      int next = indexOf(body, delimiter, headersStart);
      if (next < 0) {
        break;
      }
      int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
      if (headersEnd < 0 || headersEnd > next) {
        break;
      }
      String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
      int dataStart = headersEnd + 4;
      byte[] data = new byte[Math.max(0, next - 2 - dataStart)];
      System.arraycopy(body, dataStart, data, 0, data.length);
      String name = attribute(headers, "name");
      String fileName = attribute(headers, "filename");
      if (fileName != null) {
        String key = name;
        for (int n = 1; into.files.containsKey(key); n++) {
          key = name + "#" + n; // a repeated field (images[]) keeps every file: images[], images[]#1, …
        }
        into.files.put(key, data);
        into.fileNames.put(key, fileName);
      } else if (name != null) {
        into.params.put(name, new String(data, StandardCharsets.UTF_8));
      }
      start = next;
    }
  }

  private static String attribute(String headers, String key) {
    int at = headers.indexOf(" " + key + "=\"");
    if (at < 0) {
      at = headers.indexOf(";" + key + "=\"");
    }
    if (at < 0) {
      return null;
    }
    int from = at + key.length() + 3;
    return headers.substring(from, headers.indexOf('"', from));
  }

  private static int indexOf(byte[] data, byte[] part, int from) {
    outer:
    for (int i = from; i <= data.length - part.length; i++) {
      for (int j = 0; j < part.length; j++) {
        if (data[i + j] != part[j]) {
          continue outer;
        }
      }
      return i;
    }
    return -1;
  }
}
