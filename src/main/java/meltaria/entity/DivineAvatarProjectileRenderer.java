/*
 * Client-side renderer that draws the projectile as its item sprite through the standard
 * flying-item renderer, adding nothing of its own.
 */
package meltaria.entity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5617;
import net.minecraft.class_953;

@Environment(EnvType.CLIENT)
public class DivineAvatarProjectileRenderer extends class_953<DivineAvatarProjectileEntity> {

    public DivineAvatarProjectileRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
