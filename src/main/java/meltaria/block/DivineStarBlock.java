/*
 * Block whose random display tick now and then spawns a small burst of slowly rising particles
 * around itself.
 */
package meltaria.block;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class DivineStarBlock extends class_2248 {

    public DivineStarBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        // method_43057 yields a float in [0, 1), so only about 30% of calls spawn anything.
        if (random.method_43057() > 0.7f) {

            double centerX = pos.method_10263() + 0.5;
            double centerY = pos.method_10264() + 0.5;
            double centerZ = pos.method_10260() + 0.5;

            int count = 4;

            for (int i = 0; i < count; i++) {

                // Offsets span [-0.6, 0.6) on x and z and [-0.5, 0.5) on y around the center, so
                // particles can land up to 0.1 outside the block horizontally.
                double xOffset = (random.method_43058() - 0.5) * 1.2;
                double yOffset = (random.method_43058() - 0.5) * 1.0;
                double zOffset = (random.method_43058() - 0.5) * 1.2;

                double velocityX = 0.0D;
                // All four particles get the same slight upward drift and no sideways motion.
                double velocityY = 0.02D;
                double velocityZ = 0.0D;

                world.method_8406(
                        class_2398.field_11215,
                        centerX + xOffset,
                        centerY + yOffset,
                        centerZ + zOffset,
                        velocityX,
                        velocityY,
                        velocityZ
                );
            }
        }
    }
}
