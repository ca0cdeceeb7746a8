/*
 * Registers the mod's sounds, enchantments, items, blocks, screen handlers, network receivers and
 * event hooks, and runs a per-tick state machine for three player powers: divine glow, creative
 * halo and true form. Each power lives in static UUID-keyed maps. The public activator methods put
 * entries in, and the END_SERVER_TICK handler advances charges, heals, keeps abilities in place
 * and, on death, fires blast effects and drops the entry. Only membership of the three
 * active-power maps is written to the player through HaloedPlayerDataAccess. The join handler
 * reads those flags back, and the maps are cleared when the server starts and stops. Entity types
 * are registered in static initializers; the other registrations run inside onInitialize.
 */
package meltaria;

import meltaria.block.AltarBlock;
import meltaria.block.AltarBlockEntity;
import meltaria.block.DivineAnvilBlock;
import meltaria.block.DivineEnchantmentTableBlock;
import meltaria.block.DivineStarBlock;
import meltaria.enchantment.DivineTreasureEnchantment;
import meltaria.entity.DemonicFallenAngelEntity;
import meltaria.entity.DivineAvatarEntity;
import meltaria.entity.DivineAvatarProjectileEntity;
import meltaria.entity.DivineLaserBeamEntity;
import meltaria.item.CreativeHaloedBlueAppleItem;
import meltaria.item.DivineStardustItem;
import meltaria.item.EndTreasureMapItem;
import meltaria.item.GlintBlockItem;
import meltaria.item.HaloedBlueAppleItem;
import meltaria.item.SacredSwordItem;
import meltaria.item.TrueFormHaloedBlueAppleItem;
import meltaria.screen.DivineAnvilScreenHandler;
import meltaria.screen.DivineEnchantmentTableScreenHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1301;
import net.minecraft.class_1304;
import net.minecraft.class_1311;
import net.minecraft.class_1528;
import net.minecraft.class_1538;
import net.minecraft.class_1588;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1811;
import net.minecraft.class_1814;
import net.minecraft.class_1834;
import net.minecraft.class_1886;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_219;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3917;
import net.minecraft.class_4048;
import net.minecraft.class_4174;
import net.minecraft.class_44;
import net.minecraft.class_4970;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_55;
import net.minecraft.class_77;
import net.minecraft.class_7701;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All shared state is held in statics, so a single copy serves the whole process, and the maps
 * below are read and written from the tick, join and attack handlers.
 */
public class HaloedBlueApple implements ModInitializer {
	public static final String MOD_ID = "haloed-blue-apple-55zkw2bc";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	private static final int DIVINE_GLOW_DURATION_TICKS = 20 * 60 * 60;
	public static final String DIVINE_GLOW_TAG = "divine_glow";
	private static final String PERSIST_TAG = "HaloedBlueAppleEffects";
	private static final String TAG_DIVINE = "divine_glow";
	private static final String TAG_CREATIVE = "creative_halo";
	private static final String TAG_TRUE_FORM = "true_form";
	// Track players who have active Divine Glow
	// -1 means "until death", positive value means ticks remaining
	private static final Map<java.util.UUID, Integer> DIVINE_GLOW_TICKS = new HashMap<>();
	/**
	 * Allow-flight and flying flags saved when divine glow starts, keyed like the glow ticks map.
	 * The death and expiry branches of the tick handler put them back and remove them, and a
	 * missing entry means nothing is restored.
	 */
	private static final Map<java.util.UUID, Boolean> DIVINE_GLOW_PREV_ALLOW_FLY = new HashMap<>();
	private static final Map<java.util.UUID, Boolean> DIVINE_GLOW_PREV_FLYING = new HashMap<>();

	// Track players for regeneration (every 5 ticks)
	private static final int DIVINE_REGEN_INTERVAL_TICKS = 5;
	/**
	 * Applied at most once per 5-tick interval and capped at max health, so 8 per interval is up
	 * to 32 health per second; a player at 15 of 20 goes to 20, not 23.
	 */
	private static final float DIVINE_REGEN_AMOUNT = 8.0f; // 4 hearts per 5 ticks

	// Explosion effects
	private static final int EAT_EXPLOSION_RADIUS_BLOCKS = 16;
	/**
	 * Both radius constants are passed straight in as explosion power by triggerDivineExplosion
	 * and triggerDivineDeathExplosion.
	 */
	private static final int DEATH_EXPLOSION_RADIUS_BLOCKS = 32;

	/**
	 * 20 ticks times 30 gives 600 ticks, the length of the creative halo charge counted down in
	 * CREATIVE_HALO_CHARGE.
	 */
	private static final int CREATIVE_HALO_CHARGE_TICKS = 20 * 30;
	private static final float CREATIVE_ACTIVATION_EXPLOSION_POWER = 32.0f;
	private static final float CREATIVE_DEATH_EXPLOSION_POWER = 48.0f;

	/**
	 * Same 600-tick length, counted down in TRUE_FORM_CHARGE.
	 */
	private static final int TRUE_FORM_CHARGE_TICKS = 20 * 30;
	private static final float TRUE_FORM_ACTIVATION_EXPLOSION_POWER = 48.0f;
	private static final float TRUE_FORM_FAILURE_EXPLOSION_POWER = 56.0f;

	// Sound Events
	public static final class_2960 BITE_SOUND_ID = new class_2960(MOD_ID, "haloed_blue_apple_bite");
	/**
	 * Each sound event is built from its ID here but only enters the sound registry in
	 * onInitialize, so every ID and event pair must also appear in those registration calls.
	 */
	public static final class_3414 HALOED_BLUE_APPLE_BITE_SOUND = class_3414.method_47908(BITE_SOUND_ID);
	public static final class_2960 DIVINE_LASER_BEAM_SOUND_ID = new class_2960(MOD_ID, "divine_laser_beam");
	public static final class_3414 DIVINE_LASER_BEAM_SOUND_EVENT = class_3414.method_47908(DIVINE_LASER_BEAM_SOUND_ID);
	public static final class_2960 DIVINE_ENCHANT_SOUND_ID = new class_2960(MOD_ID, "divine_enchant");
	public static final class_3414 DIVINE_ENCHANT_SOUND_EVENT = class_3414.method_47908(DIVINE_ENCHANT_SOUND_ID);
	public static final class_2960 UPGRADE_FAIL_SOUND_ID = new class_2960(MOD_ID, "upgrade_fail");
	public static final class_3414 UPGRADE_FAIL_SOUND_EVENT = class_3414.method_47908(UPGRADE_FAIL_SOUND_ID);
	public static final class_2960 SACRED_SWORD_RITUAL_COMPLETE_SOUND_ID = new class_2960(MOD_ID, "139_item_catch_bbcotainbb2v9vdgy0gcoymebrbdnt");
	public static final class_3414 SACRED_SWORD_RITUAL_COMPLETE_SOUND_EVENT = class_3414.method_47908(SACRED_SWORD_RITUAL_COMPLETE_SOUND_ID);

	/**
	 * This one food settings object is passed to all three apple items registered in onInitialize.
	 */
	public static final class_4174 HALOED_BLUE_APPLE_FOOD = new class_4174.class_4175()
			.method_19238(6)
			.method_19237(1.2f)
			.method_19240() // Can be eaten even when full
			.method_19242();

	/**
	 * These item, block, enchantment and screen handler fields are assigned in onInitialize, so
	 * they read as null to any code that runs before it.
	 */
	public static class_1792 HALOED_BLUE_APPLE_ITEM;
	public static class_1792 CREATIVE_HALOED_BLUE_APPLE_ITEM;
	public static class_1792 TRUE_FORM_HALOED_BLUE_APPLE_ITEM;
	public static class_1792 DIVINE_AVATAR_PROJECTILE_ITEM;
	public static class_1792 SACRED_SWORD_ITEM;
	public static class_1792 END_TREASURE_MAP_ITEM;
	/**
	 * Added to the fixed 3.0 reach in the attack callback; raising it widens the range in which a
	 * sacred-sword hit is let through.
	 */
	private static final float SACRED_SWORD_BONUS_REACH = 0.0f;

	// Altar Block
	public static class_2248 ALTAR_BLOCK;
	public static class_1792 ALTAR_ITEM;
	/**
	 * Built in onInitialize from AltarBlockEntity::new and ALTAR_BLOCK, so the block has to be
	 * registered before it, as it is there.
	 */
	public static class_2591<AltarBlockEntity> ALTAR_BLOCK_ENTITY;
	
	// Divine Anvil Block
	public static class_2248 DIVINE_ANVIL_BLOCK;
	public static class_1792 DIVINE_ANVIL_ITEM;
	
	// Divine Enchantment Table Block
	public static class_2248 DIVINE_ENCHANTMENT_TABLE_BLOCK;
	public static class_1792 DIVINE_ENCHANTMENT_TABLE_ITEM;
	
	// Netherstar Blocks
	public static class_2248 NETHERSTAR_BLOCK;
	public static class_1792 NETHERSTAR_BLOCK_ITEM;
	public static class_2248 DENSE_NETHERSTAR_BLOCK;
	public static class_1792 DENSE_NETHERSTAR_BLOCK_ITEM;
	
	// Altar Support Block
	public static class_2248 ALTAR_SUPPORT_BLOCK;
	public static class_1792 ALTAR_SUPPORT_BLOCK_ITEM;
	
	// Divine Star and Divine Gem Blocks
	public static class_2248 DIVINE_STAR_BLOCK;
	public static class_1792 DIVINE_STAR_BLOCK_ITEM;
	public static class_2248 DIVINE_GEM_BLOCK;
	public static class_1792 DIVINE_GEM_BLOCK_ITEM;
	
	// Divine materials
	public static class_1792 DIVINE_STARDUST_ITEM;
	public static class_1792 DIVINE_STAR_PART_ITEM;
	public static class_1792 DIVINE_STAR_ITEM;
	public static class_1792 DIVINE_GEM_ITEM;
	
	// Divine Enchantments - Registered Enchantment objects
	public static class_1887 DIVINE_SHARPNESS;
	public static class_1887 DIVINE_SMITE;
	public static class_1887 DIVINE_BANE_OF_ARTHROPODS;
	public static class_1887 DIVINE_FIRE_ASPECT;
	public static class_1887 DIVINE_LOOTING;
	public static class_1887 DIVINE_RESPIRATION;
	public static class_1887 DIVINE_SOUL_SPEED;
	public static class_1887 DIVINE_DEPTH_STRIDER;
	public static class_1887 DIVINE_EFFICIENCY;

