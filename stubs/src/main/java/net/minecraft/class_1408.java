// Stand-in for Minecraft 1.20.1: EntityNavigation. No pathfinding: it records where the mob was sent.
package net.minecraft;

public class class_1408 {
    protected final class_1308 mob;
    private class_243 destination;
    private double speed;

    public class_1408(class_1308 mob, class_1937 world) {
        this.mob = mob;
    }

    public boolean method_6335(class_1297 entity, double speed) {
        return method_6337(entity.method_23317(), entity.method_23318(), entity.method_23321(), speed);
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        this.destination = new class_243(x, y, z);
        this.speed = speed;
        // This is always true here, while Minecraft returns false when it finds no path.
        return true;
    }

    public void method_6340() { destination = null; }
    public boolean method_6357() { return destination == null; }
    public class_243 getDestination() { return destination; }
    public double getSpeed() { return speed; }
}
