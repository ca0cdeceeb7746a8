// Stand-in for Minecraft 1.20.1: TrackedData, one registered data-tracker entry.
package net.minecraft;

public final class class_2940<T> {
    private final int id;
    private final class_2941<T> handler;

    class_2940(int id, class_2941<T> handler) {
        this.id = id;
        this.handler = handler;
    }

    public int id() { return id; }
    public class_2941<T> handler() { return handler; }
}
