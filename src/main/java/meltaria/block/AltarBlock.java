/*
 * Runs an altar block that turns an accepted held item into a timed ritual, with a floating
 * display item, per-tick effects and a reward. Using an accepted item on an altar with the support
 * block beneath it starts a 600-tick ritual on the AltarBlockEntity. The ritual records a type
 * string, a tag, kill counters and the display item's UUID, then consumes the item. The server
 * ticker advances the block entity each tick, moves the display item, draws particles and plays
 * sounds and type-specific effects, and calls completeRitual once tickRitual reports completion.
 * All ritual state lives in the block entity; this class reads and writes it through getters and
 * setters and dispatches on the type string.
 */
package meltaria.block;

import meltaria.HaloedBlueApple;
import meltaria.entity.DemonicFallenAngelEntity;
import meltaria.entity.DivineAvatarEntity;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

public class AltarBlock extends class_2237 implements class_2343 {

    /**
     * Players within this distance of the altar centre are changed by the default (revival)
     * completion; radiusSquared there is 32 * 32 = 1024.
     */
    private static final int REVIVE_RADIUS_BLOCKS = 32;
    /**
     * Length in ticks of every ritual started from method_9534; kill rituals may be extended
     * afterwards by completeRitual.
     */
    private static final int RITUAL_DURATION_TICKS = 600;
    /**
     * Number of tagged angels summoned at the start of the apple ritual, and the kills it needs
     * before it can finish.
     */
    private static final int APPLE_RITUAL_KILL_TARGET = 10;
    private static final int APPLE_SUMMON_RADIUS_BLOCKS = 10;
    /**
     * Half-size of the box around the altar block in which tagged angels are counted as still
     * alive when the population is topped up.
     */
    private static final int APPLE_RITUAL_KILL_RADIUS_BLOCKS = 32;
    /**
     * Angels summoned and kills needed for the sacred sword ritual, twice the apple ritual's.
     */
    private static final int SACRED_SWORD_RITUAL_KILL_TARGET = 20;
    /**
     * Power passed to method_8537 when the avatar ritual finishes and the altar is destroyed.
     */
    private static final int AVATAR_RITUAL_EXPLOSION_POWER = 72;
    private static final int AVATAR_RITUAL_RADIUS_BLOCKS = 32;