	public static class_1887 DIVINE_IMPALING;
	public static class_1887 DIVINE_THORNS;
	public static class_1887 DIVINE_FORTUNE;
	public static class_1887 DIVINE_PUNCH;
	public static class_1887 DIVINE_POWER;
	public static class_1887 DIVINE_KNOCKBACK;
	/**
	 * ETERNAL and ARROW_TSUNAMI are left out of both getDivineVariant and isDivineEnchantment; in
	 * this class they are read only through hasEternal and getArrowTsunamiLevel.
	 */
	public static class_1887 ETERNAL;
	public static class_1887 ARROW_TSUNAMI;
	
	// Divine Anvil Screen Handler
	public static class_3917<DivineAnvilScreenHandler> DIVINE_ANVIL_SCREEN_HANDLER;
	
	// Divine Enchantment Table Screen Handler
	public static class_3917<DivineEnchantmentTableScreenHandler> DIVINE_ENCHANTMENT_TABLE_SCREEN_HANDLER;
	
	// Channel IDs for network communication
	public static final class_2960 DIVINE_ANVIL_RENAME_CHANNEL = new class_2960(MOD_ID, "divine_anvil_rename");
	/**
	 * The receivers for both channels are registered near the end of onInitialize.
	 */
	public static final class_2960 DIVINE_ENCHANT_UPGRADE_CHANNEL = new class_2960(MOD_ID, "divine_enchant_upgrade");

	/**
	 * Compared against each builtin table ID in the LootTableEvents.MODIFY hook to pick the one
	 * chest table that gets the map pool.
	 */
	private static final class_2960 END_SHIP_LOOT_TABLE = new class_2960("minecraft", "chests/end_city_treasure");

	public static final class_2960 DEMONIC_FALLEN_ANGEL_ID = new class_2960(MOD_ID, "demonic_fallen_angel");
	/**
	 * The key names the registry entry, and the type below is registered under it during static
	 * initialization, before onInitialize runs.
	 */
	public static final class_5321<class_1299<?>> DEMONIC_FALLEN_ANGEL_KEY = class_5321.method_29179(
		class_7924.field_41266,
		DEMONIC_FALLEN_ANGEL_ID
	);

	/**
	 * Registered as the class loads, so the type already exists when
	 * FabricDefaultAttributeRegistry gives it attributes in onInitialize; the hitbox is 0.8 wide
	 * and 2.2 tall.
	 */
	public static final class_1299<DemonicFallenAngelEntity> DEMONIC_FALLEN_ANGEL = (class_1299) class_2378.method_39197(
		class_7923.field_41177,
		DEMONIC_FALLEN_ANGEL_KEY,
		FabricEntityTypeBuilder.create(class_1311.field_6302, DemonicFallenAngelEntity::new)
			.dimensions(class_4048.method_18385(0.8f, 2.2f))
			.build()
	);

	public static final class_2960 DIVINE_AVATAR_ID = new class_2960(MOD_ID, "divine_avatar");
	public static final class_5321<class_1299<?>> DIVINE_AVATAR_KEY = class_5321.method_29179(
		class_7924.field_41266,
		DIVINE_AVATAR_ID
	);

	/**
	 * A 2.0 by 20.0 hitbox, tracked for clients out to 128 blocks and updated every tick.
	 */
	public static final class_1299<DivineAvatarEntity> DIVINE_AVATAR = (class_1299) class_2378.method_39197(
		class_7923.field_41177,
		DIVINE_AVATAR_KEY,
		FabricEntityTypeBuilder.create(class_1311.field_6302, DivineAvatarEntity::new)
			.dimensions(class_4048.method_18385(2.0f, 20.0f))
			.trackRangeBlocks(128)
			.trackedUpdateRate(1)
			.build()
	);

	public static final class_2960 DIVINE_AVATAR_PROJECTILE_ID = new class_2960(MOD_ID, "divine_avatar_projectile");
	public static final class_5321<class_1299<?>> DIVINE_AVATAR_PROJECTILE_KEY = class_5321.method_29179(
		class_7924.field_41266,
		DIVINE_AVATAR_PROJECTILE_ID
	);

	/**
	 * A 0.35 box with a 90-block tracking range and updates every 10 ticks.
	 */
	public static final class_1299<DivineAvatarProjectileEntity> DIVINE_AVATAR_PROJECTILE = (class_1299) class_2378.method_39197(
		class_7923.field_41177,
		DIVINE_AVATAR_PROJECTILE_KEY,
		FabricEntityTypeBuilder.<DivineAvatarProjectileEntity>create(class_1311.field_17715, DivineAvatarProjectileEntity::new)
			.dimensions(class_4048.method_18385(0.35f, 0.35f))
			.trackRangeBlocks(90)
			.trackedUpdateRate(10)
			.build()
	);

	public static final class_2960 DIVINE_LASER_BEAM_ID = new class_2960(MOD_ID, "divine_laser_beam_entity");
	public static final class_5321<class_1299<?>> DIVINE_LASER_BEAM_KEY = class_5321.method_29179(
		class_7924.field_41266,
		DIVINE_LASER_BEAM_ID
	);

	/**
	 * A 0.1 box with a 256-block tracking range and per-tick updates.
	 */
	public static final class_1299<DivineLaserBeamEntity> DIVINE_LASER_BEAM_ENTITY = (class_1299) class_2378.method_39197(
		class_7923.field_41177,
		DIVINE_LASER_BEAM_KEY,
		FabricEntityTypeBuilder.create(class_1311.field_17715, DivineLaserBeamEntity::new)
			.dimensions(class_4048.method_18385(0.1f, 0.1f))
			.trackRangeBlocks(256)
			.trackedUpdateRate(1)
			.build()
	);

	// Apple ritual activation tag
	public static final String APPLE_RITUAL_TAG = "divine_apple_ritual";

	/**
	 * Active creative halo holders. Only key membership is read (hasCreativeHalo, persistence, the
	 * flee check), and the stored value is never consulted.
	 */
	private static final Map<java.util.UUID, Integer> CREATIVE_HALO_TICKS = new HashMap<>();
	/**
	 * Ticks left in a creative halo charge. When it completes, the tick handler moves the player
	 * into CREATIVE_HALO_TICKS. Charges are never persisted, so going offline ends one.
	 */
	private static final Map<java.util.UUID, Integer> CREATIVE_HALO_CHARGE = new HashMap<>();
	/**
	 * Ticks left in a true form charge; when it reaches zero the tick handler calls
	 * activateTrueForm.
	 */
	private static final Map<java.util.UUID, Integer> TRUE_FORM_CHARGE = new HashMap<>();
	/**
	 * Active true form holders. As with the creative halo map, only membership matters and the
	 * stored 1 is not read.
	 */
	private static final Map<java.util.UUID, Integer> TRUE_FORM_TICKS = new HashMap<>();
	/**
	 * Flight flags recorded when true form starts or is reloaded, keyed like TRUE_FORM_TICKS.
	 */
	private static final Map<java.util.UUID, Boolean> TRUE_FORM_PREV_ALLOW_FLY = new HashMap<>();
	private static final Map<java.util.UUID, Boolean> TRUE_FORM_PREV_FLYING = new HashMap<>();

	/**
	 * Starts an until-death glow by storing -1 and saving the current flight flags for a later
	 * restore. It then grants allow-flight and syncs abilities to the client. Calling it again
	 * while active overwrites the saved flags with the current ones, which by then include the
	 * granted flight. persistPlayerEffects runs last so the saved flag sees the new entry.
	 */
	public static void activateDivineGlow(class_3222 player) {
		java.util.UUID playerId = player.method_5667();
		DIVINE_GLOW_TICKS.put(playerId, -1);
		DIVINE_GLOW_PREV_ALLOW_FLY.put(playerId, player.method_31549().field_7478);
		DIVINE_GLOW_PREV_FLYING.put(playerId, player.method_31549().field_7479);

		// Grant flight
		player.method_31549().field_7478 = true;
		if (player instanceof DivineGlowAccess access) {
			access.setDivineGlow(true);
		}
		player.method_7355();
		persistPlayerEffects(player);
	}

	/**
	 * Only starts the 600-tick charge. The halo itself, the game mode change and the blast come
	 * from the tick handler when the count runs out. The persist call writes the active flags
	 * unchanged, since charges are not stored.
	 */
	public static void activateCreativeHalo(class_3222 player) {
		CREATIVE_HALO_CHARGE.put(player.method_5667(), CREATIVE_HALO_CHARGE_TICKS);
		persistPlayerEffects(player);
	}

	/**
	 * True only once the charge has finished, not while it is still counting down.
	 */
	public static boolean hasCreativeHalo(class_3222 player) {
		return CREATIVE_HALO_TICKS.containsKey(player.method_5667());
	}

	/**
	 * True for any glow entry, including one kept for a player who is offline.
	 */
	public static boolean hasDivineGlow(class_3222 player) {
		return DIVINE_GLOW_TICKS.containsKey(player.method_5667());
	}

	public static boolean hasTrueForm(class_3222 player) {
		return TRUE_FORM_TICKS.containsKey(player.method_5667());
	}

	/**
	 * Starts the 600-tick charge. activateTrueForm runs from the tick handler when it ends, or
	 * never if the player leaves or dies first.
	 */
	public static void activateTrueFormCharge(class_3222 player) {
		TRUE_FORM_CHARGE.put(player.method_5667(), TRUE_FORM_CHARGE_TICKS);
		persistPlayerEffects(player);
	}

