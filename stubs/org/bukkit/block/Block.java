// Stand-in for the Bukkit API (host): one block of a world, keeping its type, its facing and its banner patterns.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private BlockFace facing;
    List<Pattern> patterns = new ArrayList<>();

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    /** A new type takes its default data: wall banners and buttons face NORTH, and patterns are cleared. */
    public void setType(Material type, boolean applyPhysics) {
        setBlockData(new BlockData(type));
        patterns = new ArrayList<>();
    }

    public BlockState getState() {
        return type.name().endsWith("BANNER") ? new Banner(this) : new BlockState(this);
    }

    public BlockData getBlockData() {
        return facing == null ? new BlockData(type) : new Directional(type, facing);
    }

    public void setBlockData(BlockData data) {
        type = data.getMaterial();
        String name = type.name();
        boolean directional = name.endsWith("_WALL_BANNER") || name.endsWith("_BUTTON");
        facing = !directional ? null : data instanceof Directional d ? d.getFacing() : BlockFace.NORTH;
    }

    public Location getLocation() {
        return new Location(world, x, y, z, 0, 0);
    }

    @Override
    public String toString() {
        return type + (facing == null ? "" : " facing " + facing) + (patterns.isEmpty() ? "" : " patterns " + patterns);
    }
}
