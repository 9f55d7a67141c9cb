// Stand-in for Minecraft's Language: English translations read from every assets/*/lang/en_us.json on the
// class path.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import standin.ClassPathScan;

public class Language {
    private static Map<String, String> table;

    private static synchronized Map<String, String> table() {
        if (table == null) {
            Map<String, String> t = new HashMap<>();
            for (String path : ClassPathScan.resources(p -> p.matches("assets/[^/]+/lang/en_us\\.json"))) {
                try {
                    Enumeration<URL> urls = Language.class.getClassLoader().getResources(path);
                    while (urls.hasMoreElements()) {
                        try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                            JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                            o.entrySet().forEach(e -> t.put(e.getKey(), e.getValue().getAsString()));
                        }
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("bad language file " + path, e);
                }
            }
            table = t;
        }
        return table;
    }

    public static boolean has(String key) {
        return table().containsKey(key);
    }

    public static String getOrDefault(String key) {
        return table().getOrDefault(key, key);
    }
}
