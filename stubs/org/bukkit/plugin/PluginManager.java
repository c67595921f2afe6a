// Stand-in for the Bukkit API (host): the loaded plug-ins, and the listeners that get events.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public void addPlugin(String name, JavaPlugin plugin) { plugins.put(name, plugin); }
    public JavaPlugin getPlugin(String name) { return plugins.get(name); }
    /**
     * Only onDisable runs here; Bukkit also unregisters the plug-in's listeners and cancels its
     * tasks.
     */
    public void disablePlugin(JavaPlugin plugin) { plugin.setEnabled(false); }
    /**
     * The plugin argument is ignored, so these listeners keep getting events after their plug-in
     * is disabled.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    public void callEvent(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        Logger.getLogger("Server").log(Level.SEVERE, "Could not pass " + event, e.getCause());
                    }
                }
            }
        }
    }
}
