/*
 * Client-side renderer for the divine avatar, using the player-shaped model layer, a fixed texture
 * and a 1.0-radius shadow.
 */
package meltaria.entity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public class DivineAvatarRenderer extends class_927<DivineAvatarEntity, class_591<DivineAvatarEntity>> {

    private static final class_2960 TEXTURE = new class_2960("haloed-blue-apple-55zkw2bc", "textures/entity/divine_avatar.png");

    public DivineAvatarRenderer(class_5617.class_5618 context) {
        super(context, new class_591<>(context.method_32167(class_5602.field_27577), false), 1.0F);
    }

    @Override
    public class_2960 method_3931(DivineAvatarEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void method_4042(DivineAvatarEntity entity, class_4587 matrices, float amount) {
        // A tenfold uniform scale draws the model ten times the size of a player model; the shadow
        // radius stays 1.0 and the hitbox is untouched.
        matrices.method_22905(10.0f, 10.0f, 10.0f);
    }
}
