// Stand-in for Minecraft 1.20.1: TrackedDataHandler, the value kind of a tracked entry.
package net.minecraft;

public interface class_2941<T> {
}
