// Stand-in for DecentHolograms: holograms kept by name, with a location and lines.
package eu.decentsoftware.holograms.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Location;

public final class DHAPI {
    public static class Hologram {
        private final String name;
        private Location location;
        private List<String> lines;

        Hologram(String name, Location location, List<String> lines) {
            this.name = name;
            this.location = location;
            this.lines = new ArrayList<>(lines);
        }

        @Override
        public String toString() {
            return name + " at " + location + ": " + lines;
        }
    }

    public static final Map<String, Hologram> HOLOGRAMS = new LinkedHashMap<>();

    public static Hologram createHologram(String name, Location location, List<String> lines) {
        Hologram hologram = new Hologram(name, location, lines);
        // An existing hologram with the same name is silently replaced here, while
        // DecentHolograms' createHologram throws IllegalArgumentException instead.
        HOLOGRAMS.put(name, hologram);
        return hologram;
    }

    public static void removeHologram(String name) {
        HOLOGRAMS.remove(name);
    }

    public static Hologram getHologram(String name) {
        return HOLOGRAMS.get(name);
    }

    public static void setHologramLines(Hologram hologram, List<String> lines) {
        hologram.lines = new ArrayList<>(lines);
    }

    public static void moveHologram(String name, Location location) {
        HOLOGRAMS.get(name).location = location;
    }
}
