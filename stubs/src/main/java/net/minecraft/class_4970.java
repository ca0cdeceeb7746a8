// Stand-in for Minecraft 1.20.1: AbstractBlock, with its settings and block state base.
package net.minecraft;

import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected class_4970(class_2251 settings) {
    }

    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (this instanceof class_2343 && state.method_26204() != newState.method_26204()) {
            world.removeBlockEntity(pos);
        }
    }

    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    public class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) { return null; }

    /** Hardness, light and opacity serve mining, lighting and rendering, which the stand-in leaves out: they are taken, not kept. */
    public static class class_2251 {
        public static class_2251 create() { return new class_2251(); }
        public static class_2251 method_9630(class_4970 block) { return new class_2251(); }
        public class_2251 method_9629(float hardness, float resistance) { return this; }
        public class_2251 method_9632(float strength) { return this; }
        public class_2251 method_9631(ToIntFunction<class_2680> luminance) { return this; }
        public class_2251 method_29292() { return this; }
        public class_2251 method_22488() { return this; }
    }

    public abstract static class class_4971 {
        private final class_2248 block;

        protected class_4971(class_2248 block) {
            this.block = block;
        }

        public class_2248 method_26204() { return block; }
        public boolean method_27852(class_2248 block) { return this.block == block; }
        /**
         * Only this air block counts as air, where Minecraft also counts cave air and void air.
         */
        public boolean method_26215() { return block == class_2246.AIR; }
        /**
         * Every state gives the stone sound group here, where Minecraft gives the one set in the
         * block's settings.
         */
        public class_2498 method_26231() { return class_2498.STONE; }
        public class_3908 method_26196(class_1937 world, class_2338 pos) { return block.method_17454((class_2680) this, world, pos); }
    }
}
