// Stand-in for the Bukkit API (host): a player's main hand.
package org.bukkit.inventory;

import java.util.List;
import org.bukkit.Material;

public class PlayerInventory {
    public ItemStack mainHand = new ItemStack(Material.AIR, List.of());

    public ItemStack getItemInMainHand() {
        return mainHand;
    }
}
