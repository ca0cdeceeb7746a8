// Stand-in for Minecraft 1.20.1: PlayerEntity, with abilities, inventory, experience levels and the attack and use flows.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
    static {
        class_5132.DEFAULTS.put(class_1299.field_6097, createLivingAttributes().method_26868(class_5134.field_23721, 1.0)
                .method_26868(class_5134.field_23719, 0.1).add(class_5134.field_23723).build());
    }

    public record Message(class_2561 text, boolean overlay) { }

    private final class_1656 abilities = new class_1656();
    private final class_1661 inventory = new class_1661(this);
    private final String name;
    public final List<Message> messages = new ArrayList<>();
    public class_1703 field_7512;
    public int field_7520;

    protected class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        class_2487 saved = nbt.method_10562("abilities");
        abilities.field_7478 = saved.method_10577("mayfly");
        abilities.field_7479 = saved.method_10577("flying");
        abilities.field_7477 = saved.method_10577("instabuild");
        abilities.field_7480 = saved.method_10577("invulnerable");
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        class_2487 saved = new class_2487();
        saved.method_10556("mayfly", abilities.field_7478);
        saved.method_10556("flying", abilities.field_7479);
        saved.method_10556("instabuild", abilities.field_7477);
        saved.method_10556("invulnerable", abilities.field_7480);
        nbt.method_10566("abilities", saved);
    }

    @Override
    protected void method_5693() {
        super.method_5693();
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    @Override
    public float getEyeHeight() { return 1.62F; }

    @Override
    public class_2561 method_5476() { return class_2561.method_43470(name); }

    public String getName() { return name; }
    public class_1656 method_31549() { return abilities; }
    public class_1661 method_31548() { return inventory; }

    @Override
    public class_1799 getEquippedStack(class_1304 slot) { return inventory.method_5438(class_1661.indexOf(slot, inventory.selectedSlot)); }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) { inventory.method_5447(class_1661.indexOf(slot, inventory.selectedSlot), stack); }

    @Override
    public boolean isInvulnerableTo(class_1282 source) {
        return super.isInvulnerableTo(source) || abilities.field_7480 && !source.bypassesInvulnerability();
    }

    public void method_7316(int levels) {
        field_7520 = Math.max(0, field_7520 + levels);
    }

    public void method_7355() { }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(new Message(message, overlay));
    }

    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); }

    /**
     * Here the field is left null, whereas Minecraft falls back to the player's own inventory
     * screen handler.
     */
    public void method_7346() {
        if (field_7512 != null) {
            field_7512.method_7595(this);
        }
        field_7512 = null;
    }

    /**
     * Here retainOwnership is ignored and the item gets no throw velocity, while Minecraft throws
     * it along the player's look and records the thrower when asked.
     */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) {
            return null;
        }
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        item.method_6982(40);
        method_37908().method_8649(item);
        return item;
    }

    /** The host's use flow: the held item's use, whose returned stack replaces the held one. */
    public class_1269 useItem(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        class_1271<class_1799> result = stack.method_7909().method_7836(method_37908(), this, hand);
        if (result.getValue() != stack) {
            setStackInHand(hand, result.getValue());
        }
        return result.getResult();
    }

    /** The host's block-use flow: the block's onUse with the held item. */
    public class_1269 useBlock(class_2338 pos, class_1268 hand) {
        class_2680 state = method_37908().method_8320(pos);
        return state.method_26204().method_9534(state, method_37908(), pos, this, hand, new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5), pos));
    }

    /** The plain attack: attack damage plus the main-hand enchantment bonus; thorns and the item's postHit follow a landed hit. */
    public void attack(class_1297 target) {
        class_1799 weapon = method_6047();
        float damage = (float) method_26825(class_5134.field_23721);
        if (target instanceof class_1309 living) {
            damage += class_1890.method_8218(weapon, living.method_6046());
        }
        boolean hit = target.method_5643(method_48923().method_48802(this), damage);
        if (hit && target instanceof class_1309 living) {
            class_1890.method_8210(living, this);
            if (!weapon.method_7960()) {
                weapon.method_7909().method_7873(weapon, living, this);
            }
        }
    }
}
