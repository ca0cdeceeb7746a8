/*
 * Client-side feature layer that draws the player model a second time in a fixed render layer,
 * white at 0.85 alpha. It does so only for players whose access interface reports the divine glow.
 * Each null check returns early, so a missing buffer source, layer or buffer skips the glow
 * instead of failing.
 */
package meltaria.entity;

import meltaria.DivineGlowAccess;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_742;

@Environment(EnvType.CLIENT)
public class DivineGlowFeatureRenderer extends class_3887<class_742, class_591<class_742>> {

    public DivineGlowFeatureRenderer(class_3883<class_742, class_591<class_742>> context) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player,
                            float limbAngle, float limbDistance, float tickDelta, float customAngle,
                            float headYaw, float headPitch) {
        if (!(player instanceof DivineGlowAccess glowAccess) || !glowAccess.hasDivineGlow()) {
            return;
        }
        if (vertexConsumers == null) {
            return;
        }
        class_1921 renderLayer = class_1921.method_23591();
        if (renderLayer == null) {
            return;
        }
        class_4588 consumer = vertexConsumers.getBuffer(renderLayer);
        if (consumer == null) {
            return;
        }
        // Uses the incoming light and the default overlay; an RGB colour of 1, 1, 1 leaves the
        // layer's colours as they are, and 0.85 alpha blends it over the base model.
        this.method_17165().method_2828(matrices, consumer, light, class_4608.field_21444, 1.0f, 1.0f, 1.0f, 0.85f);
    }
}
