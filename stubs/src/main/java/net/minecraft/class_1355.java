// Stand-in for Minecraft 1.20.1: GoalSelector, running goals in priority order.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class class_1355 {
    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    private final List<Entry> goals = new ArrayList<>();

    public void method_6277(int priority, class_1352 goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    /**
     * Every goal that can start runs at the same time here, whereas Minecraft lets only one
     * running goal hold each control (move, look, jump, target), so lower-priority goals wait.
     */
    public void tick() {
        for (Entry entry : goals) {
            if (entry.running && !entry.goal.method_6266()) {
                entry.goal.method_6270();
                entry.running = false;
            }
        }
        for (Entry entry : goals) {
            if (!entry.running && entry.goal.method_6264()) {
                entry.goal.method_6269();
                entry.running = true;
            }
        }
        for (Entry entry : goals) {
            if (entry.running) {
                entry.goal.method_6268();
            }
        }
    }
}
