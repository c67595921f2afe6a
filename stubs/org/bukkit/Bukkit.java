// Stand-in for the Bukkit API (host): the static way to the one running stand-in server.
package org.bukkit;

public final class Bukkit {
    static Server server;

    public static World getWorld(String name) {
        return server.getWorld(name);
    }
}
