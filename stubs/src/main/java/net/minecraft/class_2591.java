// Stand-in for Minecraft 1.20.1: BlockEntityType. Block entities are created through their block (class_2343), so the
// type only identifies them.
package net.minecraft;

public class class_2591<T extends class_2586> {
    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }

    public static final class class_2592<T extends class_2586> {
        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>();
        }

        /** The data-fixer type argument of the real game is not modelled; callers pass null. */
        public class_2591<T> method_11034(Object type) {
            return new class_2591<>();
        }
    }
}
