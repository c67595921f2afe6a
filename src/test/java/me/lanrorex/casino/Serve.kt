package me.lanrorex.casino

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.io.File
import org.junit.jupiter.api.Assertions.assertTrue

/** A saved red banner design with a white cross, and casino "c" set on the button at 0 64 0. */
const val CASINO = """
hold RED_BANNER WHITE:CROSS
/casino utils savebanner red
setblock 0 64 0 STONE_BUTTON
look 0 64 0
/casino set c
"""

/** Starts the stand-in server as its own process in dir (banners.json empty at first), types the lines, returns its output. */
fun serve(dir: File, lines: String, vararg options: String): String {
    dataFile(dir, "banners.json").run { if (parentFile.mkdirs()) writeText("{}") }
    val java = File(System.getProperty("java.home"), "bin/java").path
    val command = listOf(java, "-cp", System.getProperty("java.class.path"), "standin.Main") + options
    val process = ProcessBuilder(command).directory(dir).redirectErrorStream(true).start()
    process.outputStream.writer(Charsets.UTF_8).use { it.write(lines.trimIndent() + "\n") }
    return process.inputStream.reader(Charsets.UTF_8).readText().also { process.waitFor() }
}

fun assertHas(out: String, vararg parts: String) = parts.forEach { assertTrue(out.contains(it), "no <$it> in:\n$out") }

fun dataFile(dir: File, name: String) = File(dir, "plugins/Casino/$name")

fun savedCasinos(dir: File): JsonArray =
    JsonParser.parseString(dataFile(dir, "data.json").readText()).asJsonObject["buttons"].asJsonArray
