/*
 * Runs the /casino command tree, which creates, removes, reloads and tunes casino machines and
 * saves banner designs. Each casino is an entry in the shared loadedCasinos list, and a command
 * finds it by its data.named value. The command then changes the casino's data, its hologram or
 * its world blocks. Afterwards it rewrites data.json from the whole list, so the file matches
 * memory. reload works the other way: it clears memory and rebuilds from config and data.json,
 * while banner designs go to the shared banners map and banners.json.
 */
package me.lanrorex.casino.command

import co.aikar.commands.BaseCommand
import co.aikar.commands.annotation.CommandAlias
import co.aikar.commands.annotation.CommandCompletion
import co.aikar.commands.annotation.CommandPermission
import co.aikar.commands.annotation.Default
import co.aikar.commands.annotation.Subcommand
import eu.decentsoftware.holograms.api.DHAPI
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import me.lanrorex.casino.app
import me.lanrorex.casino.banners
import me.lanrorex.casino.data.BannerData
import me.lanrorex.casino.data.ConfigBanner
import me.lanrorex.casino.data.SaveButton
import me.lanrorex.casino.data.SaveDataFile
import me.lanrorex.casino.gson
import me.lanrorex.casino.loadedCasinos
import me.lanrorex.casino.message
import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.inventory.meta.BannerMeta

/**
 * Registered as /casino, and the casino.access permission applies to every subcommand in this
 * class.
 */
