// Stand-in for the Bukkit API (host): some of the banner pattern types.
package org.bukkit.block.banner;

public enum PatternType {
    BASE, BORDER, CIRCLE, CREEPER, CROSS, FLOWER, RHOMBUS, SKULL, STRIPE_BOTTOM, STRIPE_CENTER, STRIPE_TOP
}
