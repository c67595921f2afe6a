// Stand-in for the Bukkit API (host): the data of a block that faces one way (wall banners and buttons).
package org.bukkit.block.data;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

public class Directional extends BlockData {
    private BlockFace facing;

    public Directional(Material material, BlockFace facing) {
        super(material);
        this.facing = facing;
    }

    public BlockFace getFacing() {
        return facing;
    }

    public void setFacing(BlockFace facing) {
        this.facing = facing;
    }
}
