package me.lanrorex.casino.data

import org.bukkit.configuration.serialization.ConfigurationSerializable

/**
 * Linked map keeps banner entries in insertion order when saved.
 */
data class BannerData(val banners: Map<String, ConfigBanner> = linkedMapOf()) : ConfigurationSerializable {
    override fun serialize(): Map<String, Any> {
        return linkedMapOf(
                "banners" to banners
        )
    }
}
