// Stand-in for Minecraft 1.20.1: ServerChunkManager. It records the block positions marked for resending.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_3215 {
    public final Set<class_2338> updated = new HashSet<>();

    public void method_14128(class_2338 pos) { updated.add(pos); }
}
