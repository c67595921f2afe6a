// Stand-in for the Bukkit API (host): a copy of a block's data, written back by update().
package org.bukkit.block;

import org.bukkit.block.data.BlockData;

public class BlockState {
    final Block block;
    private final BlockData data;

    BlockState(Block block) {
        this.block = block;
        this.data = block.getBlockData();
    }

    /** Writes the copied data back, unless the block has changed type since the copy was taken. */
    public boolean update() {
        if (block.getType() != data.getMaterial()) {
            return false;
        }
        block.setBlockData(data);
        return true;
    }
}
