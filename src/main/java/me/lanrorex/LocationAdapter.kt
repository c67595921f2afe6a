/*
 * Lets Gson write a Location as a flat JSON object and read it back; serialize and deserialize use
 * the same six property names, so JSON written by one is what the other expects.
 */
package me.lanrorex

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.bukkit.Bukkit
import org.bukkit.Location

/**
 * Saves a Location as its world's name, x, y, z, yaw and pitch; the world comes back by name.
 */
class LocationAdapter : JsonSerializer<Location>, JsonDeserializer<Location> {
    override fun serialize(src: Location, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty("world", src.world.name)
            addProperty("x", src.x)
            addProperty("y", src.y)
            addProperty("z", src.z)
            // yaw and pitch are Floats, so they are written as JSON numbers and read back with
            // asFloat below.
            addProperty("yaw", src.yaw)
            addProperty("pitch", src.pitch)
        }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Location {
        val obj = json.asJsonObject
        // If no world of the saved name is loaded, Bukkit.getWorld returns null and the Location
        // is built without a world; a missing property makes obj[...] null and its as-call throw.
        return Location(
            Bukkit.getWorld(obj["world"].asString),
            obj["x"].asDouble,
            obj["y"].asDouble,
            obj["z"].asDouble,
            obj["yaw"].asFloat,
            obj["pitch"].asFloat
        )
    }
}
