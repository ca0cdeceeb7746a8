// Stand-in for Minecraft 1.20.1: FoodComponent.
package net.minecraft;

/**
 * Only hunger, saturation and always-edible are held, whereas the game's food component also
 * records whether it is meat or a snack and the status effects it gives.
 */
public record class_4174(int hunger, float saturationModifier, boolean alwaysEdible) {
    public static class class_4175 {
        private int hunger;
        private float saturationModifier;
        private boolean alwaysEdible;

        public class_4175 method_19238(int hunger) {
            this.hunger = hunger;
            return this;
        }

        public class_4175 method_19237(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        public class_4175 method_19240() {
            this.alwaysEdible = true;
            return this;
        }

        public class_4174 method_19242() {
            return new class_4174(hunger, saturationModifier, alwaysEdible);
        }
    }
}
