// Stand-in for Minecraft 1.20.1: DamageSource, a named kind with its direct source, attacker and tags.
package net.minecraft;

import java.util.Set;

public class class_1282 {
    private final String name;
    private final class_1297 source;
    private final class_1297 attacker;
    private final Set<class_6862<class_1282>> tags;

    public class_1282(String name, class_1297 source, class_1297 attacker, Set<class_6862<class_1282>> tags) {
        this.name = name;
        this.source = source;
        this.attacker = attacker;
        this.tags = tags;
    }

    public String getName() { return name; }
    public class_1297 method_5529() { return attacker; }
    public class_1297 method_5526() { return source; }
    public boolean method_48789(class_6862<?> tag) { return tags.contains(tag); }
    /**
     * Decided by name here; Minecraft checks a damage type tag.
     */
    public boolean bypassesInvulnerability() { return name.equals("out_of_world"); }
}
