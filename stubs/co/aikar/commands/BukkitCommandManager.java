// Stand-in for ACF: registers an annotated BaseCommand with the server, runs typed commands and completes them.
package co.aikar.commands;

import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.CommandCompletion;
import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.Default;
import co.aikar.commands.annotation.Subcommand;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitCommandManager {
    private final JavaPlugin plugin;
    private final CommandCompletions completions = new CommandCompletions();

    public BukkitCommandManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public CommandCompletions getCommandCompletions() {
        return completions;
    }

    private static String[] words(Method method) {
        Subcommand sub = method.getAnnotation(Subcommand.class);
        // A "|" inside a word is kept as plain text here, whereas ACF reads "a|b" in @Subcommand
        // as alternative names.
        return sub == null ? new String[0] : sub.value().split(" ");
    }

    private static boolean startsWith(String[] args, String[] words, int count) {
        for (int i = 0; i < count; i++) {
            if (i >= args.length || !words[i].equalsIgnoreCase(args[i])) {
                return false;
            }
        }
        return true;
    }

    public void registerCommand(BaseCommand command) {
        Class<?> type = command.getClass();
        String alias = type.getAnnotation(CommandAlias.class).value();
        CommandPermission permission = type.getAnnotation(CommandPermission.class);
        List<Method> methods = Arrays.stream(type.getMethods())
                .filter(m -> m.isAnnotationPresent(Subcommand.class) || m.isAnnotationPresent(Default.class)).toList();

        plugin.getServer().commands.put(alias, new Server.Command() {
            private boolean allowed(Player player) {
                return permission == null || player.hasPermission(permission.value());
            }

            // The method whose subcommand words open args, the longest first; @Default when none is typed.
            private Method find(String[] args) {
                Method best = null;
                int bestLength = -1;
                for (Method m : methods) {
                    String[] w = words(m);
                    int length = startsWith(args, w, w.length) ? w.length
                            : args.length == 0 && m.isAnnotationPresent(Default.class) ? 0 : -1;
                    if (length > bestLength) {
                        best = m;
                        bestLength = length;
                    }
                }
                return best;
            }

            public void execute(Player player, String[] args) {
                if (!allowed(player)) {
                    // ACF answers a missing permission with its own localised message, not this
                    // text.
                    player.sendMessage("You lack the permission " + permission.value());
                    return;
                }
                Method m = find(args);
                if (m == null) {
                    player.sendMessage("Unknown subcommand. Usage: /" + alias + " "
                            + String.join(" | ", methods.stream().map(x -> String.join(" ", words(x))).toList()));
                    return;
                }
                int skip = args.length == 0 ? 0 : words(m).length;
                Parameter[] params = m.getParameters();
                Object[] values = new Object[params.length];
                // The first parameter always receives the player, whereas ACF resolves it by its
                // declared type.
                values[0] = player;
                try {
                    if (args.length - skip != params.length - 1) {
                        throw new NumberFormatException();
                    }
                    for (int i = 1; i < params.length; i++) {
                        String arg = args[skip + i - 1];
                        Class<?> t = params[i].getType();
                        // Only int and long are converted and everything else is passed on as the
                        // raw String, while ACF converts each parameter through its context
                        // resolvers, for example to Player or double.
                        values[i] = t == int.class ? Integer.valueOf(arg) : t == long.class ? Long.valueOf(arg) : arg;
                    }
                } catch (NumberFormatException e) {
                    StringBuilder usage = new StringBuilder("Usage: /" + alias + " " + String.join(" ", words(m)));
                    for (int i = 1; i < params.length; i++) {
                        usage.append(" <").append(params[i].getName()).append('>');
                    }
                    player.sendMessage(usage.toString());
                    return;
                }
                try {
                    m.invoke(command, values);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    plugin.getLogger().log(Level.SEVERE, "Error in /" + alias + " " + String.join(" ", args), e.getCause());
                }
            }

            // Subcommand words, then each parameter from @CommandCompletion: "@id" or "a|b|c".
            public List<String> complete(Player player, String[] args) {
                Set<String> found = new LinkedHashSet<>();
                int last = args.length - 1;
                for (Method m : allowed(player) ? methods : List.<Method>of()) {
                    String[] w = words(m);
                    CommandCompletion spec = m.getAnnotation(CommandCompletion.class);
                    if (last < w.length && startsWith(args, w, last)) {
                        found.add(w[last]);
                    } else if (last >= w.length && startsWith(args, w, w.length) && spec != null) {
                        String[] parts = spec.value().split(" ");
                        String part = last - w.length < parts.length ? parts[last - w.length] : "";
                        found.addAll(part.startsWith("@") ? completions.handlers.get(part.substring(1)).getCompletions(player)
                                : Arrays.asList(part.split("\\|")));
                    }
                }
                String typed = args[last].toLowerCase();
                return found.stream().filter(s -> !s.isEmpty() && s.toLowerCase().startsWith(typed)).toList();
            }
        });
    }
}
