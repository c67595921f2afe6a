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

    companion object {
        /**
         * Called by the config for a map tagged with this class; its banners are already built.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun deserialize(map: Map<String, Any>) = BannerData(map["banners"] as Map<String, ConfigBanner>)
    }
}
