/*
 * A flying hostile boss that sleeps until a non-spectator player comes within 64 blocks, then
 * locks onto the nearest player within 96 blocks, turns toward it, flies after it, heals, strikes
 * in melee and runs a charge, fire and cooldown laser cycle. The per-tick method splits into a
 * client branch for particles and the charge sound, and a server branch. On the server, throttled
 * scans (presence every 120 ticks, target every 60) fill cached range flags that the two inner
 * goals and the laser state machine read. Four boolean flags live in the entity's tracked data so
 * the client branch can read them. Damage is accepted only when a player with the halo, the true
 * form or the sacred sword caused it, and the entity drops apple items when it dies.
 */
package meltaria.entity;

import meltaria.HaloedBlueApple;

import java.util.Comparator;

import net.minecraft.class_1259;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1310;
import net.minecraft.class_1331;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1407;
import net.minecraft.class_1408;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3213;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class DivineAvatarEntity extends class_1588 {
	/**
	 * Horizontal speed in blocks per tick; directPursueTarget scales the horizontal velocity to
	 * exactly this length whatever the distance.
	 */
	private static final double PURSUIT_SPEED = 0.28D;
	/**
	 * Per-tick turn limits used by updateFacingToTarget; at 24 degrees a 90 degree turn takes four
	 * ticks.
	 */
	private static final float MAX_YAW_TURN_PER_TICK = 24.0F;
	private static final float MAX_PITCH_TURN_PER_TICK = 18.0F;
	/**
	 * Tick countdown lengths: at 20 ticks per second the target scan runs every 3 seconds and the
	 * particle burst every half second.
	 */
	private static final int TARGET_SCAN_INTERVAL = 60;
	private static final int PRESENCE_CHECK_INTERVAL = 120;
	private static final int PARTICLE_INTERVAL = 10;
	/**
	 * Compared against squared distances, so the effective test is distanceSq <= 4096.
	 */
	private static final double ACTIVATION_RANGE = 64.0D;
	private static final double TARGET_SCAN_RANGE = 96.0D;
	/**
	 * Laser cycle lengths in ticks: 40 charging, 60 firing, then 80 of cooldown before the idle
	 * branch may charge again.
	 */
	private static final int LASER_CHARGE_TICKS = 40;
	private static final int LASER_FIRE_TICKS = 60;
	private static final int LASER_COOLDOWN_TICKS = 80;
	/**
	 * applyLaserDamage hits on one tick and then skips the next five, so it hits every 6 ticks;
	 * the 60 firing ticks give 10 hits of 70, which is 700 per volley.
	 */
	private static final int LASER_COLLISION_INTERVAL = 5;
	private static final double LASER_RANGE = 96.0D;
	private static final float LASER_DAMAGE = 70.0F;
	/**
	 * Used both to grow the search box and as the maximum distance from the beam axis; the squared
	 * test compares against 2.25.
	 */
	private static final double LASER_BEAM_RADIUS = 1.5D;
	/**
	 * The four flags are written on the server and read on both sides; the client uses them for
	 * particles and the charge sound.
	 */
	private static final class_2940<Boolean> ACTIVE = class_2945.method_12791(DivineAvatarEntity.class, class_2943.field_13323);
	private static final class_2940<Boolean> IN_COMBAT = class_2945.method_12791(DivineAvatarEntity.class, class_2943.field_13323);
	private static final class_2940<Boolean> LASER_CHARGING = class_2945.method_12791(DivineAvatarEntity.class, class_2943.field_13323);
	private static final class_2940<Boolean> LASER_FIRING = class_2945.method_12791(DivineAvatarEntity.class, class_2943.field_13323);
	/**
	 * Players join and leave this bar through the two tracking overrides near the end of the
	 * class; its percent is refreshed every server tick, even while dormant.
	 */
	private final class_3213 bossBar;
	/**
	 * All three countdowns start at 0, so the pre-decrement makes the first server tick run the
	 * presence check and the target scan at once.
	 */
	private int targetScanCooldown = 0;
	private int presenceCheckCooldown = 0;
	private int particleCooldown = 0;
	/**
	 * Written by updateTargetAndRanges and read by applyCachedAltitude, which treats 0.0 as "not
	 * yet computed".
	 */
	private double cachedDesiredY = 0.0D;
	/**
	 * Recomputed only on target scans, so they can be up to 60 ticks out of date; the melee goal,
	 * the laser goal and handleLaserServerTick all decide from these values.
	 */
	private boolean cachedTargetInMeleeRange = false;
	private boolean cachedTargetInRangedRange = false;
	/**
	 * Charge and fire counters count down to 0; the cooldown is set to 80 when a volley ends and
	 * is ticked down by updateLaserCooldown.
	 */
	private int laserChargeTicks = 0;
	private int laserFireTicks = 0;
	private int laserCooldownTicks = 0;
	private int laserCollisionTimer = 0;
	/**
	 * A zero vector means there is no beam; applyLaserDamage returns early when the direction is
	 * this short.
	 */
	private class_243 cachedLaserDirection = class_243.field_1353;
	private class_243 cachedLaserEnd = class_243.field_1353;

	public DivineAvatarEntity(class_1299<? extends class_1588> type, class_1937 world) {
		super(type, world);
		// Boss-style: high XP, flight without gravity
		this.field_6194 = 50000;
		this.method_5875(true);
		// Flight movement control
		this.field_6207 = new class_1331(this, 360, true);

		this.bossBar = new class_3213(this.method_5476(), class_1259.class_1260.field_5780, class_1259.class_1261.field_5795);
		this.bossBar.method_5406(false);
		this.bossBar.method_14091(true);
	}

	@Override
	protected void method_5693() {
		// ACTIVE starts true, but the presence check on the first server tick corrects it straight
		// away.
		super.method_5693();
		this.field_6011.method_12784(ACTIVE, true);
		this.field_6011.method_12784(IN_COMBAT, false);
		this.field_6011.method_12784(LASER_CHARGING, false);
		this.field_6011.method_12784(LASER_FIRING, false);
	}

	/**
	 * Lower numbers have higher priority in both selectors; the two custom goals sit above the
	 * stock movement and look goals.
	 */
	protected void method_5959() {
		this.field_6201.method_6277(0, new class_1347(this));
		// Priority 1: close melee rush
		this.field_6201.method_6277(1, new DivineAvatarMeleeRushGoal(this));
		// Priority 2: ranged laser (only when target is beyond melee range)
		this.field_6201.method_6277(2, new DivineAvatarLaserGoal(this));
		this.field_6201.method_6277(4, new class_1394(this, 1.0D));
		this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 32.0F));
		this.field_6201.method_6277(8, new class_1376(this));

		// Target selection: players, plus retaliation
		this.field_6185.method_6277(1, new class_1400<>(this, class_1657.class, true));
		// The empty class array passes no types to exclude from retaliation.
		this.field_6185.method_6277(2, new class_1399(this, new Class[0]));
	}

	public static class_5132.class_5133 createAttributes() {
		// The last attribute reuses TARGET_SCAN_RANGE, so the two stay equal if the constant
		// changes.
		return class_1588.method_26918()
				.method_26868(class_5134.field_23716, 200_000.0D)
				.method_26868(class_5134.field_23721, 200.0D)
				.method_26868(class_5134.field_23719, 0.45D)
				.method_26868(class_5134.field_23720, 0.45D)
				.method_26868(class_5134.field_23718, 1.0D)
				.method_26868(class_5134.field_23724, 20.0D)
				.method_26868(class_5134.field_23725, 12.0D)
				.method_26868(class_5134.field_23717, TARGET_SCAN_RANGE);
	}

	protected class_1408 method_5965(class_1937 world) {
		// Flying navigation
		return new class_1407(this, world);
	}

	@Override
	public void method_6007() {
		super.method_6007();
		// The client only spawns visuals from the synced flags; all state changes below happen on
		// the server.
		if (this.method_37908().field_9236) {
			// Client: render divine aura when active
			if (this.isActive() && this.isInCombat() && ++this.particleCooldown >= PARTICLE_INTERVAL) {
				this.particleCooldown = 0;
				spawnDivineParticles();
			}
			// Runs even while dormant, but it does nothing unless LASER_CHARGING is set.
			handleLaserClientTick();
			return;
		}

		// Server-side activation check (every 6 seconds)
		if (--this.presenceCheckCooldown <= 0) {
			this.presenceCheckCooldown = PRESENCE_CHECK_INTERVAL;
			updateActivityState();
		}

		// The dormant path returns before healing, pursuit and the laser, so a sleeping avatar
		// neither regenerates nor moves; it still refreshes the boss bar.
		if (!this.isActive()) {
			stopLaser();
			// Dormant state - freeze movement
			if (!this.method_18798().equals(class_243.field_1353)) {
				this.method_18799(class_243.field_1353);
				this.field_6007 = true;
			}
			this.method_5942().method_6340();
			this.bossBar.method_5408(this.method_6032() / this.method_6063());
			return;
		}

		// Throttled target acquisition and range caching
		if (--this.targetScanCooldown <= 0) {
			this.targetScanCooldown = TARGET_SCAN_INTERVAL;
			updateTargetAndRanges();
		}

		// Frame-level: smooth head rotation + continuous velocity-based pursuit
		if (this.method_5968() != null) {
			updateFacingToTarget(this.method_5968());
			directPursueTarget();
		} else {
			// Passive: sink back below the altitude ceiling, keeping horizontal velocity
			if (this.method_23318() > 300.0D) {
				double dy = 300.0D - this.method_23318();
				double velocityY = class_3532.method_15350(dy * 0.05D, -0.6D, 0.6D);
				this.method_18800(this.method_18798().field_1352, velocityY, this.method_18798().field_1350);
				this.field_6007 = true;
			}
		}

		// Periodic health recovery (every 20 ticks)
		if ((this.field_6012 % 20) == 0) {
			this.method_6025(80.0F);
		}

		// Laser combat state machine
		handleLaserServerTick();

		// Update boss bar percent
		this.bossBar.method_5408(this.method_6032() / this.method_6063());
	}

	/**
	 * Ten halo particles sit 36 degrees apart on a 3.2 radius ring whose phase advances 0.12 rad
	 * per tick of age; bursts come 10 ticks apart, so the ring visibly steps 1.2 rad each time.
	 */
	private void spawnDivineParticles() {
		double baseX = this.method_23317();
		double baseZ = this.method_23321();
		// Halo sits 1.6 blocks above the top of the body
		double haloY = this.method_23318() + this.method_17682() + 1.6D;

		// Halo ring
		for (int i = 0; i < 10; ++i) {
			double angle = this.field_6012 * 0.12D + (Math.PI * 2.0D * i / 10.0D);
			double radius = 3.2D;
			double offsetX = Math.cos(angle) * radius;
			double offsetZ = Math.sin(angle) * radius;
			this.method_37908().method_8406(class_2398.field_22246,
					baseX + offsetX, haloY, baseZ + offsetZ, 0.0D, 0.02D, 0.0D);
		}

		// Aura particles drifting around the body
		for (int i = 0; i < 4; ++i) {
			// Aura offsets fall within ±1.15 blocks horizontally and from the feet up to body
			// height; about 35% of them also get a second particle type.
			double offsetX = (this.field_5974.method_43058() - 0.5D) * 2.3D;
			double offsetY = this.field_5974.method_43058() * this.method_17682();
			double offsetZ = (this.field_5974.method_43058() - 0.5D) * 2.3D;
			this.method_37908().method_8406(class_2398.field_11207,
					baseX + offsetX, this.method_23318() + offsetY, baseZ + offsetZ, 0.0D, 0.01D, 0.0D);
			if (this.field_5974.method_43057() < 0.35F) {
				this.method_37908().method_8406(class_2398.field_28479,
						baseX + offsetX, this.method_23318() + offsetY, baseZ + offsetZ, 0.0D, 0.0D, 0.0D);
			}
		}
	}

	/**
	 * Runs the laser states in priority order: an active charge is finished first, then an active
	 * volley, and only when idle can a new charge begin.
	 */
	private void handleLaserServerTick() {
		if (!this.isActive()) {
			stopLaser();
			return;
		}

		class_1309 target = this.method_5968();
		// Losing the target also resets the cooldown to 0 inside stopLaser, so a new target can be
		// charged at with no wait.
		if (target == null || !target.method_5805()) {
			stopLaser();
			return;
		}

		// The cooldown ticks down only on active ticks with a live target; otherwise the method
		// returns before reaching this line.
		updateLaserCooldown();

		if (isLaserCharging()) {
			updateLaserCharging();
			return;
		}

		if (isLaserFiring()) {
			// The direction is recomputed on every firing tick, so the beam follows the moving
			// target; damage then uses this fresh direction.
			updateLaserDirection(target);
			applyLaserDamage();
			updateLaserFiring();
			return;
		}

		// The ranged flag already excludes melee range, so the extra test changes nothing; after a
		// volley, 80 eligible ticks pass before this branch can fire again.
		if (laserCooldownTicks == 0 && cachedTargetInRangedRange && !cachedTargetInMeleeRange) {
			startLaserCharge();
		}
	}

	/**
	 * Charge particles spawn every client tick, and the beam sound plays on every tenth tick of
	 * age while charging.
	 */
	private void handleLaserClientTick() {
		if (isLaserCharging()) {
			spawnLaserChargingParticles();
			if ((this.field_6012 % 10) == 0) {
				this.method_37908().method_8486(this.method_23317(), this.method_23318(), this.method_23321(),
						HaloedBlueApple.DIVINE_LASER_BEAM_SOUND_EVENT, class_3419.field_15251, 0.7F, 1.4F, false);
			}
		}

	}

	/**
	 * Scans every player in the world, keeps the nearest non-spectator by squared distance, and
	 * compares that to ACTIVATION_RANGE squared.
	 */
	private void updateActivityState() {
		// Check for any non-spectator player within ACTIVATION_RANGE (world-wide, 3D distance)
		class_1657 nearest = this.method_37908().method_18456().stream()
				.filter(player -> !player.method_7325())
				.min(Comparator.comparingDouble(this::method_5858))
				.orElse(null);

		if (nearest != null && this.method_5858(nearest) <= (ACTIVATION_RANGE * ACTIVATION_RANGE)) {
			setActiveState(true);
		} else {
			// Deactivating also clears the target, so on reactivation the next scan must pick a
			// target again.
			setActiveState(false);
			stopLaser();
			if (this.method_5968() != null) {
				this.method_5980(null);
			}
		}
	}

	/**
	 * A live current target is kept even beyond 96 blocks, for example one set by retaliation; in
	 * that case both range flags become false.
	 */
	private void updateTargetAndRanges() {
		class_1309 target = this.method_5968();
		if (target == null || !target.method_5805()) {
			// World-wide target scan: nearest non-spectator player within TARGET_SCAN_RANGE
			class_1309 closest = this.method_37908().method_18456().stream()
					.filter(player -> !player.method_7325())
					.min(Comparator.comparingDouble(this::method_5858))
					.orElse(null);
			if (closest != null && this.method_5858(closest) <= (TARGET_SCAN_RANGE * TARGET_SCAN_RANGE)) {
				this.method_5980(closest);
				target = closest;
			} else {
				target = null;
			}
		}

		boolean inCombat = false;
		if (target != null) {
			// Melee reach grows with both hitboxes: an avatar 1.0 wide and a target 0.6 wide give
			// 6.6 blocks, checked as distanceSq <= 43.56.
			double reach = this.method_17681() * 6.0D + target.method_17681();
			double distanceSq = this.method_5858(target);
			cachedTargetInMeleeRange = distanceSq <= reach * reach;
			cachedTargetInRangedRange = distanceSq <= (TARGET_SCAN_RANGE * TARGET_SCAN_RANGE) && !cachedTargetInMeleeRange;

			// Desired altitude: 8 blocks above the target's body center, capped at Y 300
			cachedDesiredY = Math.min(target.method_23323(0.5D) + 8.0D, 300.0D);
			// Hard altitude ceiling at Y 300
			if (this.method_23318() > 300.0D) {
				cachedDesiredY = 300.0D;
			}
			inCombat = true;
		} else {
			cachedTargetInMeleeRange = false;
			cachedTargetInRangedRange = false;
		}
		this.setInCombat(inCombat);
	}

	/**
	 * Turns the body toward the target at a capped rate per tick instead of snapping to it.
	 */
	private void updateFacingToTarget(class_1309 target) {
		if (target == null || !target.method_5805()) {
			return;
		}
		double dx = target.method_23317() - this.method_23317();
		double dy = target.method_23320() - this.method_23320();
		double dz = target.method_23321() - this.method_23321();
		double horizontalDist = Math.sqrt(dx * dx + dz * dz);

		// Yaw (horizontal): Minecraft yaw 0 faces south, hence the -90 offset
		float targetYaw = (float) (class_3532.method_15349(dz, dx) * 57.2957763671875D) - 90.0F;
		// Pitch (vertical): target above => looking up => negative pitch in MC
		float targetPitch = (float) -(class_3532.method_15349(dy, horizontalDist) * 57.2957763671875D);

		// Wrapping into -180..180 makes the turn take the short way: a target yaw of 170 against a
		// current -170 gives a delta of 340, which wraps to -20.
		float yawDelta = class_3532.method_15393(targetYaw - this.method_36454());
		// Pitch is not wrapped because atan2 with a non-negative horizontal distance already stays
		// within ±90.
		float pitchDelta = targetPitch - this.method_36455();

		this.method_36456(this.method_36454() + class_3532.method_15363(yawDelta, -MAX_YAW_TURN_PER_TICK, MAX_YAW_TURN_PER_TICK));
		this.method_36457(this.method_36455() + class_3532.method_15363(pitchDelta, -MAX_PITCH_TURN_PER_TICK, MAX_PITCH_TURN_PER_TICK));
		// Head and body yaw, and their previous-tick copies, are all set to the new yaw so they
		// stay in line with it.
		this.field_6241 = this.method_36454();
		this.field_6283 = this.method_36454();
		this.field_6259 = this.field_6241;
		this.field_6220 = this.field_6283;
		// Limits of 360 let the look control turn to the target in a single step.
		this.method_5988().method_6226(target, 360.0F, 360.0F);
	}

	/**
	 * Sets the velocity directly each tick, with no pathfinding, toward a point 2 blocks above the
	 * target's middle.
	 */
	private void directPursueTarget() {
		class_1309 target = this.method_5968();
		if (target == null || !target.method_5805()) {
			return;
		}

		// Aim 2 blocks above the target's body center so 3D flight is possible
		double targetX = target.method_23317();
		double targetY = target.method_23323(0.5D) + 2.0D;
		double targetZ = target.method_23321();
		// Cap pursuit ceiling at Y 300
		if (targetY > 300.0D) {
			targetY = 300.0D;
		}
		double dx = targetX - this.method_23317();
		double dy = targetY - this.method_23318();
		double dz = targetZ - this.method_23321();

		double horizontalDist = Math.sqrt(dx * dx + dz * dz);

		// Under 0.5 blocks the fixed-speed formula would divide by a tiny distance and overshoot,
		// so the offset is damped instead; dx 0.4 gives 0.12.
		if (horizontalDist > 0.5D) {
			// Continuous pursuit: fixed horizontal speed + vertical correction
			double factor = PURSUIT_SPEED / horizontalDist;

			double velX = dx * factor;
			double velZ = dz * factor;
			// Vertical speed is 15% of the height gap clamped to ±0.8: a gap of 2 gives 0.3, while
			// a gap of 10 is clamped to 0.8.
			double velY = class_3532.method_15350(dy * 0.15D, -0.8D, 0.8D);

			this.method_18800(velX, velY, velZ);
		} else {
			// Very close range: damped horizontal correction plus vertical correction
			double velY = class_3532.method_15350(dy * 0.15D, -0.8D, 0.8D);
			this.method_18800(dx * 0.3D, velY, dz * 0.3D);
		}

		this.field_6007 = true;
	}

	/**
	 * Adjusts only vertical velocity toward the cached altitude: desired 80 at Y 70 gives 10 ×
	 * 0.05 = 0.5, within the ±0.6 clamp; horizontal velocity is kept.
	 */
	private void applyCachedAltitude() {
		double desiredY = this.cachedDesiredY;
		if (desiredY == 0.0D && this.method_5968() != null) {
			desiredY = Math.min(this.method_5968().method_23323(0.5D) + 8.0D, 300.0D);
		}
		// Hard altitude ceiling at Y 300
		if (this.method_23318() > 300.0D) {
			desiredY = 300.0D;
		}
		double dy = desiredY - this.method_23318();
		double velocityY = class_3532.method_15350(dy * 0.05D, -0.6D, 0.6D);
		this.method_18800(this.method_18798().field_1352, velocityY, this.method_18798().field_1350);
		this.field_6007 = true;
	}

	private boolean isLaserCharging() {
		return this.field_6011.method_12789(LASER_CHARGING);
	}

	private void setLaserCharging(boolean charging) {
		this.field_6011.method_12778(LASER_CHARGING, charging);
	}

	private boolean isLaserFiring() {
		return this.field_6011.method_12789(LASER_FIRING);
	}

	private void setLaserFiring(boolean firing) {
		this.field_6011.method_12778(LASER_FIRING, firing);
	}

	/**
	 * A full reset, including the cooldown, so the next eligible tick may start charging straight
	 * away.
	 */
	private void stopLaser() {
		this.laserChargeTicks = 0;
		this.laserFireTicks = 0;
		this.laserCooldownTicks = 0;
		this.laserCollisionTimer = 0;
		setLaserCharging(false);
		setLaserFiring(false);
		this.cachedLaserDirection = class_243.field_1353;
		this.cachedLaserEnd = class_243.field_1353;
	}

	/**
	 * Leaves laserCooldownTicks unchanged; the cooldown is checked only by the caller in
	 * handleLaserServerTick.
	 */
	private void startLaserCharge() {
		this.laserChargeTicks = LASER_CHARGE_TICKS;
		this.laserFireTicks = 0;
		this.laserCollisionTimer = 0;
		setLaserCharging(true);
		setLaserFiring(false);
		this.cachedLaserDirection = class_243.field_1353;
		this.cachedLaserEnd = class_243.field_1353;
	}

	private void beginLaserFire() {
		this.laserFireTicks = LASER_FIRE_TICKS;
		this.laserCollisionTimer = 0;
		setLaserCharging(false);
		setLaserFiring(true);
		// Fire sound when firing starts
		if (!this.method_37908().field_9236) {
			// The sound is played at the block position at volume 6, with a pitch picked between
			// 0.8 and 1.1.
			this.method_37908().method_8396(null, this.method_24515(),
					HaloedBlueApple.DIVINE_LASER_BEAM_SOUND_EVENT,
					class_3419.field_15251, 6.0F, 0.8F + this.field_5974.method_43057() * 0.3F);
		}
	}

	/**
	 * Firing is flagged on the tick the counter reaches 0, but damage starts on the next tick
	 * because handleLaserServerTick returns after this call.
	 */
	private void updateLaserCharging() {
		if (this.laserChargeTicks > 0) {
			this.laserChargeTicks--;
			if (this.laserChargeTicks == 0) {
				beginLaserFire();
			}
		}
	}

	/**
	 * When the volley ends, the cooldown is armed and the beam vectors are cleared, which also
	 * stops further damage checks.
	 */
	private void updateLaserFiring() {
		if (this.laserFireTicks > 0) {
			this.laserFireTicks--;
			if (this.laserFireTicks == 0) {
				setLaserFiring(false);
				this.laserCooldownTicks = LASER_COOLDOWN_TICKS;
				this.cachedLaserDirection = class_243.field_1353;
				this.cachedLaserEnd = class_243.field_1353;
			}
		}
	}

	private void updateLaserCooldown() {
		if (this.laserCooldownTicks > 0) {
			this.laserCooldownTicks--;
		}
	}

	/**
	 * The beam starts 0.6 above the height used for eye-level aiming in updateFacingToTarget.
	 */
	private class_243 getLaserStart() {
		return new class_243(this.method_23317(), this.method_23320() + 0.6D, this.method_23321());
	}

	private void updateLaserDirection(class_1309 target) {
		if (target == null) {
			this.cachedLaserDirection = class_243.field_1353;
			this.cachedLaserEnd = class_243.field_1353;
			return;
		}
		class_243 start = getLaserStart();
		class_243 targetVec = target.method_19538().method_1031(0.0D, target.method_17682() * 0.5D, 0.0D);
		class_243 direction = targetVec.method_1020(start).method_1029();
		// If the target is almost exactly at the beam origin, the normalized difference is too
		// short to use, so the facing from method_5828 is used instead.
		if (direction.method_1027() < 1.0E-4D) {
			direction = this.method_5828(1.0F);
		}
		this.cachedLaserDirection = direction;
		// The beam end is always the full 96 blocks along the direction, not the target's
		// position.
		this.cachedLaserEnd = start.method_1019(direction.method_1021(LASER_RANGE));

		// Spawn beam entity server-side for rendering
		if (!this.method_37908().field_9236) {
			spawnLaserBeamEntity(start, direction);
		}
	}

	/**
	 * A new beam entity is added on every firing tick, so rendering follows the current direction;
	 * its length is LASER_RANGE cast to int.
	 */
	private void spawnLaserBeamEntity(class_243 start, class_243 direction) {
		DivineLaserBeamEntity beam = new DivineLaserBeamEntity(HaloedBlueApple.DIVINE_LASER_BEAM_ENTITY, this.method_37908());
		beam.setBeam(start, direction, (int) LASER_RANGE, DivineLaserBeamEntity.TYPE_AVATAR);
		this.method_37908().method_8649(beam);
	}

	private void applyLaserDamage() {
		// The post-decrement lets a check run when the timer is 0 and then skip the next five
		// calls; firing begins with the timer at 0, so the first firing tick hits.
		if (this.laserCollisionTimer-- > 0) {
			return;
		}
		this.laserCollisionTimer = LASER_COLLISION_INTERVAL;

		class_243 start = getLaserStart();
		class_243 end = this.cachedLaserEnd;
		class_243 dir = this.cachedLaserDirection;
		if (dir.method_1027() < 1.0E-4D) {
			return;
		}

		// The grown box is only a coarse filter; the projection test below decides the actual hits
		// and may include any living entity, not just the target.
		class_238 beamBox = new class_238(start, end).method_1014(LASER_BEAM_RADIUS);
		for (class_1309 living : this.method_37908().method_8390(class_1309.class, beamBox, entity -> entity.method_5805() && entity != this && !entity.method_7325())) {
			class_243 toEntity = living.method_19538().method_1031(0.0D, living.method_17682() * 0.5D, 0.0D).method_1020(start);
			// Projects the entity's middle onto the beam axis: an entity 10 blocks along and 1
			// block off the axis has distanceSq 1 <= 2.25 and is hit, while 2 blocks off gives 4
			// and misses.
			double projection = toEntity.method_1026(dir);
			if (projection < 0.0D || projection > LASER_RANGE) {
				continue;
			}
			class_243 closest = start.method_1019(dir.method_1021(projection));
			double distanceSq = living.method_19538().method_1031(0.0D, living.method_17682() * 0.5D, 0.0D).method_1025(closest);
			if (distanceSq <= LASER_BEAM_RADIUS * LASER_BEAM_RADIUS) {
				// The invulnerability flag is put back right after the hit, so the change lasts
				// only for this one damage call.
				if (living instanceof class_1657 player && (player.method_31549().field_7477 || player.method_31549().field_7480)) {
					// Temporarily lift invulnerability so the beam also hits creative players
					boolean prevInvulnerable = player.method_31549().field_7480;
					player.method_31549().field_7480 = false;
					living.method_5643(this.method_37908().method_48963().method_48831(), LASER_DAMAGE);
					player.method_31549().field_7480 = prevInvulnerable;
				} else {
					living.method_5643(this.method_37908().method_48963().method_48831(), LASER_DAMAGE);
				}
			}
		}
	}

	/**
	 * Six sparkles spawn within ±0.8 horizontally and ±0.6 vertically of the beam origin, and
	 * about 35% also get a second particle type.
	 */
	private void spawnLaserChargingParticles() {
		if (!this.method_37908().field_9236) {
			return;
		}
		class_243 start = getLaserStart();
		for (int i = 0; i < 6; ++i) {
			double offsetX = (this.field_5974.method_43058() - 0.5D) * 1.6D;
			double offsetY = (this.field_5974.method_43058() - 0.5D) * 1.2D;
			double offsetZ = (this.field_5974.method_43058() - 0.5D) * 1.6D;
			this.method_37908().method_8406(class_2398.field_11207,
					start.field_1352 + offsetX, start.field_1351 + offsetY, start.field_1350 + offsetZ, 0.0D, 0.02D, 0.0D);
			if (this.field_5974.method_43057() < 0.35F) {
				this.method_37908().method_8406(class_2398.field_28479,
						start.field_1352 + offsetX, start.field_1351 + offsetY, start.field_1350 + offsetZ, 0.0D, 0.0D, 0.0D);
			}
		}
	}

	private boolean isActive() {
		return this.field_6011.method_12789(ACTIVE);
	}

	/**
	 * Deactivating clears the combat and laser flags, but not the counters; callers that
	 * deactivate also call stopLaser.
	 */
	private void setActiveState(boolean active) {
		this.field_6011.method_12778(ACTIVE, active);
		if (!active) {
			this.field_6011.method_12778(IN_COMBAT, false);
			setLaserCharging(false);
			setLaserFiring(false);
		}
	}

	private boolean isInCombat() {
		return this.field_6011.method_12789(IN_COMBAT);
	}

	private void setInCombat(boolean inCombat) {
		this.field_6011.method_12778(IN_COMBAT, inCombat);
	}

	public boolean method_5810() {
		return false;
	}

	@Override
	public boolean method_6121(class_1297 target) {
		// The swing is started before the attack whether or not the hit lands.
		this.method_23667(class_1268.field_5808, true);
		if (target instanceof class_1657 player && (player.method_31549().field_7477 || player.method_31549().field_7480)) {
			// Temporarily lift invulnerability so melee also hits creative players
			boolean prevInvulnerable = player.method_31549().field_7480;
			player.method_31549().field_7480 = false;
			boolean result = super.method_6121(target);
			player.method_31549().field_7480 = prevInvulnerable;
			return result;
		}
		return super.method_6121(target);
	}

	public void method_6005(double strength, double x, double z) {
		// No knockback: immune to repulsion attacks
	}

	@Override
	public void method_6078(class_1282 source) {
		super.method_6078(source);
		if (!this.method_37908().field_9236) {
			this.method_5706(HaloedBlueApple.CREATIVE_HALOED_BLUE_APPLE_ITEM);
			// The first apple always drops on a server death; the second needs nextInt(10000) to
			// return 0, a 1 in 10000 chance.
			if (this.field_5974.method_43048(10000) == 0) {
				this.method_5706(HaloedBlueApple.TRUE_FORM_HALOED_BLUE_APPLE_ITEM);
			}
		}
	}

	@Override
	public boolean method_5643(class_1282 source, float amount) {
		if (!canBeDamagedBy(source)) {
			return false;
		}
		return super.method_5643(source, amount);
	}

	/**
	 * Checks the attacker from method_5529 first; if that is a player, its result decides without
	 * looking at method_5526. Damage with no player behind it, such as environmental damage,
	 * returns false.
	 */
	private boolean canBeDamagedBy(class_1282 source) {
		class_1297 attacker = source.method_5529();
		if (attacker instanceof class_3222 player) {
			if (HaloedBlueApple.hasCreativeHalo(player) || HaloedBlueApple.hasTrueForm(player)) {
				return true;
			}
			return player.method_6047().method_31574(HaloedBlueApple.SACRED_SWORD_ITEM);
		}
		class_1297 attackerSource = source.method_5526();
		if (attackerSource instanceof class_3222 sourcePlayer) {
			if (HaloedBlueApple.hasCreativeHalo(sourcePlayer) || HaloedBlueApple.hasTrueForm(sourcePlayer)) {
				return true;
			}
			return sourcePlayer.method_6047().method_31574(HaloedBlueApple.SACRED_SWORD_ITEM);
		}
		return false;
	}

	@Override
	public void method_5837(class_3222 player) {
		super.method_5837(player);
		this.bossBar.method_14088(player);
	}

	@Override
	public void method_5742(class_3222 player) {
		super.method_5742(player);
		this.bossBar.method_14089(player);
	}

	public class_1310 method_6046() {
		return class_1310.field_6290;
	}

	public boolean method_5974(double distanceSquared) {
		return false;
	}

	public boolean method_5947() {
		return true;
	}

	/**
	 * Returning null for these three sounds leaves the avatar silent for ambient, hurt and death
	 * sounds.
	 */
	protected class_3414 method_5994() {
		return null;
	}

	protected class_3414 method_6011(class_1282 source) {
		return null;
	}

	protected class_3414 method_6002() {
		return null;
	}

	protected void method_5712(class_2338 pos, class_2680 state) {
		// Footstep sounds use the stepped block's own step sound at a low volume of 0.15.
		this.method_5783(state.method_26231().method_10594(), 0.15F, 1.0F);
	}

	// --- Inner AI Goals ---

	/**
	 * Melee rush: strikes the target whenever it is within melee reach
	 * (6 hitbox-widths plus the target's width).
	 */
	private static class DivineAvatarMeleeRushGoal extends class_1352 {
		private final DivineAvatarEntity avatar;
		/**
		 * The first hit in range is immediate; after a hit the counter is 8 and is decremented
		 * before the check, so the next hit lands exactly 8 ticks later.
		 */
		private int attackCooldown = 0;

		private DivineAvatarMeleeRushGoal(DivineAvatarEntity avatar) {
			this.avatar = avatar;
		}

		/**
		 * The start and continue conditions are the same: active with a live target, whatever the
		 * range.
		 */
		public boolean method_6264() {
			if (!this.avatar.isActive()) {
				return false;
			}
			class_1309 target = this.avatar.method_5968();
			return target != null && target.method_5805();
		}

		public boolean method_6266() {
			if (!this.avatar.isActive()) {
				return false;
			}
			class_1309 target = this.avatar.method_5968();
			return target != null && target.method_5805();
		}

		public void method_6268() {
			class_1309 target = this.avatar.method_5968();
			if (target == null || !this.avatar.isActive()) {
				return;
			}
			this.avatar.method_5988().method_6226(target, 45.0F, 45.0F);

			if (this.attackCooldown > 0) {
				this.attackCooldown--;
			}

			// Uses the cached melee flag from the last scan rather than measuring distance now, so
			// hits follow the 60-tick scan rhythm for entering and leaving range.
			if (this.avatar.cachedTargetInMeleeRange && this.attackCooldown <= 0) {
				this.avatar.method_6121(target);
				// Reset cooldown to ~0.4s between hits
				this.attackCooldown = 8;
			}
		}
	}

	/**
	 * Laser goal: charges the laser while the target is in ranged range
	 * but beyond melee reach.
	 */
	private static class DivineAvatarLaserGoal extends class_1352 {
		private final DivineAvatarEntity avatar;

		private DivineAvatarLaserGoal(DivineAvatarEntity avatar) {
			this.avatar = avatar;
		}

		public boolean method_6264() {
			if (!this.avatar.isActive()) {
				return false;
			}
			class_1309 target = this.avatar.method_5968();
			if (target == null || !target.method_5805()) {
				return false;
			}
			// Mirrors the idle condition in handleLaserServerTick, so both this goal and the state
			// machine depend on the same cached flags.
			return this.avatar.cachedTargetInRangedRange && !this.avatar.cachedTargetInMeleeRange;
		}

		public boolean method_6266() {
			if (!this.avatar.isActive()) {
				return false;
			}
			class_1309 target = this.avatar.method_5968();
			if (target == null || !target.method_5805()) {
				return false;
			}
			return this.avatar.cachedTargetInRangedRange && !this.avatar.cachedTargetInMeleeRange;
		}

		/**
		 * Starting the goal starts a charge directly, without the cooldown check that the server
		 * tick applies.
		 */
		public void method_6269() {
			this.avatar.startLaserCharge();
		}

		/**
		 * Stopping the goal, for example when the target comes into melee range on the next scan,
		 * cancels any charge or volley and clears the cooldown.
		 */
		public void method_6270() {
			this.avatar.stopLaser();
		}

		public void method_6268() {
			class_1309 target = this.avatar.method_5968();
			if (target == null || !target.method_5805()) {
				this.avatar.stopLaser();
				return;
			}
			// Keep looking at the target while the laser goal runs
			this.avatar.method_5988().method_6226(target, 30.0F, 30.0F);
		}
	}

}
