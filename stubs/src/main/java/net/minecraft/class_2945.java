// Stand-in for Minecraft 1.20.1: DataTracker, the per-entity values registered per class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<?>, Integer> IDS = new HashMap<>();
    private final Map<class_2940<?>, Object> values = new HashMap<>();

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
        // Ids restart at 0 for each class, with no cap; the game carries on from the superclass's
        // last id and rejects ids above 254.
        return new class_2940<>(IDS.merge(entityClass, 1, Integer::sum) - 1, handler);
    }

    public <T> void method_12784(class_2940<T> data, T value) {
        if (values.containsKey(data)) {
            throw new IllegalArgumentException("Duplicate id value for " + data.id());
        }
        values.put(data, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        if (!values.containsKey(data)) {
            throw new IllegalArgumentException("Unregistered tracked data " + data.id());
        }
        return (T) values.get(data);
    }

    /** The entity tracker's data packet: each entry this tracker also holds takes the other's value. */
    public void copyFrom(class_2945 other) {
        other.values.forEach(values::replace);
    }

    /**
     * Only replaces the value; the game skips equal values, marks the entry dirty and tells the
     * entity.
     */
    public <T> void method_12778(class_2940<T> data, T value) {
        method_12789(data);
        values.put(data, value);
    }
}
