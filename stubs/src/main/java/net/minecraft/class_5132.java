// Stand-in for Minecraft 1.20.1: DefaultAttributeContainer, and the default attributes of each entity type.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    public static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();
    private final Map<class_1320, Double> values;

    private class_5132(Map<class_1320, Double> values) {
        this.values = values;
    }

    public Map<class_1320, class_1324> createInstances() {
        Map<class_1320, class_1324> instances = new HashMap<>();
        values.forEach((attribute, value) -> instances.put(attribute, new class_1324(value)));
        return instances;
    }

    public static class class_5133 {
        private final Map<class_1320, Double> values = new LinkedHashMap<>();

        public class_5133 method_26868(class_1320 attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public class_5133 add(class_1320 attribute) {
            return method_26868(attribute, attribute.getDefaultValue());
        }

        public class_5132 build() {
            return new class_5132(new LinkedHashMap<>(values));
        }
    }
}
