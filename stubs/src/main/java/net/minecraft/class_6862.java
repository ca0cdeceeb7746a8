// Stand-in for Minecraft 1.20.1: TagKey, a named tag.
package net.minecraft;

public record class_6862<T>(class_2960 id) {
}
