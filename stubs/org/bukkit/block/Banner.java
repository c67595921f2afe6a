// Stand-in for the Bukkit API (host): a banner's state, whose patterns reach the block on update().
package org.bukkit.block;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.block.banner.Pattern;

public class Banner extends BlockState {
    private List<Pattern> patterns;

    Banner(Block block) {
        super(block);
        patterns = new ArrayList<>(block.patterns);
    }

    public List<Pattern> getPatterns() {
        return new ArrayList<>(patterns);
    }

    public void setPatterns(List<Pattern> patterns) {
        this.patterns = new ArrayList<>(patterns);
    }

    @Override
    public boolean update() {
        boolean done = super.update();
        if (done) {
            block.patterns = new ArrayList<>(patterns);
        }
        return done;
    }
}
