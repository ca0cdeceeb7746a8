// Stand-in for Minecraft 1.20.1: RenderLayer, named by its kind and texture.
package net.minecraft;

public record class_1921(String name, class_2960 texture) {
    private static final class_1921 CUTOUT = new class_1921("cutout", null);
    private static final class_1921 ENTITY_GLINT = new class_1921("entity_glint", new class_2960("textures/misc/enchanted_glint_entity.png"));

    public static class_1921 method_23581() { return CUTOUT; }
    public static class_1921 method_23591() { return ENTITY_GLINT; }
    public static class_1921 method_23592(class_2960 texture, boolean translucent) { return new class_1921(translucent ? "beacon_beam_translucent" : "beacon_beam", texture); }
    /**
     * Each call builds a new record; the game hands back a cached layer.
     */
    public static class_1921 getEntityCutout(class_2960 texture) { return new class_1921("entity_cutout", texture); }
}
