package me.lanrorex.casino

import com.google.gson.Gson

import me.lanrorex.casino.data.CasinoData
import me.lanrorex.casino.data.ConfigBanner

import net.milkbowl.vault.economy.Economy

import org.bukkit.ChatColor
import org.bukkit.Location

lateinit var app: App
lateinit var gson: Gson
val loadedCasinos = mutableListOf<CasinoData>()
lateinit var econ: Economy
var banners = mutableMapOf<String, ConfigBanner>()

/**
 * Coordinates are cut toward zero by toInt, so x = -3.7 shows as -3 and not -4.
 */
fun Location.toChat(): String = "${this.x.toInt()} ${this.y.toInt()} ${this.z.toInt()}"

/**
 * Turns '&' colour codes into chat colours. A key missing from the config falls back to the
 * default text.
 */
fun message(id: String, default: String = "nullable config value"): String =
    ChatColor.translateAlternateColorCodes('&', app.config.getString(id) ?: default)
fun configValue(id: String, default: Long = 0): Long = app.config.getLong(id, default)
