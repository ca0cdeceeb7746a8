// Stand-in for Minecraft 1.20.1: ParticleTypes (the particles the mod spawns, identified by their field names).
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11205 = of("field_11205");
    public static final class_2394 field_11207 = of("field_11207");
    public static final class_2394 field_11215 = of("field_11215");
    public static final class_2394 field_11221 = of("field_11221");
    public static final class_2394 field_11227 = of("field_11227");
    public static final class_2394 field_11236 = of("field_11236");
    public static final class_2394 field_11239 = of("field_11239");
    public static final class_2394 field_11240 = of("field_11240");
    public static final class_2394 field_11248 = of("field_11248");
    public static final class_2394 field_11251 = of("field_11251");
    public static final class_2394 field_22246 = of("field_22246");
    public static final class_2394 field_23190 = of("field_23190");
    public static final class_2394 field_28479 = of("field_28479");
    public static final class_2394 field_29644 = of("field_29644");

    private class_2398() { }

    private record Type(String name) implements class_2394 { }

    /**
     * Each particle is only a record of its field name, not a particle type registered under an
     * id.
     */
    private static class_2394 of(String name) {
        return new Type(name);
    }
}
