// Stand-in for Fabric Loader's mixin service bootstrap, found by Mixin through META-INF/services.
package net.fabricmc.loader.standin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class ServiceBootstrap implements IMixinServiceBootstrap {
    @Override public String getName() { return "StandInFabric"; }
    @Override public String getServiceClassName() { return StandInMixinService.class.getName(); }
    @Override public void bootstrap() { }
}