@CommandAlias("casino")
@CommandPermission("casino.access")
class CasinoCommand : BaseCommand() {
    /**
     * A bare /casino and /casino help both send every configured help line, with & colour codes
     * turned into chat colours.
     */
    @Default
    @Subcommand("help")
    fun help(player: Player) {
        val messageList = app.config.getStringList("messages.helpMessage")
        for (str in messageList) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', str))
        }
    }

    @Subcommand("set")
    fun setCasino(player: Player, name: String) {
        // Names act as unique keys, since every other subcommand looks up the first casino whose
        // data.named matches.
        val existing = loadedCasinos.firstOrNull { it.data.named == name }
        if (existing != null) {
            player.sendMessage(message("messages.idExist"))
            return
        }
        // Проверяем, смотрит ли игрок на кнопку
        if (player.getTargetBlock(15)?.type?.name?.contains("_BUTTON") != true)   {
            player.sendMessage("Ты должен смотреть на кнопку!")
            return
        }
        val block = player.getTargetBlock(15)!!
        // The layout is fixed relative to the button, whatever way the player faces. For a button
        // at (10,64,20), the hologram goes to (10.5,67.5,20.5) and the three banners go to
        // (9,66,19), (10,66,19) and (11,66,19). The numbers equal the completion hints of
        // setjackpot, setbet and setchance.
        val saveButton = SaveButton(
            name,
            player.facing.oppositeFace,
            player.facing.oppositeFace,
            block.location,
            block.location.clone().add(0.0, 3.0, 0.0).toCenterLocation(),
            1000000L,
            1000000L,
            1000L,
            25,
            block.location.clone().add(-1.0, 2.0, -1.0),
            block.location.clone().add(0.0, 2.0, -1.0),
            block.location.clone().add(1.0, 2.0, -1.0)
        )
        // The save below serialises loadedCasinos, so the new casino reaches data.json only
        // through what loadCasinoButton registers there.
        app.loadCasinoButton(saveButton)

        // data.json is overwritten in full from every loaded casino's data, and each editing
        // command below repeats this step.
        val file = File(app.dataFolder.path + "/data.json")
        val fileWriter = FileWriter(file, Charsets.UTF_8)
        fileWriter.write(gson.toJson(SaveDataFile(loadedCasinos.map { it.data })))
        fileWriter.close()
    }

    @CommandCompletion("@foo")
    @Subcommand("remove")
    fun remove(player: Player, name: String) {
        // If the name is unknown, nothing is removed, but the file is still rewritten and the
        // removed message is still sent.
        val find = loadedCasinos.firstOrNull { it.data.named == name }
        if (find != null) {
            DHAPI.removeHologram(find.hologramId)
            // Passing false to setType clears each banner block to air without a physics update.
            find.data.oneBanner.block.setType(Material.AIR, false)
            find.data.twoBanner.block.setType(Material.AIR, false)
            find.data.threeBanner.block.setType(Material.AIR, false)
            loadedCasinos.remove(find)
        }
        val file = File(app.dataFolder.path + "/data.json")
        val fileWriter = FileWriter(file, Charsets.UTF_8)
        fileWriter.write(gson.toJson(SaveDataFile(loadedCasinos.map { it.data })))
        fileWriter.close()
        player.sendMessage(message("messages.removed"))
    }

    @Subcommand("reload")
    fun reload(player: Player) {
        // Holograms and banner blocks are torn down before the lists are cleared, because their
        // ids and positions are only reachable through the loaded entries.
        for (slot in loadedCasinos.toList()) {
            DHAPI.removeHologram(slot.hologramId)
            slot.data.oneBanner.block.setType(Material.AIR, false)
            slot.data.twoBanner.block.setType(Material.AIR, false)
            slot.data.threeBanner.block.setType(Material.AIR, false)
        }
        // Banners are cleared before updateBannersConfig, and loadedCasinos is cleared before the
        // file is loaded, so reloaded entries are not added on top of old ones.
        banners.clear()
        app.updateBannersConfig()
        loadedCasinos.clear()
        val file = File(app.dataFolder.path + "/data.json")
        // When data.json is missing, an empty SaveDataFile is written and no casinos are loaded.
        if (!file.exists()) {
            file.createNewFile()

            val fileWriter = FileWriter(file, Charsets.UTF_8)
            fileWriter.write(gson.toJson(SaveDataFile()))
            fileWriter.close()
        } else {
            val fileReader = FileReader(file, Charsets.UTF_8)
            val data = gson.fromJson(fileReader, SaveDataFile::class.java)
            fileReader.close()
            // Every stored button is rebuilt through the same loadCasinoButton path that the set
            // subcommand uses.
            data.buttons.forEach { app.loadCasinoButton(it) }
        }
        player.sendMessage(message("messages.reloaded"))
    }
    /**
     * Sets both the current and the default jackpot. It then redraws the hologram from the config
     * hologram lines, so a line "Jackpot: %jackpot%" with price 500 becomes "Jackpot: 500".
     */
    @CommandCompletion("@foo 1000000")
    @Subcommand("settings setjackpot")
    fun setJackpot(player: Player, name: String, price: Long) {
        val find = loadedCasinos.firstOrNull { it.data.named == name }
        if (find != null) {
            find.data.jackpot = price
            find.data.defaultJackpot = price

            val holo = app.config.getStringList("hologram")
            val hologram = DHAPI.getHologram(find.hologramId)
            val lines = holo.map {
                it.replace("%jackpot%", "${find.data.jackpot}").replace("%bet%", "${find.data.bet}")
            }
            DHAPI.setHologramLines(
                hologram,
                lines
            )
        }
        val file = File(app.dataFolder.path + "/data.json")
        val fileWriter = FileWriter(file, Charsets.UTF_8)
        fileWriter.write(gson.toJson(SaveDataFile(loadedCasinos.map { it.data })))
        fileWriter.close()
        player.sendMessage(message("messages.updated"))
    }
    @CommandCompletion("@foo 1000")
    @Subcommand("settings setbet")
    fun setBet(player: Player, name: String, price: Long) {
        val find = loadedCasinos.firstOrNull { it.data.named == name }
        if (find != null) {
            find.data.bet = price
            val holo = app.config.getStringList("hologram")
            val hologram = DHAPI.getHologram(find.hologramId)
            val lines = holo.map {
                it.replace("%jackpot%", "${find.data.jackpot}").replace("%bet%", "${find.data.bet}")
            }
            DHAPI.setHologramLines(
                hologram,
                lines
            )
        }
        val file = File(app.dataFolder.path + "/data.json")
        val fileWriter = FileWriter(file, Charsets.UTF_8)
        fileWriter.write(gson.toJson(SaveDataFile(loadedCasinos.map { it.data })))
        fileWriter.close()
        player.sendMessage(message("messages.updated"))
    }
    @CommandCompletion("@foo 25")
    @Subcommand("settings setchance")
    fun setChance(player: Player, name: String, chance: Int) {
        val find = loadedCasinos.firstOrNull { it.data.named == name }
        if (find != null) {
            find.data.chance = chance
        }
        val file = File(app.dataFolder.path + "/data.json")
        val fileWriter = FileWriter(file, Charsets.UTF_8)
        fileWriter.write(gson.toJson(SaveDataFile(loadedCasinos.map { it.data })))
        fileWriter.close()
        player.sendMessage(message("messages.updated"))
    }
    @CommandCompletion("@foo bannerOne|bannerTwo|bannerThree|button|hologram")
    @Subcommand("settings changepos")
    fun changePos(player: Player, name: String, parameter: String) {
        try {
            val find = loadedCasinos.firstOrNull { it.data.named == name }
            if (find != null) {
                when (parameter) {
                    "bannerOne" -> find.data.oneBanner =
                        player.getTargetBlock(15)?.location ?: throw Exception("Не найден блок")
                    "bannerTwo" -> find.data.twoBanner=
                        player.getTargetBlock(15)?.location  ?: throw Exception("Не найден блок")
                    "bannerThree" -> find.data.threeBanner =
                        player.getTargetBlock(15)?.location ?: throw Exception("Не найден блок")
                    "button" -> find.data.location =
                        player.getTargetBlock(15)?.location ?: throw Exception("Не найден блок")
                    "hologram" -> {
                        // toCenterLocation moves the point to the block's middle, for example from
                        // block (3,70,-2) to (3.5,70.5,-1.5).
                        find.data.hologramLocation =
                            player.getTargetBlock(15)?.location?.toCenterLocation() ?: throw Exception("Не найден блок")
                        DHAPI.moveHologram(find.hologramId, find.data.hologramLocation.toCenterLocation())
                    }
                }
            }
            val file = File(app.dataFolder.path + "/data.json")
            val fileWriter = FileWriter(file, Charsets.UTF_8)
            fileWriter.write(gson.toJson(SaveDataFile(loadedCasinos.map { it.data })))
            fileWriter.close()
            player.sendMessage(message("messages.updated"))
        } catch (exception: Exception) {
            player.sendMessage("§cОшибка выполнения команды: ${exception.message}")
        }

    }

    @CommandCompletion("@foo")
    @Subcommand("settings changefacing")
    fun changeFacing(player: Player, name: String) {
        try {
            val find = loadedCasinos.firstOrNull { it.data.named == name }
            if (find != null) {
                find.data.bannerFace = player.facing.oppositeFace
            }
            val file = File(app.dataFolder.path + "/data.json")
            val fileWriter = FileWriter(file, Charsets.UTF_8)
            fileWriter.write(gson.toJson(SaveDataFile(loadedCasinos.map { it.data })))
            fileWriter.close()
            player.sendMessage(message("messages.updated"))
        } catch (exception: Exception) {
            player.sendMessage("§cОшибка выполнения команды: ${exception.message}")
        }

    }

    @Subcommand("utils savebanner")
    fun saveBanner(player: Player, id: String) {
        // An existing id is refused with a message, while a held item that is not a banner makes
        // the command return without any reply.
        if (banners[id] != null) {
            player.sendMessage(message("messages.idBannerExist"))
            return
        }
        val item = player.inventory.itemInMainHand
        if (!item.type.name.endsWith("_BANNER")) {
            return
        }
        val meta = item.itemMeta as BannerMeta

        // The floor banner material is stored as its wall variant, for example RED_BANNER becomes
        // RED_WALL_BANNER, together with the banner's pattern list.
        banners[id] = ConfigBanner(
            item.type.name.replace("_BANNER", "_WALL_BANNER"),
            meta.patterns
        )

        // banners.json is overwritten with the whole banners map, not only the new entry.
        val file = File(app.dataFolder.path + "/banners.json")
        val fileWriter = FileWriter(file, Charsets.UTF_8)
        fileWriter.write(gson.toJson(BannerData(banners)))
        fileWriter.close()
        player.sendMessage(message("messages.updated"))
    }
}