    public AltarBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    /**
     * True only when the block directly below the altar (method_10074 of its position) matches
     * HaloedBlueApple.ALTAR_SUPPORT_BLOCK; checked before any ritual starts.
     */
    private boolean isValidSupportBlock(class_1937 world, class_2338 altarPos) {
        return world.method_8320(altarPos.method_10074())
                .method_27852(HaloedBlueApple.ALTAR_SUPPORT_BLOCK);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Each altar position gets its own AltarBlockEntity, which holds all ritual state read by
        // the ticker and method_9534.
        return new AltarBlockEntity(pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state,
            class_2591<T> type) {
        // When field_9236 is set no ticker is returned, so ritual timing, effects and completion
        // only run where the world also passes the class_3218 check below.
        if (world.field_9236) {
            return null;
        }
        return (tickWorld, tickPos, tickState, blockEntity) -> {
            if (blockEntity instanceof AltarBlockEntity altar && tickWorld instanceof class_3218 serverWorld) {
                // tickRitual runs before the effects, so they read the already advanced tick
                // count; its result is held so completeRitual runs only after this tick's effects.
                boolean completed = altar.tickRitual();
                // Effects run only while the block entity still reports an active ritual after
                // ticking.
                if (altar.isRitualActive()) {
                    updateRitualItemPosition(serverWorld, tickPos, altar);
                    spawnRitualParticles(serverWorld, tickPos, altar, altar.getRitualTicks(),
                            altar.getRitualTotalTicks());
                    playRitualSounds(serverWorld, tickPos, altar.getRitualTicks());
                    // Only the two kill rituals and the avatar ritual have per-tick logic;
                    // revival, anvil and enchantment-table rituals just wait out their timer.
                    if ("apple".equals(altar.getRitualType())) {
                        checkAppleRitualProgress(serverWorld, tickPos, altar);
                    } else if ("sacred_sword".equals(altar.getRitualType())) {
                        checkSacredSwordRitualProgress(serverWorld, tickPos, altar);
                    } else if ("avatar_summon".equals(altar.getRitualType())) {
                        updateAvatarSummonRitual(serverWorld, tickPos, altar);
                    }
                }
                // completeRitual may restart the timer for unfinished kill rituals, so completion
                // does not always end the ritual.
                if (completed) {
                    completeRitual(serverWorld, tickPos, altar);
                }
            }
        };
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
            class_1268 hand, class_3965 hit) {
        class_1799 stack = player.method_5998(hand);
        boolean isTotem = stack.method_31574(class_1802.field_8288);
        boolean isEnchantedApple = stack.method_31574(class_1802.field_8367);
        boolean isNetheriteSword = stack.method_31574(class_1802.field_22022);
        boolean isVanillaAnvil = stack.method_31574(class_1802.field_8782);
        boolean isVanillaEnchantingTable = stack.method_31574(class_1802.field_8657);
        boolean isHaloedApple = stack.method_31574(HaloedBlueApple.HALOED_BLUE_APPLE_ITEM);
        boolean isCreativeHaloedApple = stack.method_31574(HaloedBlueApple.CREATIVE_HALOED_BLUE_APPLE_ITEM);

        // This check runs before any world check, so an item outside the accepted set returns
        // field_5811 at once.
        if (!isTotem && !isEnchantedApple && !isNetheriteSword && !isVanillaAnvil && !isVanillaEnchantingTable && !isHaloedApple
                && !isCreativeHaloedApple) {
            return class_1269.field_5811;
        }

        // Only the class_3218 side changes altar state; when field_9236 is set, accepted items
        // return field_5812 without touching the altar.
        if (!world.field_9236 && world instanceof class_3218 serverWorld) {
            class_2586 blockEntity = world.method_8321(pos);
            if (!(blockEntity instanceof AltarBlockEntity altar)) {
                return class_1269.field_5811;
            }
            // A second use during an active ritual is accepted without restarting it or consuming
            // the item.
            if (altar.isRitualActive()) {
                return class_1269.field_5812;
            }
            // Without the support block the player gets a message through method_7353 and a sound
            // plays, but no ritual starts and nothing is consumed.
            if (!isValidSupportBlock(world, pos)) {
                player.method_7353(class_2561.method_43470("The altar needs a Divine Altar Support Block directly beneath it."), true);

                serverWorld.method_43128(null, pos.method_10263() + 0.5,
                        pos.method_10264() + 0.8, pos.method_10260() + 0.5,
                        class_3417.field_19344, class_3419.field_15245, 0.7f, 0.8f);
                return class_1269.field_5812;
            }

            // A Creative Haloed Blue Apple passes without starting or changing a ritual. Every
            // branch below resets type, tag and kill fields left by the previous ritual.
            if (isCreativeHaloedApple) {
                return class_1269.field_5811;
            }
            // The timer is started before the branch, so every ritual started here begins at 600
            // ticks.
            altar.startRitual(RITUAL_DURATION_TICKS);
            if (isTotem) {
                altar.setRitualType("revival");
                altar.setRitualTag("");
                altar.setRitualKillTarget(0);
                altar.setRitualKillCount(0);
                altar.setRitualItemUuid(spawnRitualItem(serverWorld, pos, class_1802.field_8288));
            } else if (isEnchantedApple) {
                altar.setRitualType("apple");
                // A fresh random tag per ritual lets ensureAppleRitualPopulation count only the
                // angels summoned for this altar's current ritual, not those left from earlier
                // rituals or other altars.
                altar.setRitualTag("apple_ritual_" + UUID.randomUUID());
                altar.setRitualKillTarget(APPLE_RITUAL_KILL_TARGET);
                altar.setRitualKillCount(0);
                altar.setRitualItemUuid(spawnRitualItem(serverWorld, pos, class_1802.field_8367));
                // Summons the whole kill target at once; later replacements come only from
                // ensureAppleRitualPopulation.
                summonDemonicFallenAngels(serverWorld, pos, altar.getRitualTag(), APPLE_RITUAL_KILL_TARGET);
            } else if (isNetheriteSword) {
                altar.setRitualType("sacred_sword");
                altar.setRitualTag("sacred_sword_ritual_" + UUID.randomUUID());
                altar.setRitualKillTarget(SACRED_SWORD_RITUAL_KILL_TARGET);
                altar.setRitualKillCount(0);
                altar.setRitualItemUuid(spawnRitualItem(serverWorld, pos, class_1802.field_22022));
                summonDemonicFallenAngels(serverWorld, pos, altar.getRitualTag(), SACRED_SWORD_RITUAL_KILL_TARGET);
            } else if (isVanillaAnvil) {
                altar.setRitualType("divine_anvil");
                altar.setRitualTag("");
                altar.setRitualKillTarget(0);
                altar.setRitualKillCount(0);
                altar.setRitualItemUuid(spawnRitualItem(serverWorld, pos, class_1802.field_8782));
            } else if (isVanillaEnchantingTable) {
                altar.setRitualType("divine_enchantment_table");
                altar.setRitualTag("");
                altar.setRitualKillTarget(0);
                altar.setRitualKillCount(0);
                altar.setRitualItemUuid(spawnRitualItem(serverWorld, pos, class_1802.field_8657));
            } else if (isHaloedApple) {
                altar.setRitualType("avatar_summon");
                altar.setRitualTag("avatar_ritual_" + UUID.randomUUID());
                altar.setRitualKillTarget(0);
                altar.setRitualKillCount(0);
                // Only the avatar branch resets the message stage; the other branches leave it as
                // it was.
                altar.setRitualMessageStage(0);
                altar.setRitualItemUuid(spawnRitualItem(serverWorld, pos, HaloedBlueApple.HALOED_BLUE_APPLE_ITEM));
            }

            // The item is consumed only when the player's method_31549().field_7477 is false, and
            // only after the ritual state is fully set.
            if (!player.method_31549().field_7477) {
                stack.method_7934(1);
            }

            serverWorld.method_43128(null, pos.method_10263() + 0.5,
                    pos.method_10264() + 0.8, pos.method_10260() + 0.5,
                    class_3417.field_14703, class_3419.field_15245, 0.9f, 1.2f);
        }

        return class_1269.field_5812;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Runs only when the block itself changes, not on a state change of the same block, so the
        // floating display item is removed when the altar is replaced but survives state updates.
        if (state.method_26204() != newState.method_26204() && !world.field_9236 && world instanceof class_3218 serverWorld) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof AltarBlockEntity altar) {
                removeRitualItem(serverWorld, altar);
            }
        }
        // super is called last, so the cleanup above reads the block entity first.
        super.method_9536(state, world, pos, newState, moved);
    }

    /**
     * Spawns the display item at the block centre, 1.15 above the altar, with zero velocity, and
     * returns its UUID; the caller stores it so updateRitualItemPosition and removeRitualItem can
     * find the entity again through method_14190.
     */
    private UUID spawnRitualItem(class_3218 world, class_2338 pos, class_1799 displayStack) {
        class_1542 entity = new class_1542(world, pos.method_10263() + 0.5,
                pos.method_10264() + 1.15, pos.method_10260() + 0.5, displayStack);
        entity.method_5875(true);
        entity.method_18800(0.0, 0.0, 0.0);
        // The display item gets method_6982(32767) and method_5875(true), unlike the reward item
        // in spawnRitualReward, which uses method_5875(false).
        entity.method_6982(32767);
        entity.method_5684(true);
        entity.method_5834(true);
        world.method_8649(entity);
        return entity.method_5667();
    }

    /**
     * Overload that wraps the item in a new class_1799 before spawning it.
     */
    private UUID spawnRitualItem(class_3218 world, class_2338 pos, class_1792 ritualItem) {
        return spawnRitualItem(world, pos, new class_1799(ritualItem));
    }

    /**
     * The stored UUID is cleared even when the entity can no longer be found, so a later call does
     * nothing and the next ritual starts without a stale reference.
     */
    private void removeRitualItem(class_3218 world, AltarBlockEntity altar) {
        UUID uuid = altar.getRitualItemUuid();
        if (uuid != null) {
            if (world.method_14190(uuid) instanceof class_1542 itemEntity) {
                itemEntity.method_31472();
            }
            altar.clearRitualItem();
        }
    }

    /**
     * Called on the tick tickRitual reports completion. Kill rituals with fewer kills than their
     * target get another 100 ticks instead of finishing; for example, 7 of 10 kills when the apple
     * ritual runs out restarts the timer at 100, and the check repeats when that runs out. Named
     * types go to their own finish method and return.
     */
    private void completeRitual(class_3218 world, class_2338 pos, AltarBlockEntity altar) {
        if ("apple".equals(altar.getRitualType())) {
            if (altar.getRitualKillCount() < altar.getRitualKillTarget()) {
                altar.startRitual(100);
                return;
            }
            finishAppleRitual(world, pos, altar);
            return;
        }
        if ("sacred_sword".equals(altar.getRitualType())) {
            if (altar.getRitualKillCount() < altar.getRitualKillTarget()) {
                altar.startRitual(100);
                return;
            }
            finishSacredSwordRitual(world, pos, altar);
            return;
        }
        if ("avatar_summon".equals(altar.getRitualType())) {
            finishAvatarSummonRitual(world, pos, altar);
            return;
        }
        if ("divine_anvil".equals(altar.getRitualType())) {
            finishDivineAnvilRitual(world, pos, altar);
            return;
        }
        if ("divine_enchantment_table".equals(altar.getRitualType())) {
            finishDivineEnchantmentTableRitual(world, pos, altar);
            return;
        }

        // Any other type, including "revival", falls through to this handling.
        double centerX = pos.method_10263() + 0.5;
        double centerY = pos.method_10264() + 0.5;
        double centerZ = pos.method_10260() + 0.5;
        double radiusSquared = REVIVE_RADIUS_BLOCKS * REVIVE_RADIUS_BLOCKS;

        // Each player for whom method_7325() is true and who is within the radius gets
        // method_7336(class_1934.field_9215); all other players are untouched.
        for (class_3222 target : world.method_18456()) {
            if (target.method_7325() && target.method_5649(centerX, centerY, centerZ) <= radiusSquared) {
                target.method_7336(class_1934.field_9215);
            }
        }

        // Display item removal, sound and particles follow only after the players have been
        // changed.
        removeRitualItem(world, altar);

        world.method_43128(null, centerX, centerY, centerZ,
                class_3417.field_14931, class_3419.field_15245, 1.2f, 1.0f);

        spawnRevivalParticles(world, pos);
        spawnRitualFinale(world, pos);
    }

    /**
     * Draws the shared per-tick ritual visuals, rising as the ritual progresses. Example:
     * totalTicks 600 and ticksRemaining 300 give progress 0.5, so baseHeight is y + 1.15 + 0.475 =
     * y + 1.625 and the beam is 7.5 tall.
     */
    private void spawnRitualParticles(class_3218 world, class_2338 pos, AltarBlockEntity altar, int ticksRemaining,
            int totalTicks) {
        double x = pos.method_10263() + 0.5;
        double z = pos.method_10260() + 0.5;

        // Ritual particles only every fourth tick
        if (ticksRemaining % 4 != 0) {
            return;
        }

        // A non-positive total counts as fully progressed, which also avoids a division by zero.
        double progress = totalTicks <= 0 ? 1.0 : 1.0 - (double) ticksRemaining / totalTicks;
        double baseHeight = pos.method_10264() + 1.15 + progress * 0.95;
        // Taking method_8510() modulo 360 before scaling keeps the value bounded, so the rings
        // jump back to their starting angle once every 360 steps.
        double spin = (world.method_8510() % 360L) * 0.035;

        // Main ritual beam
        spawnRitualRaybeam(world, pos, progress);

        // Two rotating rings around the ritual item
        for (int ring = 0; ring < 2; ring++) {
            // Ring 0 has radius 0.55 and 16 points, ring 1 has radius 1.0 and 24 points; both
            // widen by up to 0.15 as progress reaches 1, and ring 1 is turned a further 0.7
            // radians.
            double radius = 0.55 + ring * 0.45 + progress * 0.15;
            int points = 16 + ring * 8;
            for (int i = 0; i < points; i++) {
                double angle = (2.0 * Math.PI * i / points) + spin + ring * 0.7;
                double offsetX = Math.cos(angle) * radius;
                double offsetZ = Math.sin(angle) * radius;
                world.method_14199(class_2398.field_11207, x + offsetX, baseHeight + 0.2 + ring * 0.18,
                        z + offsetZ, 1, 0.0, 0.02, 0.0, 0.01);
                // Every third point also gets a second particle pulled 25% inward.
                if (i % 3 == 0) {
                    world.method_14199(class_2398.field_22246, x + offsetX * 0.75, baseHeight + 0.28 + ring * 0.16,
                            z + offsetZ * 0.75, 1, 0.0, 0.01, 0.0, 0.0);
                }
            }
        }

        world.method_14199(class_2398.field_28479, x, baseHeight + 0.35, z, 6, 0.22, 0.22, 0.22, 0.0);

        // The method already returned unless ticksRemaining is a multiple of 4, so this burst
        // fires on multiples of 20.
        if (ticksRemaining % 20 == 0) {
            world.method_14199(class_2398.field_23190, x, baseHeight - 0.15, z, 14, 0.35, 0.05, 0.35, 0.02);
        }

        // The avatar spiral and halo are added on top of the shared visuals, at the same
        // every-fourth-tick rate.
        if ("avatar_summon".equals(altar.getRitualType())) {
            spawnAvatarSummonParticles(world, pos, ticksRemaining, totalTicks);
        }
    }

    /**
     * Beam height grows from 4.5 at the start to 10.5 at completion; eight particles sit at
     * fractions 0, 1/8, ... 7/8 of it, each jittered by at most 0.04 sideways.
     */
    private void spawnRitualRaybeam(class_3218 world, class_2338 pos, double progress) {
        double centerX = pos.method_10263() + 0.5;
        double centerZ = pos.method_10260() + 0.5;
        double baseY = pos.method_10264() + 1.05;
        double height = 4.5 + progress * 6.0;

        // Create a vertical beam of light
        for (int i = 0; i < 8; i++) {
            double offsetX = (world.method_8409().method_43058() - 0.5) * 0.08;
            double offsetZ = (world.method_8409().method_43058() - 0.5) * 0.08;
            world.method_14199(class_2398.field_11207,
                    centerX + offsetX, baseY + (height * (i / 8.0)), centerZ + offsetZ,
                    1, 0.0, 0.02, 0.0, 0.0);
        }

        world.method_14199(class_2398.field_28479, centerX, baseY + height, centerZ, 6, 0.15, 0.2, 0.15, 0.0);
        world.method_14199(class_2398.field_29644, centerX, baseY + 0.2, centerZ, 8, 0.25, 0.05, 0.25, 0.02);
    }

    /**
     * Rings 0 to 2 use radii 0.75, 1.35 and 1.95 with 18, 24 and 30 points, each ring raised 0.2
     * above the previous one.
     */
    private void spawnRevivalParticles(class_3218 world, class_2338 pos) {
        double x = pos.method_10263() + 0.5;
        double y = pos.method_10264() + 0.10;
        double z = pos.method_10260() + 0.5;

        // Three expanding particle rings
        for (int ring = 0; ring < 3; ring++) {
            double radius = 0.75 + ring * 0.6;
            int points = 18 + ring * 6;
            for (int i = 0; i < points; i++) {
                double angle = 2.0 * Math.PI * i / points;
                double offsetX = Math.cos(angle) * radius;
                double offsetZ = Math.sin(angle) * radius;
                world.method_14199(class_2398.field_11207, x + offsetX, y + 0.25 + ring * 0.2, z + offsetZ,
                        1, 0.0, 0.02, 0.0, 0.01);
                if (i % 3 == 0) {
                    world.method_14199(class_2398.field_22246, x + offsetX * 0.7, y + 0.35 + ring * 0.18,
                            z + offsetZ * 0.7, 1, 0.0, 0.02, 0.0, 0.0);
                }
            }
        }

        // Central flash and halo sparkles
        world.method_14199(class_2398.field_28479, x, y + 0.90, z, 14, 0.45, 0.35, 0.45, 0.0);
        world.method_14199(class_2398.field_23190, x, y + 0.20, z, 20, 0.4, 0.05, 0.4, 0.02);
    }

    /**
     * Recentres the display item each tick and lifts it with progress; halfway through a 600-tick
     * ritual it sits at y + 1.15 + 0.55 = y + 1.7, bobbing by up to 0.05. Velocity is zeroed each
     * time so it does not drift between ticks.
     */
    private void updateRitualItemPosition(class_3218 world, class_2338 pos, AltarBlockEntity altar) {
        UUID uuid = altar.getRitualItemUuid();
        // With no stored UUID, or no matching item entity, there is nothing to move.
        if (uuid == null) {
            return;
        }
        if (world.method_14190(uuid) instanceof class_1542 itemEntity) {
            int totalTicks = altar.getRitualTotalTicks();
            int remaining = altar.getRitualTicks();
            double progress = totalTicks <= 0 ? 1.0 : 1.0 - (double) remaining / totalTicks;
            double baseY = pos.method_10264() + 1.15 + progress * 1.1;
            double bob = Math.sin(world.method_8510() % 360L * 0.10) * 0.05;
            itemEntity.method_5814(pos.method_10263() + 0.5, baseY + bob,
                    pos.method_10260() + 0.5);
            itemEntity.method_18800(0.0, 0.0, 0.0);
        }
    }

    private void playRitualSounds(class_3218 world, class_2338 pos, int ticksRemaining) {
        // The first sound plays when ticksRemaining is a multiple of 40 and the second on
        // multiples of 80, so every 80 ticks both play together.
        if (ticksRemaining % 40 == 0) {
            world.method_43128(null, pos.method_10263() + 0.5,
                    pos.method_10264() + 0.8, pos.method_10260() + 0.5,
                    class_3417.field_26980, class_3419.field_15245, 0.7f, 1.3f);
        }
        if (ticksRemaining % 80 == 0) {
            world.method_43128(null, pos.method_10263() + 0.5,
                    pos.method_10264() + 0.8, pos.method_10260() + 0.5,
                    class_3417.field_15119, class_3419.field_15245, 0.6f, 1.0f);
        }
    }

    /**
     * Closing burst of particles and two sounds, used only by the revival completion.
     */
    private void spawnRitualFinale(class_3218 world, class_2338 pos) {
        double x = pos.method_10263() + 0.5;
        double y = pos.method_10264() + 1.75;
        double z = pos.method_10260() + 0.5;

        world.method_14199(class_2398.field_11248, x, y, z,
                28, 0.45, 0.35, 0.45, 0.02);
        world.method_14199(class_2398.field_11207, x, y + 0.2, z,
                32, 0.60, 0.45, 0.60, 0.02);
        world.method_14199(class_2398.field_22246, x, y + 0.1, z,
                24, 0.40, 0.20, 0.40, 0.0);
        world.method_14199(class_2398.field_28479, x, y + 0.35, z,
                18, 0.40, 0.25, 0.40, 0.0);
        world.method_43128(null, x, y, z, class_3417.field_14917,
                class_3419.field_15245, 1.1f, 1.2f);
        world.method_43128(null, x, y, z, class_3417.field_14800,
                class_3419.field_15245, 0.9f, 1.4f);
    }

    /**
     * During the avatar ritual, each tick whose remaining count is a multiple of 40 brings a
     * volley of six lightning strikes around the altar.
     */
    private void updateAvatarSummonRitual(class_3218 world, class_2338 pos, AltarBlockEntity altar) {
        if (altar.getRitualTicks() % 40 == 0) {
            summonThunderAroundRitual(world, pos, 6);
        }
    }

    private void summonThunderAroundRitual(class_3218 world, class_2338 pos, int count) {
        double centerX = pos.method_10263() + 0.5;
        double centerZ = pos.method_10260() + 0.5;
        double centerY = pos.method_10264();

        for (int i = 0; i < count; i++) {
            // Strikes are spread evenly around a circle, 60 degrees apart for six, and the whole
            // pattern is turned by the method_8510() value, so successive volleys land in
            // different spots.
            double angle = (2.0 * Math.PI * i / count) + (world.method_8510() % 360L) * 0.05;
            // Each strike lands a random 4 to 10 blocks from the centre, at the altar's own
            // height.
            double radius = 4.0 + world.method_8409().method_43058() * 6.0;
            double strikeX = centerX + Math.cos(angle) * radius;
            double strikeZ = centerZ + Math.sin(angle) * radius;
            // A null from method_5883 skips that strike without affecting the others.
            class_1538 lightning = class_1299.field_6112.method_5883(world);
            if (lightning != null) {
                lightning.method_24203(strikeX, centerY, strikeZ);
                world.method_8649(lightning);
            }
        }
    }

    /**
     * The spiral radius grows from 4 to 10 blocks and its base from y + 0.6 to y + 2.8; its 48
     * points climb 2.4 blocks over one turn. The caller only runs on every fourth tick, so the % 8
     * and % 12 bursts fire on multiples of 8 and 12.
     */
    private void spawnAvatarSummonParticles(class_3218 world, class_2338 pos, int ticksRemaining, int totalTicks) {
        double centerX = pos.method_10263() + 0.5;
        double centerZ = pos.method_10260() + 0.5;
        double progress = totalTicks <= 0 ? 1.0 : 1.0 - (double) ticksRemaining / totalTicks;
        double spiralRadius = 4.0 + progress * 6.0;
        double spiralHeight = pos.method_10264() + 0.6 + progress * 2.2;
        int points = 48;
        double spin = (world.method_8510() % 360L) * 0.07;
        for (int i = 0; i < points; i++) {
            double angle = (2.0 * Math.PI * i / points) + spin;
            double offsetX = Math.cos(angle) * spiralRadius;
            double offsetZ = Math.sin(angle) * spiralRadius;
            double offsetY = (double) i / points * 2.4;
            world.method_14199(class_2398.field_22246,
                    centerX + offsetX, spiralHeight + offsetY, centerZ + offsetZ,
                    1, 0.02, 0.02, 0.02, 0.0);
        }

        if (ticksRemaining % 8 == 0) {
            world.method_14199(class_2398.field_11207, centerX, spiralHeight + 1.8, centerZ,
                    32, 1.2, 1.4, 1.2, 0.02);
        }

        if (ticksRemaining % 12 == 0) {
            // Halo radius goes from 4 to 6 and height from 3.0 to 3.6 as progress goes from 0 to
            // 1.
            spawnAvatarSummonHalo(world, pos, 4.0 + progress * 2.0, 3.0 + progress * 0.6);
        }
    }

    private void spawnAvatarSummonHalo(class_3218 world, class_2338 pos, double radius,
            double heightOffset) {
        double centerX = pos.method_10263() + 0.5;
        double centerZ = pos.method_10260() + 0.5;
        double haloY = pos.method_10264() + heightOffset;
        int points = 32;
        for (int i = 0; i < points; i++) {
            double angle = (2.0 * Math.PI * i / points) + (world.method_8510() % 360L) * 0.04;
            double offsetX = Math.cos(angle) * radius;
            double offsetZ = Math.sin(angle) * radius;
            world.method_14199(class_2398.field_22246,
                    centerX + offsetX, haloY, centerZ + offsetZ, 1, 0.0, 0.02, 0.0, 0.0);
            // Every fourth of the 32 points adds an inner particle at 60% of the radius.
            if (i % 4 == 0) {
                world.method_14199(class_2398.field_11240,
                        centerX + offsetX * 0.6, haloY + 0.15, centerZ + offsetZ * 0.6,
                        1, 0.01, 0.01, 0.01, 0.0);
            }
        }

        world.method_14199(class_2398.field_28479, centerX, haloY + 0.1, centerZ, 10,
                0.4, 0.25, 0.4, 0.0);
    }

    /**
     * Ends the avatar ritual by destroying the altar and spawning the avatar. The display item is
     * removed and progress is reset first, while the block entity is still at pos, because
     * method_8650 then changes the block there.
     */
    private void finishAvatarSummonRitual(class_3218 world, class_2338 pos, AltarBlockEntity altar) {
        removeRitualItem(world, altar);
        altar.resetRitualProgress();
        double centerX = pos.method_10263() + 0.5;
        double centerY = pos.method_10264() + 0.6;
        double centerZ = pos.method_10260() + 0.5;

        // altar destruction
        world.method_8650(pos, false);

        // The power-72 explosion is centred 0.6 above the altar's base, and the avatar is later
        // placed at the same point with a random yaw.
        world.method_8537(null, centerX, centerY, centerZ,
                AVATAR_RITUAL_EXPLOSION_POWER, true, class_1937.class_7867.field_40889);
        world.method_14199(class_2398.field_11236, centerX, centerY + 0.4, centerZ,
                12, 2.0, 1.2, 2.0, 0.0);
        world.method_14199(class_2398.field_22246, centerX, centerY + 0.2, centerZ,
                120, 3.5, 1.5, 3.5, 0.05);
        world.method_14199(class_2398.field_11207, centerX, centerY + 1.0, centerZ,
                90, 2.8, 2.2, 2.8, 0.08);
        world.method_43128(null, centerX, centerY, centerZ, class_3417.field_15152,
                class_3419.field_15245, 1.8f, 0.7f);
        world.method_43128(null, centerX, centerY, centerZ, class_3417.field_14865,
                class_3419.field_15245, 2.0f, 0.5f);

        class_1299<?> type = HaloedBlueApple.DIVINE_AVATAR;
        // If method_5883 does not yield a DivineAvatarEntity, no avatar appears, but the altar is
        // still gone.
        if (type.method_5883(world) instanceof DivineAvatarEntity avatar) {
            avatar.method_5808(centerX, centerY, centerZ,
                    world.method_8409().method_43057() * 360.0f, 0.0f);
            world.method_8649(avatar);
        }
    }

    /**
     * All count angels are spawned in one call at ritual start; each is placed independently, so
     * positions may coincide.
     */
    private void summonDemonicFallenAngels(class_3218 world, class_2338 pos, String ritualTag, int count) {
        for (int i = 0; i < count; i++) {
            spawnSingleDemonicFallenAngel(world, pos, ritualTag);
        }
    }

    /**
     * Picks a random angle and a distance of 3.5 to 13.5 blocks. It then asks method_8598 with
     * class_2902.class_2903.field_13203 for a column position starting 5 above the altar, and
     * places the angel 0.1 above that with a random yaw.
     */
    private void spawnSingleDemonicFallenAngel(class_3218 world, class_2338 pos, String ritualTag) {
        double angle = world.method_8409().method_43058() * Math.PI * 2.0;
        double radius = 3.5 + world.method_8409().method_43058() * 10.0;
        double x = pos.method_10263() + 0.5 + Math.cos(angle) * radius;
        double z = pos.method_10260() + 0.5 + Math.sin(angle) * radius;
        class_2338 spawnPos = world.method_8598(class_2902.class_2903.field_13203,
                new class_2338((int) Math.floor(x), pos.method_10264() + 5, (int) Math.floor(z)));
        class_1299<?> type = HaloedBlueApple.DEMONIC_FALLEN_ANGEL;
        if (type.method_5883(world) instanceof DemonicFallenAngelEntity angel) {
            angel.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264() + 0.1,
                    spawnPos.method_10260() + 0.5, world.method_8409().method_43057() * 360.0f, 0.0f);
            // This ritual tag is what ensureAppleRitualPopulation filters on when it counts living
            // angels.
            angel.method_5780(ritualTag);
            boolean spawned = world.method_8649(angel);
            // Equipment is only cleared for angels that method_8649 accepted.
            if (spawned) {
                clearAngelEquipment(angel);
            }
        }
    }

    /**
     * Empties the six listed slots and sets method_5946 to 0.0f for the same six.
     */
    private void clearAngelEquipment(DemonicFallenAngelEntity angel) {
        angel.method_5673(class_1304.field_6169, class_1799.field_8037);
        angel.method_5673(class_1304.field_6174, class_1799.field_8037);
        angel.method_5673(class_1304.field_6172, class_1799.field_8037);
        angel.method_5673(class_1304.field_6166, class_1799.field_8037);
        angel.method_5673(class_1304.field_6173, class_1799.field_8037);
        angel.method_5673(class_1304.field_6171, class_1799.field_8037);
        angel.method_5946(class_1304.field_6169, 0.0f);
        angel.method_5946(class_1304.field_6174, 0.0f);
        angel.method_5946(class_1304.field_6172, 0.0f);
        angel.method_5946(class_1304.field_6166, 0.0f);
        angel.method_5946(class_1304.field_6173, 0.0f);
        angel.method_5946(class_1304.field_6171, 0.0f);
    }

    /**
     * Tops up tagged angels for both kill rituals, apple and sacred sword. It acts only when
     * method_8510() is a multiple of 40 and spawns at most one angel per call. Example: target 10,
     * 4 kills and 5 tagged angels in the box give remainingNeeded 6 and missing 1, so one angel
     * spawns; with 6 alive, nothing spawns.
     */
    private void ensureAppleRitualPopulation(class_3218 world, class_2338 pos, AltarBlockEntity altar) {
        // Returns early for rituals without a kill target or tag, such as revival, whose tag is
        // the empty string.
        if (altar.getRitualKillTarget() <= 0) {
            return;
        }
        if (altar.getRitualTag().isEmpty()) {
            return;
        }
        if (world.method_8510() % 40L != 0L) {
            return;
        }
        int remainingNeeded = altar.getRitualKillTarget() - altar.getRitualKillCount();
        if (remainingNeeded <= 0) {
            return;
        }
        // The box is the altar block grown by 32 in every direction; tagged angels outside it are
        // not counted and so may be replaced.
        class_238 box = new class_238(pos).method_1014(APPLE_RITUAL_KILL_RADIUS_BLOCKS);
        List<DemonicFallenAngelEntity> angels = world.method_8390(DemonicFallenAngelEntity.class, box, angel ->
                angel.method_5752().contains(altar.getRitualTag()));
        int alive = angels.size();
        int missing = remainingNeeded - alive;
        if (missing <= 0) {
            return;
        }
        // Capping at one spreads replacements over time: a deficit of 3 takes three 40-step checks
        // to fill.
        int spawnCount = Math.min(missing, 1);
        for (int i = 0; i < spawnCount; i++) {
            spawnSingleDemonicFallenAngel(world, pos, altar.getRitualTag());
        }
    }

    /**
     * Once the kill target is met, a remaining time above 60 is cut to 60, so the ritual finishes
     * 60 ticks after that; a timer already at 60 or below is left alone.
     */
    private void checkAppleRitualProgress(class_3218 world, class_2338 pos, AltarBlockEntity altar) {
        if (altar.getRitualKillTarget() <= 0) {
            return;
        }
        ensureAppleRitualPopulation(world, pos, altar);
        if (altar.getRitualKillCount() >= altar.getRitualKillTarget() && altar.getRitualTicks() > 60) {
            altar.startRitual(60);
        }
    }

    /**
     * Same logic as checkAppleRitualProgress, applied to the sacred sword ritual and its target of
     * 20.
     */
    private void checkSacredSwordRitualProgress(class_3218 world, class_2338 pos, AltarBlockEntity altar) {
        if (altar.getRitualKillTarget() <= 0) {
            return;
        }
        ensureAppleRitualPopulation(world, pos, altar);
        if (altar.getRitualKillCount() >= altar.getRitualKillTarget() && altar.getRitualTicks() > 60) {
            altar.startRitual(60);
        }
    }

    /**
     * resetRitualProgress comes after spawnRitualReward, which first removes the display item
     * through the stored UUID.
     */
    private void finishAppleRitual(class_3218 world, class_2338 pos, AltarBlockEntity altar) {
        spawnRitualReward(world, pos, altar, new class_1799(HaloedBlueApple.HALOED_BLUE_APPLE_ITEM));
        altar.resetRitualProgress();
    }

    /**
     * Same as the apple finish, plus the sacred sword sound 1.2 above the altar.
     */
    private void finishSacredSwordRitual(class_3218 world, class_2338 pos, AltarBlockEntity altar) {
        spawnRitualReward(world, pos, altar, new class_1799(HaloedBlueApple.SACRED_SWORD_ITEM));
        double x = pos.method_10263() + 0.5;
        double y = pos.method_10264() + 1.2;
        double z = pos.method_10260() + 0.5;
        world.method_43128(null, x, y, z, HaloedBlueApple.SACRED_SWORD_RITUAL_COMPLETE_SOUND_EVENT,
                class_3419.field_15245, 1.2f, 1.0f);
        altar.resetRitualProgress();
    }

    private void finishDivineAnvilRitual(class_3218 world, class_2338 pos, AltarBlockEntity altar) {
        spawnRitualReward(world, pos, altar, new class_1799(HaloedBlueApple.DIVINE_ANVIL_ITEM));
        altar.resetRitualProgress();
    }

    private void finishDivineEnchantmentTableRitual(class_3218 world, class_2338 pos, AltarBlockEntity altar) {
        spawnRitualReward(world, pos, altar, new class_1799(HaloedBlueApple.DIVINE_ENCHANTMENT_TABLE_ITEM));
        altar.resetRitualProgress();
    }

    /**
     * Removes the display item first so only the reward remains. Then spawns the reward 1.2 above
     * the altar with an upward velocity of 0.10, unlike the still display item, followed by two
     * sounds and three particle bursts.
     */
    private void spawnRitualReward(class_3218 world, class_2338 pos, AltarBlockEntity altar, class_1799 reward) {
        removeRitualItem(world, altar);
        class_1542 entity = new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 1.2,
                pos.method_10260() + 0.5, reward);
        entity.method_5875(false);
        entity.method_18800(0.0, 0.10, 0.0);
        world.method_8649(entity);
        double x = pos.method_10263() + 0.5;
        double y = pos.method_10264() + 1.2;
        double z = pos.method_10260() + 0.5;
        world.method_43128(null, x, y, z, class_3417.field_14931,
                class_3419.field_15245, 1.2f, 1.3f);
        world.method_43128(null, x, y, z, class_3417.field_15210,
                class_3419.field_15245, 0.9f, 1.1f);
        world.method_14199(class_2398.field_11248, x, y, z,
                32, 0.45, 0.35, 0.45, 0.02);
        world.method_14199(class_2398.field_11207, x, y + 0.2, z,
                36, 0.60, 0.45, 0.60, 0.02);
        world.method_14199(class_2398.field_28479, x, y + 0.35, z,
                20, 0.40, 0.25, 0.40, 0.0);
    }
}
