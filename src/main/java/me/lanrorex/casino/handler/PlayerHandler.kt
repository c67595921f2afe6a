/*
 * Starts a casino roll when a player presses a button at a loaded casino's location, charging the
 * bet and scheduling the rolling task.
 */
package me.lanrorex.casino.handler

import me.lanrorex.casino.RollingTask
import me.lanrorex.casino.app
import me.lanrorex.casino.econ
import me.lanrorex.casino.loadedCasinos
import me.lanrorex.casino.message
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerInteractEvent

class PlayerHandler : Listener {

    @EventHandler
    fun PlayerInteractEvent.handle() {
        val block = clickedBlock ?: return
        if (!block.type.name.contains("_BUTTON")) return

        val casino = loadedCasinos.firstOrNull { it.data.location == block.location } ?: return
        // Ignores presses while a roll is in progress, so each casino runs one roll at a time.
        if (casino.isRolling) return

        if (econ.getBalance(player) < casino.data.bet) {
            player.sendMessage(message("messages.notEnoughMoney"))
            return
        }

        casino.isRolling = true

        econ.withdrawPlayer(player, casino.data.bet.toDouble())

        // Runs immediately, then every 2 ticks.
        RollingTask(casino, player).runTaskTimer(app, 0, 2)
    }

}
