// Stand-in for Minecraft 1.20.1: GameMode, which sets the player's abilities.
package net.minecraft;

public enum class_1934 {
    field_9215, field_9220, ADVENTURE, SPECTATOR;

    public void setAbilities(class_1656 abilities) {
        abilities.field_7478 = this == field_9220 || this == SPECTATOR;
        abilities.field_7477 = this == field_9220;
        abilities.field_7480 = this == field_9220 || this == SPECTATOR;
        // Unlike the game, world-modify permission is not set.
        abilities.field_7479 = this == SPECTATOR || this == field_9220 && abilities.field_7479;
    }

    public boolean isSurvivalLike() { return this == field_9215 || this == ADVENTURE; }
}
