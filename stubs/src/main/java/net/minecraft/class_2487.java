// Stand-in for Minecraft 1.20.1: NbtCompound, a map of named values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 implements class_2520 {
    /**
     * Values are plain Java objects, not NBT elements, so numbers keep their boxed type and
     * toString does not print SNBT.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean method_10545(String key) { return values.containsKey(key); }

    public class_2520 method_10566(String key, class_2520 element) { return (class_2520) values.put(key, element); }
    public void method_10556(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public void method_10548(String key, float value) { values.put(key, value); }
    public void method_10549(String key, double value) { values.put(key, value); }
    public void method_10569(String key, int value) { values.put(key, value); }
    public void method_10582(String key, String value) { values.put(key, value); }
    /**
     * Stores the UUID object itself, where the game writes a four-int array; method_25926 gives
     * null for a missing key here, where the game throws.
     */
    public void method_25927(String key, UUID value) { values.put(key, value); }

    public class_2487 method_10562(String key) { return values.get(key) instanceof class_2487 c ? c : new class_2487(); }
    public boolean method_10577(String key) { return number(key).byteValue() != 0; }
    public float method_10583(String key) { return number(key).floatValue(); }
    public double method_10574(String key) { return number(key).doubleValue(); }
    public int method_10550(String key) { return number(key).intValue(); }
    public String method_10558(String key) { return values.get(key) instanceof String s ? s : ""; }
    public UUID method_25926(String key) { return (UUID) values.get(key); }

    public class_2487 copy() {
        class_2487 copy = new class_2487();
        values.forEach((key, value) -> copy.values.put(key, value instanceof class_2487 c ? c.copy() : value));
        return copy;
    }

    private Number number(String key) {
        return values.get(key) instanceof Number n ? n : 0;
    }

    @Override public String toString() { return values.toString(); }
}
