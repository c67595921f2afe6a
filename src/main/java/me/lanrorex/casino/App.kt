/*
 * Sets up a Bukkit casino plugin and keeps its shared state in top-level values: the plugin
 * instance, a Gson with a Location adapter, the Vault economy, the banner styles and the loaded
 * casinos. On enable it needs Vault, registers the command, then loads banners.json before
 * data.json, because each saved button is rebuilt as a hologram plus three banners in a style
 * chosen at random. On disable it removes those holograms and writes the casinos back to
 * data.json.
 */
package me.lanrorex.casino

import co.aikar.commands.BukkitCommandManager
import com.google.common.collect.ImmutableList
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import eu.decentsoftware.holograms.api.DHAPI
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import me.lanrorex.LocationAdapter
import me.lanrorex.casino.command.CasinoCommand
import me.lanrorex.casino.data.BannerData
import me.lanrorex.casino.data.CasinoData
import me.lanrorex.casino.data.ConfigBanner
import me.lanrorex.casino.data.SaveButton
import me.lanrorex.casino.data.SaveDataFile
import me.lanrorex.casino.handler.PlayerHandler
import net.milkbowl.vault.economy.Economy
import org.bukkit.ChatColor
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.block.Banner
import org.bukkit.block.data.Directional
import org.bukkit.configuration.serialization.ConfigurationSerialization
import org.bukkit.plugin.java.JavaPlugin

/**
 * Set in onEnable; reading it earlier throws UninitializedPropertyAccessException, and message and
 * configValue depend on it.
 */
lateinit var app: App
lateinit var gson: Gson
/**
 * Filled only by loadCasinoButton, and read by the name completion and onDisable.
 */
val loadedCasinos = mutableListOf<CasinoData>()
lateinit var econ: Economy
/**
 * Replaced as a whole by updateBannersConfig or by the banners.json load, so code must not keep
 * the old map.
 */
var banners = mutableMapOf<String, ConfigBanner>()

/**
 * Each toInt truncates toward zero, so x=-3.7, y=64.2, z=12.9 gives "-3 64 12".
 */
fun Location.toChat(): String = "${this.x.toInt()} ${this.y.toInt()} ${this.z.toInt()}"

/**
 * The key's config text, or the default if it is missing, with & colour codes turned into
 * section-sign codes.
 */
fun message(id: String, default: String = "nullable config value"): String =
    ChatColor.translateAlternateColorCodes('&', app.config.getString(id) ?: default)
fun configValue(id: String, default: Long = 0): Long = app.config.getLong(id, default)

class App : JavaPlugin() {

    override fun onEnable() {
        logger.info("Successful check system! Run plugin...")
        // Assigned first, because later steps read app.config and app.dataFolder.
        app = this
        gson = GsonBuilder().setPrettyPrinting()
            .registerTypeAdapter(Location::class.java, LocationAdapter())
            .create()
        // Lets config.getObject in updateBannersConfig build these types from the config.
        ConfigurationSerialization.registerClass(BannerData::class.java)
        ConfigurationSerialization.registerClass(ConfigBanner::class.java)

        saveDefaultConfig()

        // Returning here leaves no commands, listeners or loaded casinos, which onDisable's empty
        // check relies on.
        if (!setupEconomy()) {
            logger.severe(String.format("[%s] - Disabled due to no Vault dependency found!", description.name))
            server.pluginManager.disablePlugin(this)
            return
        }

        val commandManager = BukkitCommandManager(this)
        commandManager.registerCommand(CasinoCommand())
        // Register a custom command completion listing the loaded casino names
        commandManager.commandCompletions.registerCompletion("foo") { _ ->
            ImmutableList.copyOf(loadedCasinos.map { it.data.named })
        }

        val bannersFile = File("${app.dataFolder.path}/banners.json")

        // A missing file gets the config's banners, which are then written to it.
        if (!bannersFile.exists()) {
            bannersFile.createNewFile()
            updateBannersConfig()
            val writer = FileWriter(bannersFile, Charsets.UTF_8)
            writer.write(gson.toJson(BannerData(banners)))
            writer.close()
        } else {
            val reader = FileReader(bannersFile, Charsets.UTF_8)
            // Strings that stand for a Location are read back through LocationAdapter.
            val bannerData = gson.fromJson(reader, BannerData::class.java)
            reader.close()
            println(bannerData.banners)
            banners = bannerData.banners.toMutableMap()
        }

        val dataFile = File("${app.dataFolder.path}/data.json")

        if (!dataFile.exists()) {
            dataFile.createNewFile()
            val writer = FileWriter(dataFile, Charsets.UTF_8)
            writer.write(gson.toJson(SaveDataFile()))
            writer.close()
        } else {
            val reader = FileReader(dataFile, Charsets.UTF_8)
            val saveDataFile = gson.fromJson(reader, SaveDataFile::class.java)
            reader.close()

            // Banners must already be loaded here, because loadCasinoButton picks from them.
            saveDataFile.buttons.forEach {
                loadCasinoButton(it)
            }
        }

        server.pluginManager.registerEvents(PlayerHandler(), this)
    }

