// Stand-in for Minecraft 1.20.1: ProjectileEntity, with an owner, aiming and hit handling.
package net.minecraft;

public abstract class class_1676 extends class_1297 {
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public class_1297 method_24921() { return owner; }
    public void setOwner(class_1297 owner) { this.owner = owner; }

    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        double x = -Math.sin(Math.toRadians(yaw)) * Math.cos(Math.toRadians(pitch));
        double y = -Math.sin(Math.toRadians(pitch + roll));
        double z = Math.cos(Math.toRadians(yaw)) * Math.cos(Math.toRadians(pitch));
        class_243 spread = new class_243(field_5974.nextGaussian(), field_5974.nextGaussian(), field_5974.nextGaussian()).method_1021(0.0075 * divergence);
        // All of the shooter's velocity is added here, whereas Minecraft drops its vertical part
        // while the shooter is on the ground.
        method_18799(new class_243(x, y, z).method_1029().method_1019(spread).method_1021(speed).method_1019(shooter.method_18798()));
    }

    /**
     * Block hits do nothing here, while Minecraft passes them to onBlockHit.
     */
    protected void method_7488(class_239 hitResult) {
        if (hitResult instanceof class_3966 entityHit) {
            method_7454(entityHit);
        }
    }

    protected void method_7454(class_3966 entityHitResult) { }

    /** The first thing along this tick's path: a living entity other than the owner, or a solid block. */
    protected class_239 findHit() {
        class_243 start = method_19538();
        class_243 step = method_18798();
        int samples = (int) Math.ceil(step.method_1033() / 0.25) + 1;
        for (int i = 0; i <= samples; i++) {
            class_243 point = start.method_1019(step.method_1021((double) i / samples));
            for (class_1309 living : method_37908().method_8390(class_1309.class, new class_238(point, point).method_1014(1.0), e -> e != owner && e.method_5805() && !e.method_7325())) {
                if (living.method_5829().method_1014(0.3).contains(point)) {
                    return new class_3966(living);
                }
            }
            class_2338 pos = class_2338.ofFloored(point.field_1352, point.field_1351, point.field_1350);
            if (!method_37908().method_8320(pos).method_26215()) {
                return new class_3965(point, pos);
            }
        }
        return null;
    }
}
