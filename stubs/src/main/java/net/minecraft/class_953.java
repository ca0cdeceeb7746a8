// Stand-in for Minecraft 1.20.1: FlyingItemEntityRenderer, drawing the entity's item as one quad with the item's texture.
package net.minecraft;

public class class_953<T extends class_1297 & class_3856> extends class_897<T> {
    private static final class_2960 ITEM_ATLAS = new class_2960("textures/atlas/blocks.png");

    public class_953(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_2960 id = class_7923.field_41178.getId(entity.getStack().method_7909());
        // Minecraft renders the stack with its item renderer, but this stub draws a class_630
        // textured from textures/item/<path>.png.
        class_2960 texture = id == null ? ITEM_ATLAS : new class_2960(id.getNamespace(), "textures/item/" + id.getPath() + ".png");
        new class_630().render(matrices, vertexConsumers.getBuffer(class_1921.getEntityCutout(texture)), light, class_4608.field_21444, 1.0F, 1.0F, 1.0F, 1.0F);
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(T entity) { return ITEM_ATLAS; }
}
