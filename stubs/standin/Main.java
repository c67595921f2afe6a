// The stand-in server (plays the host's part): loads the plug-in from plugin.yml, then takes typed lines
// (see the README). With --no-economy it starts without Vault and without an economy.
package standin;

import eu.decentsoftware.holograms.api.DHAPI;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main {
    /** The economy that an economy plug-in registers with Vault: a balance a player. */
    static class Bank implements Economy {
        final Map<String, Double> balances = new HashMap<>();

        public double getBalance(OfflinePlayer player) {
            return balances.getOrDefault(player.getName(), 0.0);
        }

        /**
         * Nothing is refused or returned here: the balance may go below zero, while Vault's
         * withdrawPlayer returns an EconomyResponse that says whether it worked.
         */
        public void withdrawPlayer(OfflinePlayer player, double amount) {
            depositPlayer(player, -amount);
        }

        public void depositPlayer(OfflinePlayer player, double amount) {
            balances.put(player.getName(), getBalance(player) + amount);
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server();
        Bank bank = null;
        if (!Arrays.asList(args).contains("--no-economy")) {
            bank = new Bank();
            // Vault is only listed by name so that lookups find it; it is never enabled.
            server.getPluginManager().addPlugin("Vault", new JavaPlugin() { });
            server.getServicesManager().register(Economy.class, bank);
        }
        PluginDescriptionFile description = new PluginDescriptionFile(Main.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
        plugin.init(server, description, new File("plugins", description.getName()));
        server.getPluginManager().addPlugin(description.getName(), plugin);
        // No onLoad step comes before enabling, unlike a Bukkit server.
        plugin.setEnabled(true);

        Player player = server.getOnlinePlayers().iterator().next();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            line = line.stripLeading();
            if (line.isEmpty()) {
                continue;
            }
            String[] w = line.trim().split(" +");
            try {
                Block block = w.length > 3 && w[1].matches("-?\\d+") ? server.getWorld("world")
                        .getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])) : null;
                switch (w[0]) {
                    case "tab" -> {
                        String[] words = line.substring(line.indexOf('/') + 1).split(" ", -1);
                        Server.Command command = server.commands.get(words[0]);
                        System.out.println("[tab] " + (command == null ? "" : String.join(" ",
                                command.complete(player, Arrays.copyOfRange(words, 1, words.length)))));
                    }
                    case "setblock" -> block.setType(Material.valueOf(w[4]), false);
                    case "block" -> System.out.println("[block] " + block);
                    case "look" -> player.target = block;
                    case "face" -> player.facing = BlockFace.valueOf(w[1]);
                    case "hold" -> {
                        List<Pattern> patterns = new ArrayList<>();
                        for (int i = 2; i < w.length; i++) {
                            String[] cp = w[i].split(":");
                            patterns.add(new Pattern(DyeColor.valueOf(cp[0]), PatternType.valueOf(cp[1])));
                        }
                        player.getInventory().mainHand = new ItemStack(Material.valueOf(w[1]), patterns);
                    }
                    case "click" -> server.getPluginManager().callEvent(new PlayerInteractEvent(player, block));
                    case "money" -> {
                        if (w.length > 1) {
                            bank.balances.put(player.getName(), Double.parseDouble(w[1]));
                        }
                        System.out.println("[money] " + player.getName() + " " + bank.getBalance(player));
                    }
                    case "holograms" -> DHAPI.HOLOGRAMS.values().forEach(h -> System.out.println("[hologram] " + h));
                    case "wait" -> server.runTicks(Integer.parseInt(w[1]));
                    case "op", "deop" -> player.op = w[0].equals("op");
                    default -> {
                        Server.Command command = server.commands.get(w[0].substring(1));
                        if (!line.startsWith("/") || command == null) {
                            System.out.println("Unknown line or command: " + line);
                        } else {
                            command.execute(player, Arrays.copyOfRange(w, 1, w.length));
                        }
                    }
                }
            } catch (RuntimeException e) {
                System.out.println("Bad line: " + line + " (" + e + ")");
            }
        }
        server.getPluginManager().disablePlugin(plugin);
    }
}
