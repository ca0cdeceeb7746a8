/*
 * Exposes one divine glow flag through a setter and a matching getter.
 */
package meltaria;

public interface DivineGlowAccess {
    void setDivineGlow(boolean divineGlow);
    boolean hasDivineGlow();
}
