// Stand-in for the Bukkit API (see README.md): runs each registered @EventHandler for its event type.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<Class<?>, List<Consumer<Event>>> handlers = new HashMap<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Public methods only; Bukkit also scans declared non-public ones.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.computeIfAbsent(method.getParameterTypes()[0], type -> new ArrayList<>()).add(event -> {
					if (event.isCancelled() && method.getAnnotation(EventHandler.class).ignoreCancelled()) {
						return;
					}
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						// This escapes callEvent, whereas Bukkit logs it and runs the remaining
						// handlers.
						throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName()
								+ " to " + plugin.getDescription().getName(), e);
					}
				});
			}
		}
	}

	/** Runs every handler registered for the event's own class, once per registration. */
	public <T extends Event> T callEvent(T event) {
		handlers.getOrDefault(event.getClass(), List.of()).forEach(handler -> handler.accept(event));
		return event;
	}
}
