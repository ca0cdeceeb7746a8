// Stand-in for Minecraft 1.20.1: MobEntity, a living entity driven by goal and target selectors.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    public final class_1355 field_6201 = new class_1355();
    public final class_1355 field_6185 = new class_1355();
    public class_1335 field_6207;
    public int field_6194;
    private final class_1333 lookControl;
    private final class_1408 navigation;
    private class_1309 target;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        field_6207 = new class_1335(this);
        lookControl = new class_1333(this);
        navigation = method_5965(world);
        if (world != null && !world.field_9236) {
            method_5959();
        }
    }

    public static class_5132.class_5133 createMobAttributes() {
        return createLivingAttributes().add(class_5134.field_23717);
    }

    protected void method_5959() { }
    protected class_1408 method_5965(class_1937 world) { return new class_1409(this, world); }

    /**
     * Only the two selectors tick here; Minecraft also ticks navigation and the move, look and
     * jump controls.
     */
    @Override
    protected void tickNewAi() {
        field_6185.tick();
        field_6201.tick();
    }

    public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 target) { this.target = target; }
    public class_1408 method_5942() { return navigation; }
    public class_1333 method_5988() { return lookControl; }

    public boolean method_5974(double distanceSquared) { return true; }
    public boolean method_5947() { return false; }
    protected class_3414 method_5994() { return null; }
    public void method_7217(boolean baby) { }
    /** Mobs pick up no items in the stand-in. */
    public void method_5952(boolean canPickUpLoot) { }
    /** Mobs drop no equipment in the stand-in, so drop chances are not kept. */
    public void method_5946(class_1304 slot, float chance) { }
}
