// Stand-in for the Bukkit API (host): an item's meta.
package org.bukkit.inventory.meta;

public class ItemMeta {
}
