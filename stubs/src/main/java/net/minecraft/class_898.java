// Stand-in for Minecraft 1.20.1: EntityRenderDispatcher. Reloading builds every registered renderer and the player
// renderer, and fires Fabric's feature-renderer callback for each living one.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;

public class class_898 {
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    private class_1007 playerRenderer;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void reload() {
        class_5617.class_5618 context = new class_5617.class_5618();
        renderers.clear();
        EntityRendererRegistry.factories().forEach((type, factory) -> renderers.put(type, factory.create(context)));
        // Only the wide-arm player renderer is built, where Minecraft also builds a slim one and
        // picks by the player's skin model.
        playerRenderer = new class_1007(context, false);
        renderers.put(class_1299.field_6097, playerRenderer);
        renderers.forEach((type, renderer) -> {
            if (renderer instanceof class_922 living) {
                LivingEntityFeatureRendererRegistrationCallback.EVENT.listeners().forEach(listener ->
                        listener.registerRenderers((class_1299) type, living, living::addFeature, context));
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<T> getRenderer(T entity) {
        return (class_897<T>) (entity instanceof class_1657 ? playerRenderer : renderers.get(entity.getType()));
    }

    public <T extends class_1297> void render(T entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        getRenderer(entity).method_3936(entity, entity.method_36454(), tickDelta, matrices, vertexConsumers, light);
    }
}