	/**
	 * Explodes at the player's position while they are forced invulnerable and adds fire rings and
	 * a particle burst. It then restores their prior invulnerability and deals Float.MAX_VALUE
	 * damage.
	 */
	public static void triggerTrueFormFailure(class_3222 player) {
		class_1937 world = player.method_37908();
		// The current state is captured so that the toggle around the blast does not clear
		// invulnerability the player already had.
		boolean wasInvulnerable = player.method_5655();
		player.method_5684(true);
		world.method_8537(player, player.method_23317(), player.method_23318(), player.method_23321(), TRUE_FORM_FAILURE_EXPLOSION_POWER, true, class_1937.class_7867.field_40890);
		if (world instanceof class_3218 serverWorld) {
			spawnDivineFireParticles(serverWorld, player.method_23317(), player.method_23318(), player.method_23321(), 6, 8.5);
			serverWorld.method_14199(class_2398.field_11207,
				player.method_23317(),
				player.method_23318() + 1.3,
				player.method_23321(),
				180,
				3.2,
				2.4,
				3.2,
				0.1);
		}
		player.method_5684(wasInvulnerable);
		// Runs only after the restore on the line above, so the forced invulnerability does not
		// cover this final hit.
		player.method_5643(player.method_48923().method_48829(), Float.MAX_VALUE);
	}

	/**
	 * Same protect, explode, restore and kill sequence as triggerTrueFormFailure, with two
	 * particle bursts in place of the fire rings.
	 */
	public static void triggerCreativeFailure(class_3222 player) {
		class_1937 world = player.method_37908();
		boolean wasInvulnerable = player.method_5655();
		player.method_5684(true);
		world.method_8537(player, player.method_23317(), player.method_23318(), player.method_23321(), TRUE_FORM_FAILURE_EXPLOSION_POWER, true, class_1937.class_7867.field_40890);
		if (world instanceof class_3218 serverWorld) {
			serverWorld.method_14199(class_2398.field_11240,
				player.method_23317(),
				player.method_23318() + 1.0,
				player.method_23321(),
				220,
				2.6,
				2.0,
				2.6,
				0.08);
			serverWorld.method_14199(class_2398.field_11239,
				player.method_23317(),
				player.method_23318() + 0.8,
				player.method_23321(),
				90,
				1.8,
				1.2,
				1.8,
				0.02);
		}
		player.method_5684(wasInvulnerable);
		player.method_5643(player.method_48923().method_48829(), Float.MAX_VALUE);
	}

	/**
	 * Activation blast for a finished creative charge: a protected blast, a 7-ring fire pattern
	 * starting at radius 10 and 120 extra particles, with no harm to the player afterwards. The
	 * explosion's boolean argument is false here, where the death and failure blasts pass true.
	 */
	private static void triggerCreativeActivationExplosion(class_3222 player) {
		class_1937 world = player.method_37908();
		boolean wasInvulnerable = player.method_5655();
		player.method_5684(true);
		world.method_8537(player, player.method_23317(), player.method_23318(), player.method_23321(), CREATIVE_ACTIVATION_EXPLOSION_POWER, false, class_1937.class_7867.field_40888);
		if (world instanceof class_3218 serverWorld) {
			spawnDivineFireParticles(serverWorld, player.method_23317(), player.method_23318(), player.method_23321(), 7, 10.0);
			serverWorld.method_14199(class_2398.field_11207,
				player.method_23317(),
				player.method_23318() + 1.2,
				player.method_23321(),
				120,
				2.8,
				2.2,
				2.8,
				0.08);
		}
		player.method_5684(wasInvulnerable);
	}

	/**
	 * Enters true form. It marks the player, records the current flight flags and drops any glow
	 * and creative state, so only true form remains. It then writes the flags, raises six
	 * attribute bases, fills health and turns off the glow visual. Finally it sets the game mode
	 * unless the creative flag is already on, grants flight and ends with the activation blast.
	 */
	private static void activateTrueForm(class_3222 player) {
		java.util.UUID playerId = player.method_5667();
		// The value 1 is only a marker; the tick handler checks membership alone.
		TRUE_FORM_TICKS.put(playerId, 1);
		TRUE_FORM_PREV_ALLOW_FLY.put(playerId, player.method_31549().field_7478);
		TRUE_FORM_PREV_FLYING.put(playerId, player.method_31549().field_7479);
		// The glow's saved flight flags are discarded without a restore; true form grants flight
		// itself further down.
		DIVINE_GLOW_TICKS.remove(playerId);
		DIVINE_GLOW_PREV_ALLOW_FLY.remove(playerId);
		DIVINE_GLOW_PREV_FLYING.remove(playerId);
		CREATIVE_HALO_TICKS.remove(playerId);
		CREATIVE_HALO_CHARGE.remove(playerId);
		// Persisting after the removals stores glow and creative halo as off and true form as on.
		persistPlayerEffects(player);

		// Each attribute is null-checked before its base is set. The tick handler keeps these same
		// floors, 20000, 5000, 2048, 80, 32 and 0.4, for as long as true form lasts.
		if (player.method_5996(class_5134.field_23716) != null) {
			player.method_5996(class_5134.field_23716).method_6192(20000.0);
		}
		if (player.method_5996(class_5134.field_23721) != null) {
			player.method_5996(class_5134.field_23721).method_6192(5000.0);
		}
		if (player.method_5996(class_5134.field_23723) != null) {
			player.method_5996(class_5134.field_23723).method_6192(2048.0);
		}
		if (player.method_5996(class_5134.field_23724) != null) {
			player.method_5996(class_5134.field_23724).method_6192(80.0);
		}
		if (player.method_5996(class_5134.field_23725) != null) {
			player.method_5996(class_5134.field_23725).method_6192(32.0);
		}
		if (player.method_5996(class_5134.field_23718) != null) {
			player.method_5996(class_5134.field_23718).method_6192(0.4);
		}
		// Health is set only after the max-health base has been raised, so the player starts at
		// the new top value.
		player.method_6033(player.method_6063());
		if (player instanceof DivineGlowAccess access) {
			access.setDivineGlow(false);
		}
		// The game mode is set only when the creative ability flag is off, which skips a redundant
		// change for a player who already has it.
		if (!player.method_31549().field_7477) {
			player.method_7336(class_1934.field_9220);
		}
		player.method_31549().field_7478 = true;
		player.method_7355();
		// The blast runs last, once attributes and health are already raised.
		triggerTrueFormActivationExplosion(player);
	}

	/**
	 * The strongest protected blast in this class, with a 9-ring fire pattern from radius 13, 200
	 * particles and a 12-strike lightning ring at radius 12.
	 */
	private static void triggerTrueFormActivationExplosion(class_3222 player) {
		class_1937 world = player.method_37908();
		boolean wasInvulnerable = player.method_5655();
		player.method_5684(true);
		world.method_8537(player, player.method_23317(), player.method_23318(), player.method_23321(), TRUE_FORM_ACTIVATION_EXPLOSION_POWER, false, class_1937.class_7867.field_40888);
		if (world instanceof class_3218 serverWorld) {
			spawnDivineFireParticles(serverWorld, player.method_23317(), player.method_23318(), player.method_23321(), 9, 13.0);
			serverWorld.method_14199(class_2398.field_11207,
				player.method_23317(),
				player.method_23318() + 1.6,
				player.method_23321(),
				200,
				3.8,
				3.0,
				3.8,
				0.1);
			summonThunderRing(serverWorld, player.method_23317(), player.method_23318(), player.method_23321(), 12.0, 12);
		}
		player.method_5684(wasInvulnerable);
	}

	/**
	 * Death blast for a creative halo holder, called by the tick handler on the first tick the
	 * player is seen dead. It adds a 9-ring fire pattern and a ring of 12 strikes at radius 10.
	 */
	private static void triggerCreativeDeathExplosion(class_3222 player) {
		class_1937 world = player.method_37908();
		boolean wasInvulnerable = player.method_5655();
		player.method_5684(true);
		world.method_8537(player, player.method_23317(), player.method_23318(), player.method_23321(), CREATIVE_DEATH_EXPLOSION_POWER, true, class_1937.class_7867.field_40890);
		if (world instanceof class_3218 serverWorld) {
			spawnDivineFireParticles(serverWorld, player.method_23317(), player.method_23318(), player.method_23321(), 9, 12.0);
			serverWorld.method_14199(class_2398.field_11207,
				player.method_23317(),
				player.method_23318() + 1.5,
				player.method_23321(),
				180,
				3.4,
				2.6,
				3.4,
				0.1);
			summonThunderRing(serverWorld, player.method_23317(), player.method_23318(), player.method_23321(), 10.0, 12);
		}
		player.method_5684(wasInvulnerable);
	}

	/**
	 * Places count lightning entities evenly on a horizontal circle at height y. With count 12 and
	 * radius 12 the step is 30 degrees, so i = 0 lands at (x + 12, z) and i = 3 at (x, z + 12). A
	 * count of 0 spawns nothing.
	 */
	private static void summonThunderRing(class_3218 world, double x, double y, double z, double radius, int count) {
		for (int i = 0; i < count; i++) {
			double angle = (Math.PI * 2.0 * i) / count;
			double strikeX = x + (Math.cos(angle) * radius);
			double strikeZ = z + (Math.sin(angle) * radius);
			class_1538 lightning = class_1299.field_6112.method_5883(world);
			// Creation can yield null; that strike is then skipped and the loop moves on.
			if (lightning != null) {
				lightning.method_24203(strikeX, y, strikeZ);
				world.method_8649(lightning);
			}
		}
	}

	/**
	 * Draws ringCount concentric particle rings, each 1.25 wider, 0.15 higher and with 6 more
	 * points than the last, then a 24-particle burst at the centre. For 3 rings from 3.5 the radii
	 * are 3.5, 4.75 and 6.0 with 18, 24 and 30 points, 72 in all.
	 */
	private static void spawnDivineFireParticles(class_3218 world, double x, double y, double z, int ringCount, double baseRadius) {
		for (int ring = 0; ring < ringCount; ring++) {
			double radius = baseRadius + ring * 1.25;
			int points = 18 + ring * 6;
			for (int i = 0; i < points; i++) {
				double angle = (Math.PI * 2.0 * i) / points;
				double offsetX = Math.cos(angle) * radius;
				double offsetZ = Math.sin(angle) * radius;
				world.method_14199(class_2398.field_22246,
					x + offsetX,
					y + 0.15 + (ring * 0.15),
					z + offsetZ,
					1,
					0.0,
					0.02,
					0.0,
					0.01);
				// Every third point also gets a second particle pulled in to 75 percent of the
				// ring radius; 18 points give 6 of these.
				if (i % 3 == 0) {
					world.method_14199(class_2398.field_11240,
						x + offsetX * 0.75,
						y + 0.35 + (ring * 0.12),
						z + offsetZ * 0.75,
						1,
						0.0,
						0.01,
						0.0,
						0.0);
				}
			}
		}
		world.method_14199(class_2398.field_11207,
			x,
			y + 0.75,
			z,
			24,
			1.1,
			0.8,
			1.1,
			0.02);
	}

