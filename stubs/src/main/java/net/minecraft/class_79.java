// Stand-in for Minecraft 1.20.1: LootPoolEntry.
package net.minecraft;

public abstract class class_79 {
    /**
     * The real entries have no createStack; they expand into loot choices.
     */
    public abstract class_1799 createStack();

    public abstract static class class_80 {
        public abstract class_79 build();
    }
}
