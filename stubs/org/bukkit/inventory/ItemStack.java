// Stand-in for the Bukkit API (host): an item, with the patterns of a banner item.
package org.bukkit.inventory;

import java.util.List;
import org.bukkit.Material;
import org.bukkit.block.banner.Pattern;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final List<Pattern> patterns;

    public ItemStack(Material type, List<Pattern> patterns) {
        this.type = type;
        this.patterns = patterns;
    }

    public Material getType() {
        return type;
    }

    public ItemMeta getItemMeta() {
        return type.name().endsWith("_BANNER") ? new BannerMeta(patterns) : new ItemMeta();
    }
}
