// Stand-in for ACF: the completions registered by id, asked for as "@id".
package co.aikar.commands;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CommandCompletions {
    public interface CommandCompletionHandler {
        Collection<String> getCompletions(Object context);
    }

    final Map<String, CommandCompletionHandler> handlers = new HashMap<>();

    public void registerCompletion(String id, CommandCompletionHandler handler) { handlers.put(id, handler); }
}
