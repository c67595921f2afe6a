/*
 * Drives the /casino command tree from end to end: each test types the shared CASINO setup and
 * further console lines into a new server process through serve, then checks the printed output
 * and the JSON files under plugins/Casino. The @TempDir gives each test its own empty working
 * folder, so data.json and banners.json never carry over between tests.
 */
package me.lanrorex.casino

import java.io.File
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class CommandTest {
    @TempDir
    lateinit var dir: File

    @Test
    fun `set builds the hologram, three banners and the saved casino`() {
        val out = serve(dir, CASINO + "holograms\nblock -1 66 -1\nblock 0 66 -1\nblock 1 66 -1")
        assertHas(out, "[hologram] casino-c at world 0.5 67.5 0.5: [&6Казино, &eДжекпот: 1000000, &eСтавка: 1000]")
        // Splitting on a line gives one piece more than it has matches, so size - 1 counts them:
        // here three banners on row 66 at z -1, which are the blocks checked at x -1, 0 and 1.
        assertEquals(3, out.split("[block] RED_WALL_BANNER facing NORTH patterns [WHITE:CROSS]").size - 1, out)
        val saved = savedCasinos(dir)[0].asJsonObject
        assertEquals("c", saved["named"].asString)
        // oneBanner is the leftmost banner, at the x -1 of the first block checked above.
        assertEquals(-1.0, saved["oneBanner"].asJsonObject["x"].asDouble)
    }

    @Test
    fun `remove drops the hologram and the saved casino`() {
        val out = serve(dir, CASINO + "/casino remove c\nholograms")
        assertHas(out, "[to Steve] §aКазино удалено.")
        assertFalse(out.contains("[hologram]"), out)
        assertEquals(0, savedCasinos(dir).size())
    }

    @Test
    fun `settings save jackpot, bet and chance and renew the hologram`() {
        val out = serve(dir, CASINO + "/casino settings setjackpot c 5000\n/casino settings setbet c 50\n" +
                "/casino settings setchance c 70\nholograms")
        assertHas(out, "[&6Казино, &eДжекпот: 5000, &eСтавка: 50]")
        val saved = savedCasinos(dir)[0].asJsonObject
        // setjackpot changes both jackpot and defaultJackpot, and defaultJackpot is the value that
        // a win puts the jackpot back to.
        assertEquals(listOf(5000L, 5000L, 50L, 70L), listOf("jackpot", "defaultJackpot", "bet", "chance").map { saved[it].asLong })
    }

    @Test
    fun `changepos moves a part to the looked-at block`() {
        val out = serve(dir, CASINO + "look 5 70 5\n/casino settings changepos c hologram\n" +
                "/casino settings changepos c bannerThree\nholograms")
        // changepos centres the hologram on the looked-at block 5 70 5, giving 5.5 70.5 5.5
        // without the three-block lift that set gives above the button.
        assertHas(out, "[hologram] casino-c at world 5.5 70.5 5.5")
        assertEquals(5.0, savedCasinos(dir)[0].asJsonObject["threeBanner"].asJsonObject["z"].asDouble)
    }

    @Test
    fun `changefacing turns the banners of the next roll`() {
        // With the player facing EAST, the saved bannerFace is WEST and the banner of the next
        // roll faces EAST; chance 0 makes that roll a loss, and wait 40 lets it end before the
        // block is read.
        val out = serve(dir, CASINO + "face EAST\n/casino settings changefacing c\n/casino settings setchance c 0\nmoney 5000\nclick 0 64 0\nwait 40\nblock 0 66 -1")
        assertEquals("WEST", savedCasinos(dir)[0].asJsonObject["bannerFace"].asString)
        assertHas(out, "[block] RED_WALL_BANNER facing EAST")
    }

    @Test
    fun `savebanner keeps the whole colour of the held banner`() {
        serve(dir, "hold LIGHT_GRAY_BANNER BLACK:SKULL\n/casino utils savebanner g")
        assertHas(dataFile(dir, "banners.json").readText(), "\"type\": \"LIGHT_GRAY_WALL_BANNER\"", "\"pattern\": \"SKULL\"")
    }

    @Test
    fun `tab completes casino names and the annotated words`() {
        val out = serve(dir, CASINO + "tab /casino remove \ntab /casino settings changepos c \ntab /casino ut")
        // Each tab line prints its completions after [tab]; a trailing space asks for the next
        // word, while "ut" is matched as a prefix.
        assertHas(out, "[tab] c\n", "[tab] bannerOne bannerTwo bannerThree button hologram\n", "[tab] utils\n")
    }

    @Test
    fun `refusals leave everything as it was`() {
        // The script walks through five refusals: a repeated banner id, a held STONE, set before
        // looking at the button, set on a name already used, and changepos while looking at
        // nothing.
        val out = serve(dir, """
            setblock 0 64 0 STONE_BUTTON
            hold RED_BANNER
            /casino utils savebanner red
            /casino utils savebanner red
            hold STONE
            /casino utils savebanner stone
            /casino set c
            look 0 64 0
            /casino set c
            /casino set c
            look none
            /casino settings changepos c button
            """)
        assertHas(
            out,
            "[to Steve] §cБаннер с таким id уже есть!",
            "[to Steve] Ты должен смотреть на кнопку!",
            "[to Steve] §cКазино с таким именем уже есть!",
            "[to Steve] §cОшибка выполнения команды: Не найден блок"
        )
        assertFalse(dataFile(dir, "banners.json").readText().contains("stone"))
        assertEquals(0.0, savedCasinos(dir)[0].asJsonObject["location"].asJsonObject["x"].asDouble)
        assertEquals(1, savedCasinos(dir).size())
    }

    @Test
    fun `without casino access every subcommand is refused`() {
        val out = serve(dir, CASINO + "deop\n/casino help\n/casino remove c\ntab /casino ")
        // deop removes casino.access, so help and remove each print the permission message and tab
        // offers nothing.
        assertEquals(2, out.split("You lack the permission casino.access").size - 1, out)
        assertHas(out, "[tab] \n")
        assertEquals(1, savedCasinos(dir).size())
    }
}
