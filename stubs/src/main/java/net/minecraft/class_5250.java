// Stand-in for Minecraft 1.20.1: MutableText, a literal or translatable text with formatting.
package net.minecraft;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class class_5250 implements class_2561 {
    private static final Map<String, JsonObject> LANGUAGES = new HashMap<>();
    private final String content;
    private final boolean translatable;
    private final List<class_124> formatting = new ArrayList<>();

    class_5250(String content, boolean translatable) {
        this.content = content;
        this.translatable = translatable;
    }

    public class_5250 method_27692(class_124 format) {
        formatting.add(format);
        return this;
    }

    public class_5250 method_27695(class_124... formats) {
        formatting.addAll(Arrays.asList(formats));
        return this;
    }

    @Override
    public String getString() {
        if (!translatable) {
            return content;
        }
        String[] parts = content.split("\\.");
        // Minecraft merges every loaded language file, but this stub reads one namespace's en_us
        // file, named by the key's second dot-part when it has three or more parts, else
        // minecraft's.
        JsonObject language = LANGUAGES.computeIfAbsent(parts.length > 2 ? parts[1] : "minecraft", class_5250::load);
        return language.has(content) ? language.get(content).getAsString() : content;
    }

    private static JsonObject load(String namespace) {
        try (InputStream in = class_5250.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    @Override public String toString() { return getString(); }
}
