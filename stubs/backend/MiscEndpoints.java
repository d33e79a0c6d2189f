// Stand-in backend files for DownLoadManager: GET /files/<name> serves a generated file of the listed
// size (resumable with a Range header); any other name under /files/ is 404.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public class MiscEndpoints {
    public static final String FILES = "/files/";
    /** file name -> size in bytes */
    static final Map<String, Integer> SIZES = Map.of("game_res.zip", 200 * 1024);

    /** The file's bytes: byte i is i % 251. */
    public static byte[] content(String name) {
        byte[] bytes = new byte[SIZES.get(name)];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i % 251);
        }
        return bytes;
    }

    /** Answers a GET under /files/; false for any other path. */
    static boolean serveFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.startsWith(FILES)) {
            return false;
        }
        String name = path.substring(FILES.length());
        if (!SIZES.containsKey(name)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return true;
        }
        byte[] bytes = content(name);
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("[^0-9]", ""));
        if (from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        ex.sendResponseHeaders(from > 0 ? 206 : 200, bytes.length - from);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes, from, bytes.length - from);
        }
        return true;
    }
}
