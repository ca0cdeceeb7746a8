// Stand-in for Fabric Loader's mixin bootstrap: a Java agent that applies the mixins named by every fabric.mod.json.
package net.fabricmc.loader.standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class MixinAgent {
    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        List<String> configs = new ArrayList<>();
        List<String> mixinPackages = new ArrayList<>();
        for (JsonObject mod : ModJson.all()) {
            if (mod.has("mixins")) {
                for (JsonElement config : mod.getAsJsonArray("mixins")) {
                    // Fabric Loader also accepts a mixin entry written as an object with config
                    // and environment keys; getAsString here takes only plain strings and fails on
                    // that form.
                    configs.add(config.getAsString());
                    JsonObject json = ModJson.read(config.getAsString());
                    mixinPackages.add(json.get("package").getAsString().replace('.', '/') + "/");
                }
            }
        }
        MixinBootstrap.init();
        // Single player: the integrated server and the client share one JVM, so client mixins apply too.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : configs) {
            Mixins.addConfiguration(config);
        }
        StandInMixinService.phaseConsumer.accept(MixinEnvironment.Phase.INIT);
        StandInMixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = (IMixinTransformer) StandInMixinService.transformerFactory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || !(name.startsWith("net/minecraft/") || mixinPackages.stream().anyMatch(name::startsWith))) {
                    return null;
                }
                try {
                    String dotted = name.replace('/', '.');
                    return transformer.transformClassBytes(dotted, dotted, bytes);
                } catch (Throwable t) {
                    // The JVM would swallow this and load the class untransformed; fail loudly instead.
                    t.printStackTrace();
                    return new byte[] {0};
                }
            }
        });
    }
}
