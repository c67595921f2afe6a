/*
 * Groups one casino button's settings: facings, button, hologram and three banner locations,
 * jackpot with its default, bet and chance.
 */
package me.lanrorex.casino.data

import org.bukkit.Location
import org.bukkit.block.BlockFace

data class SaveButton(
        val named: String,
        val buttonFace: BlockFace,
        var bannerFace: BlockFace,
        var location: Location,
        var hologramLocation: Location,
        var jackpot: Long,
        var defaultJackpot: Long,
        var bet: Long,
        var chance: Int,
        var oneBanner: Location,
        var twoBanner: Location,
        var threeBanner: Location
)
