// Stand-in for the Bukkit API (host): one layer of a banner, a colour and a pattern type.
package org.bukkit.block.banner;

import org.bukkit.DyeColor;

public class Pattern {
    private final DyeColor color;
    private final PatternType pattern;

    public Pattern(DyeColor color, PatternType pattern) {
        this.color = color;
        this.pattern = pattern;
    }

    @Override
    public String toString() {
        return color + ":" + pattern;
    }
}
