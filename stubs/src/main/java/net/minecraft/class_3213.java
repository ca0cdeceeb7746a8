// Stand-in for Minecraft 1.20.1: ServerBossBar, shown to the players added to it.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
        super(name, color, style);
    }

    public void method_14088(class_3222 player) { players.add(player); }
    public void method_14089(class_3222 player) { players.remove(player); }
    /** The bar is drawn by clients only; visibility is not kept. */
    public void method_14091(boolean visible) { }
    public Set<class_3222> getPlayers() { return players; }
}
