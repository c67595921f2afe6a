// Stand-in for the Bukkit API (host): a banner item's patterns.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.block.banner.Pattern;

public class BannerMeta extends ItemMeta {
    private final List<Pattern> patterns;

    public BannerMeta(List<Pattern> patterns) {
        this.patterns = patterns;
    }

    public List<Pattern> getPatterns() {
        return new ArrayList<>(patterns);
    }
}
