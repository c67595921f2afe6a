// Stand-in for the Bukkit API (host): a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final String name;
    private final String main;

    public PluginDescriptionFile(InputStream in) {
        Map<String, Object> yaml = new Yaml().load(in);
        // A missing key gives the text "null", where Bukkit throws.
        name = String.valueOf(yaml.get("name"));
        main = String.valueOf(yaml.get("main"));
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }
}
