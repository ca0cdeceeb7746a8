// Stand-in for Minecraft 1.20.1's RenderSystem (nothing is rendered, so render state is not kept).
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() { }

    public static void disableBlend() { }
}