	/**
	 * Alias of hasTrueForm.
	 */
	public static boolean isTrueDeity(class_3222 player) {
		return hasTrueForm(player);
	}

	/**
	 * A protected blast using the 16 constant as its power, plus a 3-ring fire pattern from radius
	 * 3.5. Invulnerability is forced on for the blast and then restored, and no damage follows.
	 */
	public static void triggerDivineExplosion(class_3222 player) {
		class_1937 world = player.method_37908();
		boolean wasInvulnerable = player.method_5655();
		player.method_5684(true);
		world.method_8537(player, player.method_23317(), player.method_23318(), player.method_23321(), EAT_EXPLOSION_RADIUS_BLOCKS, false, class_1937.class_7867.field_40888);
		if (world instanceof class_3218 serverWorld) {
			spawnDivineFireParticles(serverWorld, player.method_23317(), player.method_23318(), player.method_23321(), 3, 3.5);
		}
		player.method_5684(wasInvulnerable);
	}

	/**
	 * Called by the tick handler on a glow holder's first dead tick, with 32 as blast power and 5
	 * rings from radius 6.
	 */
	private static void triggerDivineDeathExplosion(class_3222 player) {
		class_1937 world = player.method_37908();
		boolean wasInvulnerable = player.method_5655();
		player.method_5684(true);
		world.method_8537(player, player.method_23317(), player.method_23318(), player.method_23321(), DEATH_EXPLOSION_RADIUS_BLOCKS, true, class_1937.class_7867.field_40890);
		if (world instanceof class_3218 serverWorld) {
			spawnDivineFireParticles(serverWorld, player.method_23317(), player.method_23318(), player.method_23321(), 5, 6.0);
		}
		player.method_5684(wasInvulnerable);
	}

	/**
	 * Writes three booleans, one per active-power map, taken only from key membership; tick counts
	 * and charges are not stored. Because it reads the maps, callers must change them before
	 * calling it. A player that does not implement HaloedPlayerDataAccess is left untouched.
	 */
	private static void persistPlayerEffects(class_3222 player) {
		if (player == null) {
			return;
		}
		// A player object that does not implement the accessor is skipped, so nothing is saved for
		// it.
		if (player instanceof HaloedPlayerDataAccess access) {
			access.haloedBlueApple$setDivineGlow(DIVINE_GLOW_TICKS.containsKey(player.method_5667()));
			access.haloedBlueApple$setCreativeHalo(CREATIVE_HALO_TICKS.containsKey(player.method_5667()));
			access.haloedBlueApple$setTrueForm(TRUE_FORM_TICKS.containsKey(player.method_5667()));
		}
	}

	/**
	 * Rebuilds runtime entries from the saved flags on join. Entries already present are kept, so
	 * a glow entry that stayed in the map while offline keeps its count and saved flight flags.
	 * The flags stored as previous are whatever the player has at load, which may already include
	 * flight granted last session.
	 */
	private static void loadPlayerEffects(class_3222 player) {
		if (player instanceof HaloedPlayerDataAccess access) {
			if (access.haloedBlueApple$hasDivineGlow() && !DIVINE_GLOW_TICKS.containsKey(player.method_5667())) {
				DIVINE_GLOW_TICKS.put(player.method_5667(), -1);
				DIVINE_GLOW_PREV_ALLOW_FLY.put(player.method_5667(), player.method_31549().field_7478);
				DIVINE_GLOW_PREV_FLYING.put(player.method_5667(), player.method_31549().field_7479);
				if (player instanceof DivineGlowAccess glow) {
					glow.setDivineGlow(true);
				}
			}
			// There is no membership guard here, so the entry is put on every load; its value is
			// never read, so repeating it changes nothing. Unlike true form, the game mode is not
			// set again.
			if (access.haloedBlueApple$hasCreativeHalo()) {
				CREATIVE_HALO_TICKS.put(player.method_5667(), 1);
			}
			// True form is restored like a fresh activation, minus the attributes and blast; the
			// tick handler raises the attribute floors on its next pass.
			if (access.haloedBlueApple$hasTrueForm() && !TRUE_FORM_TICKS.containsKey(player.method_5667())) {
				TRUE_FORM_TICKS.put(player.method_5667(), 1);
				TRUE_FORM_PREV_ALLOW_FLY.put(player.method_5667(), player.method_31549().field_7478);
				TRUE_FORM_PREV_FLYING.put(player.method_5667(), player.method_31549().field_7479);
				if (!player.method_31549().field_7477) {
					player.method_7336(class_1934.field_9220);
				}
				player.method_31549().field_7478 = true;
				player.method_7355();
			}
		}
	}

	/**
	 * Empties all nine static maps. Because they are static, entries would otherwise carry over
	 * from one server run to the next within the same process; joins rebuild them from the saved
	 * flags.
	 */
	private static void clearRuntimeEffectCaches() {
		DIVINE_GLOW_TICKS.clear();
		DIVINE_GLOW_PREV_ALLOW_FLY.clear();
		DIVINE_GLOW_PREV_FLYING.clear();
		CREATIVE_HALO_TICKS.clear();
		CREATIVE_HALO_CHARGE.clear();
		TRUE_FORM_CHARGE.clear();
		TRUE_FORM_TICKS.clear();
		TRUE_FORM_PREV_ALLOW_FLY.clear();
		TRUE_FORM_PREV_FLYING.clear();
	}

	/**
	 * Registers a variant under MOD_ID:path that is linked to its vanilla counterpart. The level
	 * passed to the constructor is the given maxLevel.
	 */
	private static class_1887 registerDivineEnchantment(String path, class_1886 target, class_1304[] slots, int maxLevel, class_1887 counterpart) {
		return class_2378.method_10230(
			class_7923.field_41176,
			new class_2960(MOD_ID, path),
			new DivineTreasureEnchantment(
				class_1887.class_1888.field_9091,
				target,
				slots,
				maxLevel,
				counterpart));
	}

	/**
	 * Maps each of 15 vanilla enchantments to its divine variant by identity. Anything else,
	 * ETERNAL and null included, comes back unchanged. Before onInitialize the variant fields are
	 * null, so a mapped input would return null.
	 */
	public static class_1887 getDivineVariant(class_1887 enchantment) {
		if (enchantment == class_1893.field_9118) return DIVINE_SHARPNESS;
		if (enchantment == class_1893.field_9123) return DIVINE_SMITE;
		if (enchantment == class_1893.field_9112) return DIVINE_BANE_OF_ARTHROPODS;
		if (enchantment == class_1893.field_9124) return DIVINE_FIRE_ASPECT;
		if (enchantment == class_1893.field_9110) return DIVINE_LOOTING;
		if (enchantment == class_1893.field_9127) return DIVINE_RESPIRATION;
		if (enchantment == class_1893.field_23071) return DIVINE_SOUL_SPEED;
		if (enchantment == class_1893.field_9128) return DIVINE_DEPTH_STRIDER;
		if (enchantment == class_1893.field_9131) return DIVINE_EFFICIENCY;
	
		if (enchantment == class_1893.field_9106) return DIVINE_IMPALING;
		if (enchantment == class_1893.field_9097) return DIVINE_THORNS;
		if (enchantment == class_1893.field_9130) return DIVINE_FORTUNE;
		if (enchantment == class_1893.field_9116) return DIVINE_PUNCH;
		if (enchantment == class_1893.field_9103) return DIVINE_POWER;
		if (enchantment == class_1893.field_9121) return DIVINE_KNOCKBACK;
		return enchantment;
	}

	/**
	 * False for null or empty stacks; otherwise true at any ETERNAL level above zero.
	 */
	public static boolean hasEternal(class_1799 stack) {
		return stack != null && !stack.method_7960()
			&& class_1890.method_8225(ETERNAL, stack) > 0;
	}

	/**
	 * Returns 0 for null or empty stacks without querying the enchantment.
	 */
	public static int getArrowTsunamiLevel(class_1799 stack) {
		if (stack == null || stack.method_7960()) {
			return 0;
		}
		return class_1890.method_8225(ARROW_TSUNAMI, stack);
	}

	/**
	 * The level check already yields 0 for null or empty stacks. So this is true only for a
	 * non-empty stack carrying the enchantment whose item is a class_1811.
	 */
	public static boolean shouldArrowTsunamiRapidFire(class_1799 stack) {
		return getArrowTsunamiLevel(stack) > 0
			&& stack != null
			&& !stack.method_7960()
			&& stack.method_7909() instanceof class_1811;
	}

	/**
	 * Covers the same 15 variants that getDivineVariant returns, and ETERNAL and ARROW_TSUNAMI
	 * give false. A new variant has to be added to both methods.
	 */
	public static boolean isDivineEnchantment(class_1887 enchantment) {
		return enchantment == DIVINE_SHARPNESS
			|| enchantment == DIVINE_SMITE
			|| enchantment == DIVINE_BANE_OF_ARTHROPODS
			|| enchantment == DIVINE_FIRE_ASPECT
			|| enchantment == DIVINE_LOOTING
			|| enchantment == DIVINE_RESPIRATION
			|| enchantment == DIVINE_SOUL_SPEED
			|| enchantment == DIVINE_DEPTH_STRIDER
			|| enchantment == DIVINE_EFFICIENCY
			|| enchantment == DIVINE_IMPALING
			|| enchantment == DIVINE_THORNS
			|| enchantment == DIVINE_FORTUNE
			|| enchantment == DIVINE_PUNCH
			|| enchantment == DIVINE_POWER
			|| enchantment == DIVINE_KNOCKBACK;
	}

