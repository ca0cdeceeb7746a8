/*
 * Makes a block whose use opens a divine anvil screen. The client branch of method_9534 returns at
 * once; on the server it hands the player the factory from method_17454, which pairs a new
 * DivineAnvilScreenHandler, tied through method_17392 to this world and position, with TITLE.
 */
package meltaria.block;

import meltaria.screen.DivineAnvilScreenHandler;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_3914;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_747;

public class DivineAnvilBlock extends class_2248 {

    /**
     * One title component built once and reused by every factory this block returns.
     */
    private static final class_2561 TITLE = class_2561.method_43471("block.haloed-blue-apple-55zkw2bc.divine_anvil");

    public DivineAnvilBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The client only reports success. The screen is opened by the server branch below.
        if (world.field_9236) {
            return class_1269.field_5812;
        }

        // Server side only: the player receives the factory that method_26196 yields for this
        // state and position.
        player.method_17355(state.method_26196(world, pos));
        return class_1269.field_21466;
    }

    /**
     * The handler is built inside the lambda from the syncId and inventory passed to it, not when
     * this factory is built.
     */
    @Override
    public class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) {
        // The handler's canUse checks this world and position for the Divine Anvil block.
        return new class_747(
            (syncId, inventory, player) -> new DivineAnvilScreenHandler(
                syncId,
                inventory,
                class_3914.method_17392(world, pos)
            ),
            TITLE
        );
    }
}
