/*
 * Checks start-up, reload and restart: what a first start writes, how the plug-in reacts when no
 * economy is present, and that casinos and banner designs are still there after a restart or
 * reload. Several tests call serve twice on the same folder, so the second process reads the files
 * the first one left behind.
 */
package me.lanrorex.casino

import java.io.File
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class StartTest {
    @TempDir
    lateinit var dir: File

    @Test
    fun `start shows help and writes data json`() {
        val out = serve(dir, "/casino\n/casino help\nstop")
        assertHas(out, "Successful check system! Run plugin...")
        // Both /casino and /casino help print the help, so its first line appears twice.
        assertEquals(2, out.split("[to Steve] §6/casino set <имя> §7- создать казино").size - 1, out)
        assertTrue(dataFile(dir, "config.yml").exists())
        assertEquals(0, savedCasinos(dir).size())
    }

    @Test
    fun `without an economy the plug-in disables itself and keeps data json`() {
        serve(dir, CASINO)
        // The second run starts with --no-economy; the casino saved by the first run must still be
        // in data.json afterwards.
        val out = serve(dir, "/casino help", "--no-economy")
        assertHas(out, "[SEVERE] [Casino] [Casino] - Disabled due to no Vault dependency found!", "Unknown line or command: /casino help")
        assertFalse(out.contains("§6/casino set"), out)
        assertEquals(1, savedCasinos(dir).size())
    }

    @Test
    fun `a casino comes back after a restart and plays`() {
        serve(dir, CASINO + "/casino settings setbet c 500\nstop")
        // The world of the new process has no button until setblock; the saved bet of 500 is still
        // in force, so clicking with 600 leaves 100.
        val out = serve(dir, "holograms\nblock 1 66 -1\nsetblock 0 64 0 STONE_BUTTON\nmoney 600\nclick 0 64 0\nmoney")
        assertHas(
            out,
            "[hologram] casino-c at world 0.5 67.5 0.5: [&6Казино, &eДжекпот: 1000000, &eСтавка: 500]",
            "[block] RED_WALL_BANNER facing NORTH patterns [WHITE:CROSS]",
            "[money] Steve 100.0"
        )
    }

    @Test
    fun `reload, twice, and a start with no banners json take the banners from config yml`() {
        val out = serve(dir, CASINO + "/casino reload\n/casino reload\nholograms\nblock 0 66 -1")
        assertEquals(2, out.split("[to Steve] §aКазино перезагружены.").size - 1, out)
        // After two reloads there is still only one hologram named casino-c.
        assertEquals(1, out.split("[hologram] casino-c").size - 1, out)
        val banner = Regex("""\[block] (RED|BLUE)_WALL_BANNER facing NORTH\n""")
        assertTrue(banner.containsMatchIn(out), out)
        // serve writes an empty banners.json only when it creates the folder, so after this delete
        // the next run starts without the file and must rebuild it from config.yml.
        dataFile(dir, "banners.json").delete()
        assertTrue(banner.containsMatchIn(serve(dir, "block 0 66 -1")))
        assertHas(dataFile(dir, "banners.json").readText(), "RED_WALL_BANNER", "BLUE_WALL_BANNER")
    }
}
