// Stand-in for Fabric API: screen factories by screen handler type.
package net.fabricmc.fabric.api.client.screenhandler.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_3917;
import net.minecraft.class_465;

public final class ScreenRegistry {
    private static final Map<class_3917<?>, Factory<?, ?>> FACTORIES = new HashMap<>();

    private ScreenRegistry() { }

    public static <H extends class_1703, S extends class_465<H>> void register(class_3917<? extends H> type, Factory<H, S> factory) {
        FACTORIES.put(type, factory);
    }

    /**
     * Fabric API's ScreenRegistry has no create; this stub builds the screen itself and gives null
     * for an unregistered handler type.
     */
    @SuppressWarnings("unchecked")
    public static <H extends class_1703> class_465<H> create(H handler, class_1661 inventory, class_2561 title) {
        Factory<H, ?> factory = (Factory<H, ?>) FACTORIES.get(handler.getType());
        return factory == null ? null : factory.create(handler, inventory, title);
    }

    @FunctionalInterface
    public interface Factory<H extends class_1703, S extends class_465<H>> {
        S create(H handler, class_1661 inventory, class_2561 title);
    }
}
