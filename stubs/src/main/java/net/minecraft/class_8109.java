// Stand-in for Minecraft 1.20.1: DamageSources.
package net.minecraft;

import java.util.Set;

public class class_8109 {
    private static class_1282 of(String name, class_1297 source, class_1297 attacker) {
        // No tags here, where Minecraft tags explosion, thrown and magic damage; only onFire gets
        // one.
        return new class_1282(name, source, attacker, Set.of());
    }

    public class_1282 method_48831() { return of("magic", null, null); }
    public class_1282 method_48829() { return of("out_of_world", null, null); }
    public class_1282 method_48812(class_1309 mob) { return of("mob_attack", mob, mob); }
    public class_1282 method_48802(class_1657 player) { return of("player_attack", player, player); }
    public class_1282 method_48811(class_1297 projectile, class_1297 owner) { return of("thrown", projectile, owner); }
    public class_1282 explosion(class_1927 explosion) { return of("explosion", explosion.entity(), explosion.getCausingEntity()); }
    public class_1282 thorns(class_1297 attacker) { return of("thorns", attacker, attacker); }
    public class_1282 generic() { return of("generic", null, null); }
    public class_1282 onFire() { return new class_1282("on_fire", null, null, Set.of(class_8103.field_42246)); }
}
