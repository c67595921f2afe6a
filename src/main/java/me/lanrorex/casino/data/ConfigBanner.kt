/*
 * Stores a banner's type name and pattern list so Bukkit configuration serialization can write and
 * rebuild it.
 */
package me.lanrorex.casino.data

import org.bukkit.block.banner.Pattern
import org.bukkit.configuration.serialization.ConfigurationSerializable

data class ConfigBanner(val type: String, val patterns: List<Pattern>) : ConfigurationSerializable {
    override fun serialize(): Map<String, Any> {
        return linkedMapOf(
                "type" to type,
                "patterns" to patterns
        )
    }

    companion object {
        /**
         * Rebuilds from the map that serialize writes, using the same two keys; a missing key
         * makes the cast throw.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun deserialize(map: Map<String, Any>) = ConfigBanner(map["type"] as String, map["patterns"] as List<Pattern>)
    }
}
