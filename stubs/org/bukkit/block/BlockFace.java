// Stand-in for the Bukkit API (host): the six faces, each beside its opposite.
package org.bukkit.block;

public enum BlockFace {
    NORTH, SOUTH, EAST, WEST, UP, DOWN;

    public BlockFace getOppositeFace() {
        return values()[ordinal() ^ 1];
    }
}
