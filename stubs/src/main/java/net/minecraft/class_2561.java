// Stand-in for Minecraft 1.20.1: Text. Translatable keys resolve from assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft;

public interface class_2561 {
    String getString();

    static class_5250 method_43470(String literal) {
        return new class_5250(literal, false);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }
}
