/*
 * Pairs a hologram id and a mutable rolling flag with saved button settings.
 */
package me.lanrorex.casino.data

data class CasinoData(val hologramId: String, var isRolling: Boolean, val data: SaveButton)