	/**
	 * Registration order matters where one object takes another. Each block comes before its block
	 * item, and the altar block comes before its block entity type. The enchantment fields are
	 * filled first, before anything here can call getDivineVariant.
	 */
	@Override
	public void onInitialize() {
		LOGGER.info("Initializing Haloed Blue Apple Mod!");

		// Register Sounds
		class_2378.method_10230(class_7923.field_41172, BITE_SOUND_ID, HALOED_BLUE_APPLE_BITE_SOUND);
		class_2378.method_10230(class_7923.field_41172, DIVINE_LASER_BEAM_SOUND_ID, DIVINE_LASER_BEAM_SOUND_EVENT);
		class_2378.method_10230(class_7923.field_41172, DIVINE_ENCHANT_SOUND_ID, DIVINE_ENCHANT_SOUND_EVENT);
		class_2378.method_10230(class_7923.field_41172, UPGRADE_FAIL_SOUND_ID, UPGRADE_FAIL_SOUND_EVENT);
		class_2378.method_10230(class_7923.field_41172, SACRED_SWORD_RITUAL_COMPLETE_SOUND_ID, SACRED_SWORD_RITUAL_COMPLETE_SOUND_EVENT);

		// These three slot arrays are reused across several enchantment registrations below.
		var mainHandWeapon = new class_1304[] { class_1304.field_6173 };
		var headArmor = new class_1304[] { class_1304.field_6169 };
		var feetArmor = new class_1304[] { class_1304.field_6166 };

		// Max levels are 200 for the damage, efficiency, impaling and power variants, and 120 for
		// looting, respiration, soul speed, depth strider, thorns and fortune. They are 80 for
		// fire aspect, punch and knockback. Each variant is tied to the vanilla enchantment that
		// getDivineVariant maps to it.
		DIVINE_SHARPNESS = registerDivineEnchantment("divine_sharpness", class_1886.field_9074, mainHandWeapon, 200, class_1893.field_9118);
		DIVINE_SMITE = registerDivineEnchantment("divine_smite", class_1886.field_9074, mainHandWeapon, 200, class_1893.field_9123);
		DIVINE_BANE_OF_ARTHROPODS = registerDivineEnchantment("divine_bane_of_arthropods", class_1886.field_9074, mainHandWeapon, 200, class_1893.field_9112);
		DIVINE_FIRE_ASPECT = registerDivineEnchantment("divine_fire_aspect", class_1886.field_9074, mainHandWeapon, 80, class_1893.field_9124);
		DIVINE_LOOTING = registerDivineEnchantment("divine_looting", class_1886.field_9074, mainHandWeapon, 120, class_1893.field_9110);
		DIVINE_RESPIRATION = registerDivineEnchantment("divine_respiration", class_1886.field_9080, headArmor, 120, class_1893.field_9127);
		DIVINE_SOUL_SPEED = registerDivineEnchantment("divine_soul_speed", class_1886.field_9079, feetArmor, 120, class_1893.field_23071);
		DIVINE_DEPTH_STRIDER = registerDivineEnchantment("divine_depth_strider", class_1886.field_9079, feetArmor, 120, class_1893.field_9128);
		DIVINE_EFFICIENCY = registerDivineEnchantment("divine_efficiency", class_1886.field_9069, mainHandWeapon, 200, class_1893.field_9131);
	
		DIVINE_IMPALING = registerDivineEnchantment("divine_impaling", class_1886.field_9073, mainHandWeapon, 200, class_1893.field_9106);
		DIVINE_THORNS = registerDivineEnchantment("divine_thorns", class_1886.field_9071, new class_1304[] { class_1304.field_6174 }, 120, class_1893.field_9097);
		DIVINE_FORTUNE = registerDivineEnchantment("divine_fortune", class_1886.field_9069, mainHandWeapon, 120, class_1893.field_9130);
		DIVINE_PUNCH = registerDivineEnchantment("divine_punch", class_1886.field_9070, mainHandWeapon, 80, class_1893.field_9116);
		DIVINE_POWER = registerDivineEnchantment("divine_power", class_1886.field_9070, mainHandWeapon, 200, class_1893.field_9103);
		DIVINE_KNOCKBACK = registerDivineEnchantment("divine_knockback", class_1886.field_9074, mainHandWeapon, 80, class_1893.field_9121);

		// A level-1 enchantment registered directly rather than through the helper, allowed in
		// every equipment slot and linked to class_1893.field_9119.
		ETERNAL = class_2378.method_10230(
			class_7923.field_41176,
			new class_2960(MOD_ID, "eternal"),
			new DivineTreasureEnchantment(
				class_1887.class_1888.field_9091,
				class_1886.field_9082,
				class_1304.values(),
				1,
				class_1893.field_9119));
		// Also level 1 and main hand only; getArrowTsunamiLevel reads it off stacks.
		ARROW_TSUNAMI = class_2378.method_10230(
			class_7923.field_41176,
			new class_2960(MOD_ID, "arrow_tsunami"),
			new DivineTreasureEnchantment(
				class_1887.class_1888.field_9091,
				class_1886.field_9081,
				mainHandWeapon,
				1,
				class_1893.field_9125));

		// Register Item
		class_2960 itemId = new class_2960(MOD_ID, "meltaria");

		// The regular apple is registered under the path "meltaria" and stacks to 64; the creative
		// and true form apples below stack to 16 and 8.
		HALOED_BLUE_APPLE_ITEM =
				class_2378.method_10230(
						class_7923.field_41178, itemId, new HaloedBlueAppleItem(new class_1792.class_1793()
						.method_19265(HALOED_BLUE_APPLE_FOOD)
						.method_7894(class_1814.field_8904)
						.method_7889(64)));

		class_2960 creativeAppleId = new class_2960(MOD_ID, "creative_haloed_blue_apple");
		CREATIVE_HALOED_BLUE_APPLE_ITEM =
				class_2378.method_10230(
						class_7923.field_41178,
						creativeAppleId,
						new CreativeHaloedBlueAppleItem(new class_1792.class_1793()
								.method_19265(HALOED_BLUE_APPLE_FOOD)
								.method_7894(class_1814.field_8904)
								.method_7889(16)));

		class_2960 trueFormAppleId = new class_2960(MOD_ID, "true_form_haloed_blue_apple");
		TRUE_FORM_HALOED_BLUE_APPLE_ITEM =
				class_2378.method_10230(
						class_7923.field_41178,
						trueFormAppleId,
						new TrueFormHaloedBlueAppleItem(new class_1792.class_1793()
								.method_19265(HALOED_BLUE_APPLE_FOOD)
								.method_7894(class_1814.field_8904)
								.method_7889(8)));

		// Register Altar Block
		class_2960 altarId = new class_2960(MOD_ID, "altar");
		// Settings are copied from an existing block, then given strength 3.5, a tool requirement
		// and non-opaque rendering.
		ALTAR_BLOCK = class_2378.method_10230(
				class_7923.field_41175,
				altarId,
				new AltarBlock(class_4970.class_2251.method_9630(class_2246.field_10153)
						.method_9632(3.5f)
						.method_29292()
						.method_22488()));

		// Register Altar Block Entity
		ALTAR_BLOCK_ENTITY = class_2378.method_10230(
				class_7923.field_41181,
				altarId,
				class_2591.class_2592.method_20528(AltarBlockEntity::new, ALTAR_BLOCK).method_11034(null));

		// Register Altar Item (BlockItem for Altar Block)
		ALTAR_ITEM = class_2378.method_10230(
				class_7923.field_41178,
				altarId,
				new class_1747(ALTAR_BLOCK, new class_1792.class_1793()
						.method_7894(class_1814.field_8903)));

		// Register Netherstar Block
		class_2960 netherstarBlockId = new class_2960(MOD_ID, "netherstar_block");
		// Light level 13 is returned for every state. The star block below uses 15, the altar
		// support 10, the enchantment table 12 and the anvil 7.
		NETHERSTAR_BLOCK = class_2378.method_10230(
				class_7923.field_41175,
				netherstarBlockId,
				new class_2248(class_4970.class_2251.method_9630(class_2246.field_10327)
						.method_9632(5.0f)
						.method_9631(state -> 13)
						.method_29292()));

		// Register Netherstar Block Item
		NETHERSTAR_BLOCK_ITEM = class_2378.method_10230(
				class_7923.field_41178,
				netherstarBlockId,
				new class_1747(NETHERSTAR_BLOCK, new class_1792.class_1793()
						.method_7894(class_1814.field_8903)));

		// Register Dense Netherstar Block
		class_2960 denseNetherstarBlockId = new class_2960(MOD_ID, "dense_netherstar_block");
		DENSE_NETHERSTAR_BLOCK = class_2378.method_10230(
				class_7923.field_41175,
				denseNetherstarBlockId,
				new class_2248(class_4970.class_2251.method_9630(class_2246.field_10327)
						.method_9632(6.0f)
						.method_9631(state -> 13)
						.method_29292()));

		DENSE_NETHERSTAR_BLOCK_ITEM = class_2378.method_10230(
				class_7923.field_41178,
				denseNetherstarBlockId,
				new class_1747(DENSE_NETHERSTAR_BLOCK, new class_1792.class_1793()
						.method_7894(class_1814.field_8903)));

		// Register Altar Support Block - Obsidian-like, non-opaque
		class_2960 altarSupportId = new class_2960(MOD_ID, "altar_support_block");
		ALTAR_SUPPORT_BLOCK = class_2378.method_10230(
				class_7923.field_41175,
				altarSupportId,
				new class_2248(class_4970.class_2251.method_9630(class_2246.field_10540)
						.method_9632(6.0f)
						.method_9631(state -> 10)
						.method_29292()
						.method_22488()));

		// Register Altar Support Block Item
		ALTAR_SUPPORT_BLOCK_ITEM = class_2378.method_10230(
				class_7923.field_41178,
				altarSupportId,
				new class_1747(ALTAR_SUPPORT_BLOCK, new class_1792.class_1793()
						.method_7894(class_1814.field_8904)));

		// Register Divine Star Block (emits light level 15)
		class_2960 divineStarBlockId = new class_2960(MOD_ID, "divine_star_block");
		DIVINE_STAR_BLOCK = class_2378.method_10230(
				class_7923.field_41175,
				divineStarBlockId,
				new DivineStarBlock(class_4970.class_2251.method_9630(class_2246.field_10327)
						.method_9632(7.0f)
						.method_9631(state -> 15)
						.method_29292()));

		DIVINE_STAR_BLOCK_ITEM = class_2378.method_10230(
				class_7923.field_41178,
				divineStarBlockId,
				new class_1747(DIVINE_STAR_BLOCK, new class_1792.class_1793()
						.method_7894(class_1814.field_8904)));

		class_2960 divineGemBlockId = new class_2960(MOD_ID, "divine_gem_block");
		DIVINE_GEM_BLOCK = class_2378.method_10230(
				class_7923.field_41175,
				divineGemBlockId,
				new class_2248(class_4970.class_2251.method_9630(class_2246.field_10327)
						.method_9632(7.0f)
						.method_9631(state -> 13)
						.method_29292()));

		// The gem block's item is a GlintBlockItem rather than a plain block item.
		DIVINE_GEM_BLOCK_ITEM = class_2378.method_10230(
				class_7923.field_41178,
				divineGemBlockId,
				new GlintBlockItem(DIVINE_GEM_BLOCK, new class_1792.class_1793()
						.method_7894(class_1814.field_8904)));

		// Register Divine Anvil Block
		class_2960 divineAnvilId = new class_2960(MOD_ID, "divine_anvil");
		// Hardness 8 and blast resistance 1200 are set separately here, where the other blocks use
		// the single-value strength call.
		DIVINE_ANVIL_BLOCK = class_2378.method_10230(
				class_7923.field_41175,
				divineAnvilId,
				new DivineAnvilBlock(class_4970.class_2251.method_9630(class_2246.field_10535)
						.method_9629(8.0f, 1200.0f)
						.method_29292()
						.method_9631(state -> 7)));

		DIVINE_ANVIL_ITEM = class_2378.method_10230(
				class_7923.field_41178,
				divineAnvilId,
				new class_1747(DIVINE_ANVIL_BLOCK, new class_1792.class_1793()
						.method_7894(class_1814.field_8904)));
		
		// Register Divine Enchantment Table Block
		class_2960 divineEnchantTableId = new class_2960(MOD_ID, "divine_enchantment_table");
		DIVINE_ENCHANTMENT_TABLE_BLOCK = class_2378.method_10230(
				class_7923.field_41175,
				divineEnchantTableId,
				new DivineEnchantmentTableBlock(class_4970.class_2251.method_9630(class_2246.field_10485)
						.method_9632(6.0f)
						.method_9631(state -> 12)
						.method_29292()
						.method_22488()));

		DIVINE_ENCHANTMENT_TABLE_ITEM = class_2378.method_10230(
				class_7923.field_41178,
				divineEnchantTableId,
				new class_1747(DIVINE_ENCHANTMENT_TABLE_BLOCK, new class_1792.class_1793()
						.method_7894(class_1814.field_8904)));
		
		// Register Divine Stardust Item
		class_2960 divineStardustId = new class_2960(MOD_ID, "divine_stardust");
		// Stardust, star part, star and gem all use DivineStardustItem with identical settings;
		// only the registry path tells them apart.
		DIVINE_STARDUST_ITEM = class_2378.method_10230(
				class_7923.field_41178,
				divineStardustId,
				new DivineStardustItem(new class_1792.class_1793()
						.method_7894(class_1814.field_8904)
						.method_7889(64)));

		class_2960 divineStarPartId = new class_2960(MOD_ID, "divine_star_part");
		DIVINE_STAR_PART_ITEM = class_2378.method_10230(
				class_7923.field_41178,
				divineStarPartId,
				new DivineStardustItem(new class_1792.class_1793()
						.method_7894(class_1814.field_8904)
						.method_7889(64)));

		class_2960 divineStarId = new class_2960(MOD_ID, "divine_star");
		DIVINE_STAR_ITEM = class_2378.method_10230(
				class_7923.field_41178,
				divineStarId,
				new DivineStardustItem(new class_1792.class_1793()
						.method_7894(class_1814.field_8904)
						.method_7889(64)));

		class_2960 divineGemId = new class_2960(MOD_ID, "divine_gem");
		DIVINE_GEM_ITEM = class_2378.method_10230(
				class_7923.field_41178,
				divineGemId,
				new DivineStardustItem(new class_1792.class_1793()
						.method_7894(class_1814.field_8904)
						.method_7889(64)));
		
		// Add items to creative tabs
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41061).register(entries -> {
			entries.method_45421(HALOED_BLUE_APPLE_ITEM);
		});

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(entries -> {
			entries.method_45421(ALTAR_ITEM);
			entries.method_45421(NETHERSTAR_BLOCK_ITEM);
			entries.method_45421(DENSE_NETHERSTAR_BLOCK_ITEM);
			entries.method_45421(ALTAR_SUPPORT_BLOCK_ITEM);
			entries.method_45421(DIVINE_STAR_BLOCK_ITEM);
			entries.method_45421(DIVINE_GEM_BLOCK_ITEM);
			entries.method_45421(DIVINE_ANVIL_ITEM);
			entries.method_45421(DIVINE_ENCHANTMENT_TABLE_ITEM);
		});
		
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(entries -> {
			entries.method_45421(DIVINE_STARDUST_ITEM);
			entries.method_45421(DIVINE_STAR_PART_ITEM);
			entries.method_45421(DIVINE_STAR_ITEM);
			entries.method_45421(DIVINE_GEM_ITEM);
			// The lambda reads END_TREASURE_MAP_ITEM when the tab's entries are built, not now, so
			// the assignment further down has already happened by then.
			entries.method_45421(END_TREASURE_MAP_ITEM);
		});

