// Stand-in for the Bukkit API (host): an online player; what it is sent is printed as "[to <name>] <text>".
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.inventory.PlayerInventory;

public class Player implements OfflinePlayer {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    public BlockFace facing = BlockFace.NORTH;
    public Block target;
    public boolean op = true;

    public Player(String name) { this.name = name; }
    public String getName() { return name; }
    public BlockFace getFacing() { return facing; }
    public PlayerInventory getInventory() { return inventory; }
    /**
     * Any node is allowed exactly when op is set, unlike Bukkit's per-node permission checks.
     */
    public boolean hasPermission(String node) { return op; }
    public void sendMessage(String message) { System.out.println("[to " + name + "] " + message); }

    /**
     * maxDistance is ignored.
     */
    public Block getTargetBlock(int maxDistance) { return target; }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[sound to " + name + "] " + sound);
    }
}
