/*
 * Client-side setup that connects the mod's blocks, entities and menus to how they are drawn. It
 * sets the altar support block's render layer and registers a renderer factory for each of four
 * entity types. It binds two screen handler types to their screens and attaches a glow feature
 * layer to matching living-entity renderers. Every registration reads a static field on
 * HaloedBlueApple, so those fields need their values before onInitializeClient runs.
 */
package meltaria;

import meltaria.entity.DemonicFallenAngelRenderer;
import meltaria.entity.DivineAvatarProjectileRenderer;
import meltaria.entity.DivineAvatarRenderer;
import meltaria.entity.DivineGlowFeatureRenderer;
import meltaria.entity.DivineLaserBeamRenderer;
import meltaria.screen.DivineAnvilScreen;
import meltaria.screen.DivineEnchantmentTableScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.client.screenhandler.v1.ScreenRegistry;
import net.minecraft.class_1007;
import net.minecraft.class_1299;
import net.minecraft.class_1921;

@Environment(EnvType.CLIENT)
public class HaloedBlueAppleClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Make the altar support block use cutout rendering
        BlockRenderLayerMap.INSTANCE.putBlock(HaloedBlueApple.ALTAR_SUPPORT_BLOCK, class_1921.method_23581());

        // Register entity renderers
        EntityRendererRegistry.register(HaloedBlueApple.DEMONIC_FALLEN_ANGEL, DemonicFallenAngelRenderer::new);
        // Each factory is a constructor reference, which the registry calls to build the renderer
        // for that entity type.
        EntityRendererRegistry.register(HaloedBlueApple.DIVINE_AVATAR, DivineAvatarRenderer::new);
        EntityRendererRegistry.register(HaloedBlueApple.DIVINE_AVATAR_PROJECTILE, DivineAvatarProjectileRenderer::new);
        EntityRendererRegistry.register(HaloedBlueApple.DIVINE_LASER_BEAM_ENTITY, DivineLaserBeamRenderer::new);

        // Register Divine Anvil screen
        ScreenRegistry.register(HaloedBlueApple.DIVINE_ANVIL_SCREEN_HANDLER, DivineAnvilScreen::new);

        // Register Divine Enchantment Table screen
        ScreenRegistry.register(HaloedBlueApple.DIVINE_ENCHANTMENT_TABLE_SCREEN_HANDLER, DivineEnchantmentTableScreen::new);

        // Register Divine Glow feature renderer for player models
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((entityType, entityRenderer, registrationHelper, context) -> {
            // The callback runs for each living-entity renderer; the instanceof test narrows it to
            // one type-and-renderer pair and keeps the cast below from throwing.
            if (entityType == class_1299.field_6097 && entityRenderer instanceof class_1007) {
                registrationHelper.register(new DivineGlowFeatureRenderer((class_1007) entityRenderer));
            }
        });

    }
}
