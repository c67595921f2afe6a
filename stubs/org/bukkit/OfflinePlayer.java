// Stand-in for the Bukkit API (host): a player known by name, as Vault keys accounts.
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
