// Stand-in for Minecraft 1.20.1's RenderSystem: the blend state, as a flag a run can read.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static boolean blend;

    private RenderSystem() { }

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static boolean isBlendEnabled() { return blend; }
}
