/*
 * Prefixed accessors for three independent boolean flags (divine glow, creative halo and true
 * form), each as a setter with a matching getter.
 */
package meltaria;

public interface HaloedPlayerDataAccess {
    void haloedBlueApple$setDivineGlow(boolean divineGlow);
    boolean haloedBlueApple$hasDivineGlow();
    void haloedBlueApple$setCreativeHalo(boolean creativeHalo);
    boolean haloedBlueApple$hasCreativeHalo();
    void haloedBlueApple$setTrueForm(boolean trueForm);
    boolean haloedBlueApple$hasTrueForm();
}
