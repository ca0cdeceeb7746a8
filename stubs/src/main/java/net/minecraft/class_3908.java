// Stand-in for Minecraft 1.20.1: NamedScreenHandlerFactory.
package net.minecraft;

public interface class_3908 extends class_3913 {
    class_2561 method_5476();
}
