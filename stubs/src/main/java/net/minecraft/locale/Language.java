// Stand-in for Minecraft's Language: the en_us translations of the loaded mods.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> translations = new HashMap<>();

    public static Language m_128107_() { // getInstance
        return INSTANCE;
    }

    public String m_6834_(String key) { // getOrDefault: falls back to the key
        return translations.getOrDefault(key, key);
    }

    /** Host side: reads assets/<namespace>/lang/en_us.json from the class path, when there is one. */
    public void load(String namespace) {
        try (InputStream stream = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (stream != null) {
                translations.putAll(new Gson().fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() { }.getType()));
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
