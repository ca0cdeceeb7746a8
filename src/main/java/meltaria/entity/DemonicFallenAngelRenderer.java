/*
 * Client-side renderer that draws the fallen angel with the player-shaped model layer and a fixed
 * texture, casts a 0.5-radius shadow, and enlarges the model to 1.15 times its normal size before
 * each draw.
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
public class DemonicFallenAngelRenderer extends class_927<DemonicFallenAngelEntity, class_591<DemonicFallenAngelEntity>> {

    private static final class_2960 TEXTURE = new class_2960("haloed-blue-apple-55zkw2bc", "textures/entity/demonic_fallen_angel.png");

    public DemonicFallenAngelRenderer(class_5617.class_5618 context) {
        super(context, new class_591<>(context.method_32167(class_5602.field_27577), false), 0.5F);
    }

    @Override
    public class_2960 method_3931(DemonicFallenAngelEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void method_4042(DemonicFallenAngelEntity entity, class_4587 matrices, float amount) {
        // Scaling in this hook changes only the drawn model, not the entity's hitbox.
        matrices.method_22905(1.15F, 1.15F, 1.15F);
    }
}
