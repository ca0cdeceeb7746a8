// Stand-in for Minecraft 1.20.1: LivingEntityRenderer: scale hook, model with the entity's texture, then the features.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected final M model;
    protected final List<class_3887<T, M>> features = new ArrayList<>();

    public class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    @Override
    public M getModel() { return model; }

    public boolean addFeature(class_3887<T, M> feature) { return features.add(feature); }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        method_4042(entity, matrices, tickDelta);
        // Unlike Minecraft, no body-yaw rotation or model posing comes first and the overlay is
        // fixed, so hurt entities never flash red.
        model.method_2828(matrices, vertexConsumers.getBuffer(class_1921.getEntityCutout(method_3931(entity))), light, class_4608.field_21444, 1.0F, 1.0F, 1.0F, 1.0F);
        for (class_3887<T, M> feature : features) {
            feature.method_4199(matrices, vertexConsumers, light, entity, 0.0F, 0.0F, tickDelta, entity.field_6012 + tickDelta, 0.0F, 0.0F);
        }
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    protected void method_4042(T entity, class_4587 matrices, float amount) {
    }
}
