/*
 * Animates a three-reel banner slot machine as a repeating task and settles the spin on its last
 * run. Each run counts down steps, plays a click at the casino location, and puts a random entry
 * from banners on each of the three banner blocks. When the count reaches zero the task cancels
 * itself, clears isRolling, and rolls against chance. A win pays the jackpot, shows one matching
 * banner on all three reels and resets the jackpot. A loss adds the bet to the jackpot. Both
 * outcomes then refresh the hologram and rewrite data.json from every loaded casino.
 */
package me.lanrorex.casino

import eu.decentsoftware.holograms.api.DHAPI

import java.io.File
import java.io.FileWriter

import kotlin.random.Random

import me.lanrorex.casino.data.CasinoData
import me.lanrorex.casino.data.SaveDataFile

import org.bukkit.Material
import org.bukkit.Sound
import org.bukkit.block.Banner
import org.bukkit.block.data.Directional
import org.bukkit.entity.Player
import org.bukkit.scheduler.BukkitRunnable

class RollingTask(private val casinoData: CasinoData, private val player: Player) : BukkitRunnable() {
    /**
     * Remaining runs. The decrement comes first in run, so the twentieth call sees 0 and settles
     * the spin.
     */
    var steps = 20

    override fun run() {
        steps -= 1

        // Every online player is sent the click at the casino's location, once per frame.
        for (onlinePlayer in app.server.onlinePlayers) {
            onlinePlayer.playSound(casinoData.data.location, Sound.UI_BUTTON_CLICK, 1f, 1f)
        }

        // First reel. Material.valueOf throws if the entry's type is not a Material constant name.
        // Passing false to setType skips the physics update.
        run {
            val randomBanner = banners.entries.random()
            val bnBlock = casinoData.data.oneBanner.block
            bnBlock.setType(Material.valueOf(randomBanner.value.type), false)
            val bnBlockState = bnBlock.state as Banner
            bnBlockState.patterns = randomBanner.value.patterns
            val bnBlockData = bnBlock.blockData as Directional
            bnBlockData.facing = casinoData.data.bannerFace.oppositeFace
            // update() writes back the snapshot taken just after setType, with its default facing.
            // Block data is therefore set afterwards, so the facing opposite bannerFace is not
            // overwritten.
            bnBlockState.update()
            bnBlock.blockData = bnBlockData
        }
        // Second reel, picked independently of the first.
        run {
            val randomBanner = banners.entries.random()
            val bnBlock = casinoData.data.twoBanner.block
            bnBlock.setType(Material.valueOf(randomBanner.value.type), false)
            val bnBlockState = bnBlock.state as Banner
            bnBlockState.patterns = randomBanner.value.patterns
            val bnBlockData = bnBlock.blockData as Directional
            bnBlockData.facing = casinoData.data.bannerFace.oppositeFace
            bnBlockState.update()
            bnBlock.blockData = bnBlockData
        }
        // Third reel, also independent, so reels may match by chance on any frame.
        run {
            val randomBanner = banners.entries.random()
            val bnBlock = casinoData.data.threeBanner.block
            bnBlock.setType(Material.valueOf(randomBanner.value.type), false)
            val bnBlockState = bnBlock.state as Banner
            bnBlockState.patterns = randomBanner.value.patterns
            val bnBlockData = bnBlock.blockData as Directional
            bnBlockData.facing = casinoData.data.bannerFace.oppositeFace
            bnBlockState.update()
            bnBlock.blockData = bnBlockData
        }

        // This is reached only once, because cancel stops further runs.
        if (steps == 0) {
            this.cancel()
            casinoData.isRolling = false

            // The roll falls in 0..99, so chance acts as a percentage. For example, chance 30 wins
            // on rolls 0 to 29, which is 30 in 100.
            if (Random.nextInt(0, 100) < casinoData.data.chance) {
                // The messages use the jackpot before the reset below, so they show the amount
                // actually paid.
                player.sendMessage(message("messages.win").replace("%money%", casinoData.data.jackpot.toString()))
                econ.depositPlayer(player, casinoData.data.jackpot.toDouble())

                if (app.config.getBoolean("settings.broadcastWin")) {
                    app.server.onlinePlayers.forEach {
                        it.sendMessage(
                            message("messages.broadcast")
                                .replace("%player%", player.name)
                                .replace("%money%", casinoData.data.jackpot.toString())
                        )
                    }
                }

                // On a win all three banners show the same pattern
                val randomBanner = banners.entries.random()
                run {
                    val bnBlock = casinoData.data.oneBanner.block
                    bnBlock.setType(Material.valueOf(randomBanner.value.type), false)
                    val bnBlockState = bnBlock.state as Banner
                    bnBlockState.patterns = randomBanner.value.patterns
                    val bnBlockData = bnBlock.blockData as Directional
                    bnBlockData.facing = casinoData.data.bannerFace.oppositeFace
                    bnBlockState.update()
                    bnBlock.blockData = bnBlockData
                }
                run {
                    val bnBlock = casinoData.data.twoBanner.block
                    bnBlock.setType(Material.valueOf(randomBanner.value.type), false)
                    val bnBlockState = bnBlock.state as Banner
                    bnBlockState.patterns = randomBanner.value.patterns
                    val bnBlockData = bnBlock.blockData as Directional
                    bnBlockData.facing = casinoData.data.bannerFace.oppositeFace
                    bnBlockState.update()
                    bnBlock.blockData = bnBlockData
                }
                run {
                    val bnBlock = casinoData.data.threeBanner.block
                    bnBlock.setType(Material.valueOf(randomBanner.value.type), false)
                    val bnBlockState = bnBlock.state as Banner
                    bnBlockState.patterns = randomBanner.value.patterns
                    val bnBlockData = bnBlock.blockData as Directional
                    bnBlockData.facing = casinoData.data.bannerFace.oppositeFace
                    bnBlockState.update()
                    bnBlock.blockData = bnBlockData
                }

                // The reset happens after the payout and messages, and before the hologram and
                // file updates.
                casinoData.data.jackpot = casinoData.data.defaultJackpot
            } else {
                // The bet grows the jackpot, for example jackpot 1000 with bet 50 becomes 1050.
                casinoData.data.jackpot += casinoData.data.bet
            }
            // The hologram lines are rebuilt from the config template so that they show the
            // updated jackpot and bet.
            val hologram = DHAPI.getHologram(casinoData.hologramId)
            val holoText = app.config.getStringList("hologram")
            DHAPI.setHologramLines(hologram, holoText.map {
                it.replace("%jackpot%", casinoData.data.jackpot.toString())
                    .replace("%bet%", casinoData.data.bet.toString())
            })
            // FileWriter truncates, so the whole file is replaced with the data of all loaded
            // casinos, not just this one.
            val dataFile = File("${app.dataFolder.path}/data.json")
            FileWriter(dataFile, Charsets.UTF_8).apply {
                write(gson.toJson(SaveDataFile(loadedCasinos.map {
                    it.data
                })))
            }.close()
        }
    }
}
