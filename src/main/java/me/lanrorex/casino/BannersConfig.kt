/*
 * Holds a mutable list of banner patterns and serializes it for Bukkit configuration under the
 * single key "patterns".
 */
package me.lanrorex.casino

import org.bukkit.block.banner.Pattern
import org.bukkit.configuration.serialization.ConfigurationSerializable

class BannersConfig : ConfigurationSerializable {
    val patterns = mutableListOf<Pattern>()

    override fun serialize(): MutableMap<String, Any> {
        return mutableMapOf(
            "patterns" to this.patterns
        )
    }

}
