// Stand-in for the Bukkit API (host): some of the banner pattern types.
package org.bukkit.block.banner;

public enum PatternType {
    BORDER, CIRCLE, CREEPER, CROSS, FLOWER, SKULL
}