    override fun onDisable() {
        loadedCasinos.forEach {
            DHAPI.removeHologram(it.hologramId)
        }
        // A start without an economy loads none, and data.json is kept.
        if (loadedCasinos.isEmpty()) return

        val dataFile = File("${app.dataFolder.path}/data.json")

        // Overwrites data.json with the data of every loaded casino.
        val writer = FileWriter(dataFile, Charsets.UTF_8)
        writer.write(gson.toJson(SaveDataFile(loadedCasinos.map { it.data })))
        writer.close()
    }

    private fun setupEconomy(): Boolean {
        if (server.pluginManager.getPlugin("Vault") == null) {
            return false
        }
        // getRegistration gives null when no plugin provides an Economy.
        val rsp = server.servicesManager.getRegistration(Economy::class.java) ?: return false
        econ = rsp.provider
        return econ != null
    }

    fun loadCasinoButton(saveButton: SaveButton) {
        // Each "hologram" line gets its placeholders filled, so "Bet: %bet%" with bet 100 becomes
        // "Bet: 100".
        val holoText = app.config.getStringList("hologram")
        val named = saveButton.named
        DHAPI.createHologram(
            "casino-$named",
            saveButton.hologramLocation,
            holoText.map { it.replace("%jackpot%", saveButton.jackpot.toString()).replace("%bet%", saveButton.bet.toString()) }
        )
        // The id matches the hologram name, so onDisable can remove it by hologramId.
        val data = CasinoData("casino-$named", false, saveButton)
        println(banners)
        // One style is used for all three banners, and random() throws NoSuchElementException if
        // banners is empty.
        val banner = banners.entries.random().value

        data.data.oneBanner.block.apply {
            // Material.valueOf throws IllegalArgumentException for an unknown name, and the Banner
            // and Directional casts need a banner type that has a facing. The patterns are written
            // through the state's update before setBlockData sets the facing opposite to
            // bannerFace.
            this.setType(Material.valueOf(banner.type), false)
            val bannerState = this.state as Banner
            bannerState.setPatterns(banner.patterns)
            val banData = this.blockData as Directional
            banData.facing = saveButton.bannerFace.oppositeFace
            bannerState.update()
            this.setBlockData(banData)
        }

        data.data.twoBanner.block.apply {
            this.setType(Material.valueOf(banner.type), false)
            val bannerState = this.state as Banner
            bannerState.setPatterns(banner.patterns)
            val banData = this.blockData as Directional
            banData.facing = saveButton.bannerFace.oppositeFace
            bannerState.update()
            this.setBlockData(banData)
        }

        data.data.threeBanner.block.apply {
            this.setType(Material.valueOf(banner.type), false)
            val bannerState = this.state as Banner
            bannerState.setPatterns(banner.patterns)
            val banData = this.blockData as Directional
            banData.facing = saveButton.bannerFace.oppositeFace
            bannerState.update()
            this.setBlockData(banData)
        }

        loadedCasinos.add(data)
    }

    fun updateBannersConfig() {
        try {
            // A missing key gives null and keeps the current banners; any exception is logged and
            // also leaves them unchanged.
            val data = config.getObject("banners", BannerData::class.java)

            if (data != null) {
                banners = data.banners.toMutableMap()
            }

        } catch (e: Exception) {
            logger.warning(e.localizedMessage)
        }

    }
}
