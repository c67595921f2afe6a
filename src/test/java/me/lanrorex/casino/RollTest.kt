/*
 * Checks rolls started by clicking the casino button: the money each click takes, the click
 * sounds, the banners shown, the jackpot on the hologram and in data.json, and the win messages.
 * Chance 0 forces a loss and chance 100 a win, and wait 40 lets a roll end before its results are
 * read.
 */
package me.lanrorex.casino

import java.io.File
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class RollTest {
    @TempDir
    lateinit var dir: File

    @Test
    fun `a loss grows the jackpot, a win pays it and puts it back`() {
        val out = serve(dir, CASINO + """
            hold BLUE_BANNER
            /casino utils savebanner blue
            money 5000
            /casino settings setchance c 0
            click 0 64 0
            wait 40
            holograms
            /casino settings setchance c 100
            click 0 64 0
            wait 40
            holograms
            money
            block -1 66 -1
            block 0 66 -1
            block 1 66 -1
            /casino settings setchance c 0
            click 0 64 0
            wait 40
            holograms
            """)
        // Steve starts with 5000 and the bet is 1000; the loss raises the jackpot to 1000000 +
        // 1000 = 1001000, so after two rolls he has 5000 - 2000 + 1001000 = 1004000.
        assertHas(
            out,
            "[to Steve] §aВы выиграли 1001000!",
            "[to Alex] §6Steve выиграл в казино 1001000!",
            "[money] Steve 1004000.0"
        )
        // Alex hears the clicks of each roll: 60 over three rolls, the same 20 per roll that the
        // last test counts for Steve.
        assertEquals(60, out.split("[sound to Alex] UI_BUTTON_CLICK").size - 1, out)
        val banners = Regex("""\[block] (.*)""").findAll(out).map { it.value.substringAfter("] ") }.toList()
        // After the win, all three block lines are expected to show one and the same banner.
        assertEquals(1, banners.toSet().size, out)
        // The hologram shows 1001000 after each of the two losses but not after the win, which
        // puts the jackpot back to 1000000.
        assertEquals(2, out.split("[&6Казино, &eДжекпот: 1001000, &eСтавка: 1000]").size - 1, out)
        assertEquals(1001000, savedCasinos(dir)[0].asJsonObject["jackpot"].asLong)
    }

    @Test
    fun `no broadcast of a win when broadcastWin is off`() {
        // config.yml is written before the server starts, copied from the bundled resource with
        // only broadcastWin switched off.
        dataFile(dir, "config.yml").apply { parentFile.mkdirs() }.writeText(
            javaClass.getResource("/config.yml")!!.readText().replace("broadcastWin: true", "broadcastWin: false")
        )
        val out = serve(dir, CASINO + "money 5000\n/casino settings setchance c 100\nclick 0 64 0\nwait 40")
        assertHas(out, "[to Steve] §aВы выиграли 1000000!")
        assertFalse(out.contains("выиграл в казино"), out)
    }

    @Test
    fun `too little money, other blocks and presses during a roll start nothing`() {
        val out = serve(dir, CASINO + """
            /casino settings setchance c 0
            money 999
            click 0 64 0
            money
            setblock 3 64 3 STONE_BUTTON
            money 5000
            click 3 64 3
            click 0 64 0
            wait 10
            click 0 64 0
            wait 40
            money
            """)
        // Only the second click on 0 64 0 starts a roll: 999 is below the 1000 bet, 3 64 3 holds
        // no casino, and the click after wait 10 lands mid-roll; so 5000 drops once to 4000 and
        // Steve hears one roll's 20 clicks.
        assertHas(out, "[to Steve] §cНедостаточно денег!", "[money] Steve 999.0", "[money] Steve 4000.0")
        assertEquals(20, out.split("[sound to Steve]").size - 1, out)
    }
}
