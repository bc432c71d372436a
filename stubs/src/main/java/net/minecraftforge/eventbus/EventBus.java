// Stand-in for Forge's EventBus: listeners keyed by their event class.
package net.minecraftforge.eventbus;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> eventType, Consumer<Event> handler) { }

    private final List<Listener> listeners = new ArrayList<>();
    private final Set<Class<?>> registered = new HashSet<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> eventType = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        if (eventType == TypeResolver.Unknown.class) {
            throw new IllegalArgumentException("Cannot tell the event type of " + listener);
        }
        listeners.add(new Listener(eventType, event -> listener.accept((T) event)));
    }

    /** Takes the static @SubscribeEvent methods of a class, each keyed by its one parameter's type. */
    @Override
    public void register(Object target) {
        // Forge also accepts an object and registers its instance methods, but here the target
        // must be a Class and only static methods are taken.
        registered.add((Class<?>) target);
        for (Method method : ((Class<?>) target).getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                MethodHandle handle = unreflect(method);
                listeners.add(new Listener(method.getParameterTypes()[0], event -> {
                    try {
                        handle.invoke(event);
                    } catch (RuntimeException | Error exception) {
                        throw exception;
                    } catch (Throwable throwable) {
                        throw new IllegalStateException(throwable);
                    }
                }));
            }
        }
    }

    private static MethodHandle unreflect(Method method) {
        try {
            method.setAccessible(true);
            return MethodHandles.lookup().unreflect(method);
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException(exception);
        }
    }

    @Override
    public boolean post(Event event) {
        // Listeners run in the order they were added, and each match runs even after one cancels;
        // Forge sorts by priority and skips canceled events unless a listener asks for them.
        for (Listener listener : List.copyOf(listeners)) {
            if (listener.eventType().isInstance(event)) {
                listener.handler().accept(event);
            }
        }
        return event.isCanceled();
    }

    /** Host side: whether the class was registered on this bus. */
    public boolean isRegistered(Class<?> type) {
        return registered.contains(type);
    }
}
