// Stand-in for Minecraft 1.20.1: FilledMapItem. A map is a stack holding the id of a MapState kept by the world.
package net.minecraft;

public class class_1806 extends class_1792 {
    public class_1806(class_1792.class_1793 settings) {
        super(settings);
    }

    public static class_1799 method_8005(class_1937 world, int x, int z, byte scale, boolean showIcons, boolean unlimitedTracking) {
        class_1799 map = new class_1799(class_1802.FILLED_MAP);
        int size = 128 << scale;
        map.getNbt().method_10569("map", world.putMapState(new class_22(Math.floorDiv(x + 64, size) * size + size / 2 - 64, Math.floorDiv(z + 64, size) * size + size / 2 - 64, scale)));
        return map;
    }

    public static class_22 getMapState(class_1799 map, class_1937 world) {
        return map.getNbt().method_10545("map") ? world.getMapState(map.getNbt().method_10550("map")) : null;
    }

    /** The terrain colours of the real game are not drawn; the map is marked as explored. */
    public static void method_8002(class_3218 world, class_1799 map) {
        class_22 state = getMapState(map, world);
        if (state != null) {
            state.filled = true;
        }
    }
}
