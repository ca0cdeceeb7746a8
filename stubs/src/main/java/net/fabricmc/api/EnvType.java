// Stand-in for Fabric Loader: the environment (client or dedicated server).
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