		DIVINE_AVATAR_PROJECTILE_ITEM = class_2378.method_10230(
			class_7923.field_41178,
			new class_2960(MOD_ID, "divine_avatar_projectile"),
			new class_1792(new class_1792.class_1793().method_7889(64)));

		SACRED_SWORD_ITEM = class_2378.method_10230(
			class_7923.field_41178,
			new class_2960(MOD_ID, "sacred_sword"),
			new SacredSwordItem(
				class_1834.field_22033,
				995,
				-2.4f,
				new class_1792.class_1793().method_7894(class_1814.field_8904).method_24359()));

		// Stack size 1.
		END_TREASURE_MAP_ITEM = class_2378.method_10230(
			class_7923.field_41178,
			new class_2960(MOD_ID, "end_treasure_map"),
			new EndTreasureMapItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903)));

		// Only builtin tables are touched, so a data pack that replaces the end city chest table
		// does not get the extra pool.
		LootTableEvents.MODIFY.register((resourceManager, lootManager, id, tableBuilder, source) -> {
			if (!source.isBuiltin()) {
				return;
			}
			if (!END_SHIP_LOOT_TABLE.equals(id)) {
				return;
			}

			// One roll, kept only on a 0.10 chance, so about one chest in ten gets the map on top
			// of its normal loot.
			class_55.class_56 mapPool = class_55.method_347()
				.method_352(class_44.method_32448(1.0f))
				.method_356(class_219.method_932(0.10f))
				.method_351(class_77.method_411(END_TREASURE_MAP_ITEM));
			tableBuilder.pool(mapPool.method_355());
		});

		// Extra drops for a wither kill by a player holding a weapon with divine looting: one
		// stack of class_1802.field_8137 whose count equals the level, so level 5 drops 5. Kills
		// by non-players, with an empty hand or without divine looting add nothing.
		ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
			if (!(entity instanceof class_1528 witherEntity)) return;
			// The credited attacker is used, so a player's arrow kill still counts as long as the
			// player holds the enchanted item in the main hand.
			class_1297 attacker = damageSource.method_5529();
			if (!(attacker instanceof class_3222 player)) return;

			class_1799 weapon = player.method_6047();
			if (weapon.method_7960()) return;

			// The level comes from the weapon's enchantment map and defaults to 0 when absent.
			int divineLootingLevel = class_1890.method_8222(weapon).getOrDefault(DIVINE_LOOTING, 0);
			if (divineLootingLevel <= 0) return;

			class_1799 bonusDrops = new class_1799(class_1802.field_8137, divineLootingLevel);
			witherEntity.method_5775(bonusDrops);
		});

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries -> entries.method_45421(SACRED_SWORD_ITEM));

		// Register attributes for the demonic fallen angel and divine avatar
		FabricDefaultAttributeRegistry.register(DEMONIC_FALLEN_ANGEL, DemonicFallenAngelEntity.createAttributes());
		// Each living entity type needs default attributes; both come from the entity classes' own
		// createAttributes.
		FabricDefaultAttributeRegistry.register(DIVINE_AVATAR, DivineAvatarEntity.createAttributes());
		
		// Register Divine Anvil Screen Handler
		DIVINE_ANVIL_SCREEN_HANDLER = new class_3917<>(
			(syncId, playerInventory) -> new DivineAnvilScreenHandler(syncId, playerInventory),
			class_7701.field_40182);
		class_2378.method_10230(
			class_7923.field_41187,
			new class_2960(MOD_ID, "divine_anvil"),
			DIVINE_ANVIL_SCREEN_HANDLER);
		
		// Register Divine Enchantment Table Screen Handler
		DIVINE_ENCHANTMENT_TABLE_SCREEN_HANDLER = new class_3917<>(
			(syncId, playerInventory) -> new DivineEnchantmentTableScreenHandler(syncId, playerInventory),
			class_7701.field_40182);
		class_2378.method_10230(
			class_7923.field_41187,
			new class_2960(MOD_ID, "divine_enchantment_table"),
			DIVINE_ENCHANTMENT_TABLE_SCREEN_HANDLER);
		
		// Register server receiver for rename packet
		ServerPlayNetworking.registerGlobalReceiver(DIVINE_ANVIL_RENAME_CHANNEL, (server, player, handler, buf, responseSender) -> {
			// The string is read on the network thread before the task is queued and is capped at
			// 50 characters; all menu work then happens in server.execute on the server thread.
			String newName = buf.method_10800(50);
			server.execute(() -> {
				var menu = player.field_7512;
				// The name is applied only if the player's open menu is a divine anvil when the
				// task runs; otherwise the packet has no effect.
				if (menu instanceof DivineAnvilScreenHandler divineAnvil) {
					divineAnvil.setNewItemName(newName);
				}
			});
		});
		
		// Register server receiver for upgrade packet
		ServerPlayNetworking.registerGlobalReceiver(DIVINE_ENCHANT_UPGRADE_CHANNEL, (server, player, handler, buf, responseSender) -> {
			int syncId = buf.readInt();
			server.execute(() -> {
				var menu = player.field_7512;
				// The sync ID from the packet must match the open menu's, so a request sent for a
				// menu the player has since closed or replaced does nothing.
				if (menu instanceof DivineEnchantmentTableScreenHandler divineEnchantTable && player.field_7512.field_7763 == syncId) {
					divineEnchantTable.tryUpgrade(player);
				}
			});
		});

		// Two checks run in order: a halo or true form attacker may hit a creative or invulnerable
		// player, and main-hand sacred-sword attacks are range-limited. The first branch returns
		// before the second. So when a halo holder with the sword hits a true form target, the
		// result is pass and the reach check never runs.
		AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
			// Server side only, and only when the target is a player whose creative or
			// invulnerable ability flag is set.
			if (!world.field_9236 && player instanceof class_3222 attacker
				&& entity instanceof class_3222 target
				&& (target.method_31549().field_7477 || target.method_31549().field_7480)) {
				boolean attackerHasDivineBypass = hasCreativeHalo(attacker) || hasTrueForm(attacker);
				if (attackerHasDivineBypass) {
					// A true form target can be hit this way only by another true form player. A
					// creative halo attacker gets pass here, which leaves the hit to vanilla.
					if (hasTrueForm(target) && !hasTrueForm(attacker)) {
						return class_1269.field_5811;
					}

					// The invulnerable flag is cleared only around this one damage call and then
					// put back, so the target stays protected from everything else.
					boolean prevInvulnerable = target.method_31549().field_7480;
					target.method_31549().field_7480 = false;
					// Damage equals the attacker's current attack-damage attribute value, 5000 or
					// more for a true form attacker, applied with a player-attack source from the
					// attacker.
					float damage = (float) attacker.method_26825(class_5134.field_23721);
					target.method_5643(attacker.method_48923().method_48802(attacker), damage);
					target.method_31549().field_7480 = prevInvulnerable;
					return class_1269.field_5812;
				}
			}
			// Sacred sword reach check for main-hand attacks. With SACRED_SWORD_BONUS_REACH at 0,
			// maxReach is 3.0, so targets within a squared distance of 9 pass to vanilla, and
			// anything farther returns fail and cancels the attack. A creative or invulnerable
			// player within reach would refuse the vanilla hit, so the sword's postHit takes it.
			if (!world.field_9236 && player instanceof class_3222 serverPlayer
				&& hand == class_1268.field_5808
				&& serverPlayer.method_6047().method_31574(SACRED_SWORD_ITEM)) {
				double maxReach = 3.0 + SACRED_SWORD_BONUS_REACH;
				if (serverPlayer.method_5858(entity) <= maxReach * maxReach) {
					if (entity instanceof class_3222 target && (target.method_31549().field_7477 || target.method_31549().field_7480)) {
						SACRED_SWORD_ITEM.method_7873(serverPlayer.method_6047(), target, serverPlayer);
						return class_1269.field_5812;
					}
					return class_1269.field_5811;
				}
				return class_1269.field_5814;
			}
			return class_1269.field_5811;
		});

		// On each start every map is cleared, and in every loaded world the game rule field_19395
		// is set to false.
		ServerLifecycleEvents.SERVER_STARTED.register(server -> {
			clearRuntimeEffectCaches();
			server.method_3738().forEach(serverWorld ->
				serverWorld.method_8450()
					.method_20746(class_1928.field_19395)
					.method_20758(false, server));
		});
		// Cleared again on stop so nothing carries into the next run.
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> clearRuntimeEffectCaches());
		// After loading the saved flags, allow-flight is re-applied for glow or true form and
		// pushed to the client. The glow visual follows the glow, so it is back on for a holder
		// who joins again and cannot linger from a previous session.
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			class_3222 player = handler.method_32311();
			loadPlayerEffects(player);
			java.util.UUID playerId = player.method_5667();
			// This allow-flight grant also covers glow holders, whose load path does not touch
			// flight.
			if (DIVINE_GLOW_TICKS.containsKey(playerId) || TRUE_FORM_TICKS.containsKey(playerId)) {
				player.method_31549().field_7478 = true;
				player.method_7355();
			}
			if (player instanceof DivineGlowAccess access) {
				access.setDivineGlow(DIVINE_GLOW_TICKS.containsKey(playerId));
			}
		});

		// Register server tick for regeneration and death handling
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Handle Divine Glow regeneration and death detection
			var divineIterator = DIVINE_GLOW_TICKS.entrySet().iterator();
			// Glow pass. Each entry is handled as offline, ended by death, healed as until-death,
			// expired, or healed and counted down. Removal goes through the iterator so the map
			// can shrink while it is walked.
			while (divineIterator.hasNext()) {
				var entry = divineIterator.next();
				java.util.UUID playerId = entry.getKey();
				int ticksLeft = entry.getValue();

				// Returns null when the player is not connected. Glow entries are kept then,
				// unlike the other maps, so an until-death glow stays in memory across a logout.
				class_3222 player = server.method_3760().method_14602(playerId);
				if (player == null) {
					// Player offline, decrement timer only for timed effects (not infinite)
					if (ticksLeft > 0) {
						// An entry read as 1 drops to 0 here and is removed together with its
						// saved flight flags; a larger one is stored one lower.
						ticksLeft--;
						if (ticksLeft <= 0) {
							divineIterator.remove();
							DIVINE_GLOW_PREV_ALLOW_FLY.remove(playerId);
							DIVINE_GLOW_PREV_FLYING.remove(playerId);
						} else {
							entry.setValue(ticksLeft);
						}
					}
					continue;
				}

				// Check if player died
				if (!player.method_5805()) {
					// Player just died, apply large AoE explosion and remove effect
					triggerDivineDeathExplosion(player);

					// The blast fires while the entry still exists, and the removal here comes
					// before persistPlayerEffects, which reads membership, so the saved glow flag
					// turns off. Only a saved allow-flight value leads to a restore and client
					// sync, and flying is restored only alongside it.
					divineIterator.remove();
					java.util.UUID uuid = player.method_5667();
					Boolean prevAllow = DIVINE_GLOW_PREV_ALLOW_FLY.remove(uuid);
					Boolean prevFlying = DIVINE_GLOW_PREV_FLYING.remove(uuid);
					if (prevAllow != null) {
						player.method_31549().field_7478 = prevAllow;
						if (prevFlying != null) {
							player.method_31549().field_7479 = prevFlying;
						}
						player.method_7355();
					}
					if (player instanceof DivineGlowAccess access) {
						access.setDivineGlow(false);
					}

					persistPlayerEffects(player);
					continue;
				}

				// Infinite/persistent effect
				if (ticksLeft < 0) {
					// Infinite duration - just do regen every 5 ticks
					if (player.method_37908().method_8510() % DIVINE_REGEN_INTERVAL_TICKS == 0) {
						// Until-death entries heal on world time, on every tick whose time is a
						// multiple of 5. Example: 10 of 20 health becomes 18, then 20 five ticks
						// later, never above max.
						float currentHealth = player.method_6032();
						float maxHealth = player.method_6063();
						if (currentHealth < maxHealth) {
							player.method_6033(Math.min(maxHealth, currentHealth + DIVINE_REGEN_AMOUNT));
						}
					}
					continue;
				}

				// Handle expiration for timed effects
				if (ticksLeft <= 0) {
					// A timed entry read as 0 is ended the same way as on death, but without the
					// blast.
					divineIterator.remove();
					java.util.UUID uuid = player.method_5667();
					Boolean prevAllow = DIVINE_GLOW_PREV_ALLOW_FLY.remove(uuid);
					Boolean prevFlying = DIVINE_GLOW_PREV_FLYING.remove(uuid);
					if (prevAllow != null) {
						player.method_31549().field_7478 = prevAllow;
						if (prevFlying != null) {
							player.method_31549().field_7479 = prevFlying;
						}
						player.method_7355();
					}
					if (player instanceof DivineGlowAccess access) {
						access.setDivineGlow(false);
					}
					persistPlayerEffects(player);
					continue;
				}

				// Healing logic for timed effects
				if (ticksLeft % DIVINE_REGEN_INTERVAL_TICKS == 0) {
					// Timed entries heal when the remaining count is a multiple of 5. From 10 the
					// heals come at 10 and 5, the count reaches 0 after the tick read as 1, and
					// the entry expires on the next tick.
					float currentHealth = player.method_6032();
					float maxHealth = player.method_6063();
					if (currentHealth < maxHealth) {
						player.method_6033(Math.min(maxHealth, currentHealth + DIVINE_REGEN_AMOUNT));
					}
				}

				ticksLeft--;
				entry.setValue(ticksLeft);
			}
			
			// Handle creative halo charging
			var chargeIterator = CREATIVE_HALO_CHARGE.entrySet().iterator();
			// Creative charge pass. An offline player loses the charge outright, since charges are
			// never persisted. A dead player loses it too, and persistPlayerEffects rewrites the
			// active flags unchanged.
			while (chargeIterator.hasNext()) {
				var entry = chargeIterator.next();
				java.util.UUID playerId = entry.getKey();
				int ticksLeft = entry.getValue();

				class_3222 player = server.method_3760().method_14602(playerId);
				if (player == null) {
					chargeIterator.remove();
					continue;
				}

				if (!player.method_5805()) {
					chargeIterator.remove();
					persistPlayerEffects(player);
					continue;
				}

				double x = player.method_23317();
				// The ring sits at mid-body height plus 0.1: 32 points at radius 3.2, with an
				// inner spark on every second point, 16 in all.
				double y = player.method_23323(0.5) + 0.1;
				double z = player.method_23321();
				double radius = 3.2;
				int points = 32;
				for (int i = 0; i < points; i++) {
					double angle = (Math.PI * 2.0 * i) / points;
					double offsetX = Math.cos(angle) * radius;
					double offsetZ = Math.sin(angle) * radius;
					player.method_51469().method_14199(class_2398.field_22246,
						x + offsetX,
						y,
						z + offsetZ,
						1,
						0.02,
						0.02,
						0.02,
						0.0);
					if (i % 2 == 0) {
						player.method_51469().method_14199(class_2398.field_11240,
							x + offsetX * 0.85,
							y + 0.1,
							z + offsetZ * 0.85,
							1,
							0.01,
							0.01,
							0.01,
							0.0);
					}
				}
				// Strikes come when the remaining count is a multiple of 20: 600, 580 and so on
				// down to 20, which makes 30 rings of six strikes at radius 6.
				if (ticksLeft % 20 == 0) {
					summonThunderRing(player.method_51469(), x, player.method_23318(), z, 6.0, 6);
				}

				// The count is lowered before the check, so a charge read as 1 completes on this
				// tick; 600 ticks pass from start to halo.
				ticksLeft--;
				if (ticksLeft <= 0) {
					chargeIterator.remove();
					player.method_7336(class_1934.field_9220);
					// The halo entry is put before persistPlayerEffects so that the saved creative
					// flag turns on.
					CREATIVE_HALO_TICKS.put(playerId, 1);
					triggerCreativeActivationExplosion(player);
					persistPlayerEffects(player);
				} else {
					entry.setValue(ticksLeft);
				}
			}
			
			// Handle active creative halo
			var creativeIterator = CREATIVE_HALO_TICKS.entrySet().iterator();
			// The active halo pass handles only leaving and death; the halo gets nothing per tick
			// here. An offline entry is removed without persisting, so the saved flag stays on and
			// loadPlayerEffects restores the halo on the next join.
			while (creativeIterator.hasNext()) {
				var entry = creativeIterator.next();
				java.util.UUID playerId = entry.getKey();

				class_3222 player = server.method_3760().method_14602(playerId);
				if (player == null) {
					creativeIterator.remove();
					continue;
				}
				
				// Check if player died
				if (!player.method_5805()) {
					// Blast first, then removal, then persist, which writes the creative flag as
					// off.
					triggerCreativeDeathExplosion(player);
					creativeIterator.remove();
					persistPlayerEffects(player);
					continue;
				}
				
			}

			// Handle true form charging
			var trueFormChargeIterator = TRUE_FORM_CHARGE.entrySet().iterator();
			// True form charge pass, built like the creative one. Offline or dead players lose the
			// charge, a ring is drawn each tick, lightning comes every 20 ticks and completion
			// comes at zero.
			while (trueFormChargeIterator.hasNext()) {
				var entry = trueFormChargeIterator.next();
				java.util.UUID playerId = entry.getKey();
				int ticksLeft = entry.getValue();

				class_3222 player = server.method_3760().method_14602(playerId);
				if (player == null) {
					trueFormChargeIterator.remove();
					continue;
				}

				if (!player.method_5805()) {
					trueFormChargeIterator.remove();
					persistPlayerEffects(player);
					continue;
				}

				double x = player.method_23317();
				double y = player.method_23323(0.5) + 0.2;
				double z = player.method_23321();
				double radius = 4.6;
				int points = 40;
				for (int i = 0; i < points; i++) {
					// The angle is offset by world time times 0.05 radians, so the whole ring
					// turns a little each tick, about one full turn every 126 ticks.
					double angle = (Math.PI * 2.0 * i) / points + (player.method_37908().method_8510() * 0.05);
					double offsetX = Math.cos(angle) * radius;
					double offsetZ = Math.sin(angle) * radius;
					player.method_51469().method_14199(class_2398.field_22246,
						x + offsetX,
						y,
						z + offsetZ,
						1,
						0.02,
						0.02,
						0.02,
						0.0);
					// Every third point gets an extra particle, 14 of the 40.
					if (i % 3 == 0) {
						player.method_51469().method_14199(class_2398.field_11207,
							x + offsetX * 0.85,
							y + 0.2,
							z + offsetZ * 0.85,
							1,
							0.02,
							0.02,
							0.02,
							0.0);
					}
				}
				// Eight strikes at radius 8 whenever the remaining count is a multiple of 20.
				if (ticksLeft % 20 == 0) {
					summonThunderRing(player.method_51469(), x, player.method_23318(), z, 8.0, 8);
				}

				ticksLeft--;
				if (ticksLeft <= 0) {
					trueFormChargeIterator.remove();
					// activateTrueForm clears this player's glow and creative entries. The passes
					// over those maps have already finished this tick, so no open iterator is
					// disturbed.
					activateTrueForm(player);
					persistPlayerEffects(player);
				} else {
					entry.setValue(ticksLeft);
				}
			}

			var trueFormIterator = TRUE_FORM_TICKS.entrySet().iterator();
			// True form pass. An offline entry is dropped without persisting, so the saved flag
			// brings true form back on join. A dead player has it removed and the flag written as
			// off.
			while (trueFormIterator.hasNext()) {
				var entry = trueFormIterator.next();
				java.util.UUID playerId = entry.getKey();

				class_3222 player = server.method_3760().method_14602(playerId);
				if (player == null) {
					trueFormIterator.remove();
					continue;
				}

				if (!player.method_5805()) {
					trueFormIterator.remove();
					persistPlayerEffects(player);
					continue;
				}

				// Heals 20 on every even world tick, up to max health, which is up to 200 health
				// per second.
				if (player.method_37908().method_8510() % 2 == 0) {
					float currentHealth = player.method_6032();
					float maxHealth = player.method_6063();
					if (currentHealth < maxHealth) {
						player.method_6033(Math.min(maxHealth, currentHealth + 20.0f));
					}
				}

				// Each attribute base is raised back to its floor only when it is below it; values
				// set higher elsewhere are left alone.
				if (player.method_5996(class_5134.field_23716) != null) {
					var healthAttr = player.method_5996(class_5134.field_23716);
					if (healthAttr.method_6201() < 20000.0) {
						healthAttr.method_6192(20000.0);
					}
				}
				if (player.method_5996(class_5134.field_23721) != null) {
					var damageAttr = player.method_5996(class_5134.field_23721);
					if (damageAttr.method_6201() < 5000.0) {
						damageAttr.method_6192(5000.0);
					}
				}
				if (player.method_5996(class_5134.field_23723) != null) {
					var speedAttr = player.method_5996(class_5134.field_23723);
					if (speedAttr.method_6201() < 2048.0) {
						speedAttr.method_6192(2048.0);
					}
				}
				if (player.method_5996(class_5134.field_23724) != null) {
					var armorAttr = player.method_5996(class_5134.field_23724);
					if (armorAttr.method_6201() < 80.0) {
						armorAttr.method_6192(80.0);
					}
				}
				if (player.method_5996(class_5134.field_23725) != null) {
					var toughnessAttr = player.method_5996(class_5134.field_23725);
					if (toughnessAttr.method_6201() < 32.0) {
						toughnessAttr.method_6192(32.0);
					}
				}
				if (player.method_5996(class_5134.field_23718) != null) {
					var knockbackAttr = player.method_5996(class_5134.field_23718);
					if (knockbackAttr.method_6201() < 0.4) {
						knockbackAttr.method_6192(0.4);
					}
				}

				// Game mode and allow-flight are reasserted every tick; the client sync is sent
				// only when flight had actually been turned off.
				if (!player.method_31549().field_7477) {
					player.method_7336(class_1934.field_9220);
				}
				if (!player.method_31549().field_7478) {
					player.method_31549().field_7478 = true;
					player.method_7355();
				}
			}

			// Make hostile mobs flee from divine players
			if (server.method_3780() % 5 == 0) {
				// Every 5 server ticks, each living player holding glow, creative halo or true
				// form pushes nearby hostile mobs away. Charges still in progress do not count.
				for (class_3222 divinePlayer : server.method_3760().method_14571()) {
					if (!divinePlayer.method_5805()) continue;
					java.util.UUID pUuid = divinePlayer.method_5667();
					boolean isDivine = DIVINE_GLOW_TICKS.containsKey(pUuid) || CREATIVE_HALO_TICKS.containsKey(pUuid) || TRUE_FORM_TICKS.containsKey(pUuid);
					if (!isDivine) continue;

					class_3218 sWorld = divinePlayer.method_51469();
					double fleeRadius = 32.0;
					// The search volume is a cube reaching 32 blocks along every axis, while the
					// push below uses horizontal distance only.
					class_238 searchBox = new class_238(
						divinePlayer.method_23317() - fleeRadius, divinePlayer.method_23318() - fleeRadius, divinePlayer.method_23321() - fleeRadius,
						divinePlayer.method_23317() + fleeRadius, divinePlayer.method_23318() + fleeRadius, divinePlayer.method_23321() + fleeRadius
					);
					// Candidates are also filtered by class_1301.field_6154.
					List<class_1588> hostiles = sWorld
						.method_8390(class_1588.class, searchBox, class_1301.field_6154);

					for (class_1588 hostile : hostiles) {
						// The class_1528 type, the same one checked in the death drop hook, and
						// this mod's fallen angel and avatar entities are never pushed.
						if (hostile instanceof class_1528) continue;
						if (hostile instanceof DemonicFallenAngelEntity) continue;
						if (hostile instanceof DivineAvatarEntity) continue;

						double dx = hostile.method_23317() - divinePlayer.method_23317();
						double dz = hostile.method_23321() - divinePlayer.method_23321();
						// Example: a mob 3 east and 4 south gives dist 5 and a unit direction of
						// (0.6, 0.8). Its horizontal velocity becomes (0.48, 0.64), and its path
						// goal is 9.6 and 12.8 blocks farther out.
						double dist = Math.sqrt(dx * dx + dz * dz);

						// A mob almost on top of the player gets a random direction, with each
						// component in [-0.5, 0.5).
						if (dist < 0.5) {
							dx = hostile.method_6051().method_43058() - 0.5;
							dz = hostile.method_6051().method_43058() - 0.5;
							dist = Math.sqrt(dx * dx + dz * dz);
						}

						// Guards the division below. The random vector can still come out near
						// zero, and the mob is then left alone this round.
						if (dist > 0.01) {
							double fleeSpeed = 0.8;
							double nx = dx / dist;
							double nz = dz / dist;
							class_243 currentVel = hostile.method_18798();
							// Vertical speed is kept, so jumping and falling carry on.
							hostile.method_18800(nx * fleeSpeed, currentVel.field_1351, nz * fleeSpeed);
							// Flags the velocity as changed so the push is sent out rather than
							// kept only on the server.
							hostile.field_6007 = true;
							// Only a mob targeting this player loses its target; one chasing
							// someone else keeps it.
							if (hostile.method_5968() == divinePlayer) {
								hostile.method_5980(null);
							}
							// The new navigation goal lies 16 blocks along the away direction at
							// the mob's current height and is walked at speed 1.5.
							double fleeX = hostile.method_23317() + nx * 16;
							double fleeZ = hostile.method_23321() + nz * 16;
							hostile.method_5942().method_6337(fleeX, hostile.method_23318(), fleeZ, 1.5);
						}
					}
				}
			}
		});
	}
}
