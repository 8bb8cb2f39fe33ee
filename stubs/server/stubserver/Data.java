package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the MobileFirst server: its data, the JSON files of stubs/server/data (or of the
 * folder named by the system property stubserver.data), read once at start and kept in memory by
 * file name without ".json". Adapters read and change the trees in place; nothing is written back.
 */
public final class Data {
    private static final Map<String, JsonElement> files = new ConcurrentHashMap<>();

    static synchronized void load() throws IOException {
        if (!files.isEmpty()) return;
        File dir = new File(System.getProperty("stubserver.data", "stubs/server/data"));
        File[] list = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (list == null) throw new IOException("No data folder " + dir.getAbsolutePath());
        for (File f : list) {
            files.put(f.getName().replace(".json", ""),
                    JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
        }
    }

    /** The tree of data/&lt;name&gt;.json; null when there is no such file. */
    public static JsonElement get(String name) {
        return files.get(name);
    }

    /** data/mfp.json: the server's own settings. */
    static JsonObject config() {
        return get("mfp").getAsJsonObject();
    }
}
