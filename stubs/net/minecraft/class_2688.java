// Stand-in for Minecraft 1.21.4's State (intermediary class_2688).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

public abstract class class_2688<O, S> {
    protected final O owner;
    protected final Map<class_2769<?>, Comparable<?>> values;
    private final BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> values,
                         BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
        this.owner = owner;
        this.values = values;
        this.factory = factory;
    }

    /** A new state with one property changed; this one stays as it is. */
    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        // Any property is accepted and a fresh state is built, while Minecraft throws for a
        // property the block lacks and reuses cached states.
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return factory.apply(owner, changed);
    }

    @Override
    public String toString() {
        return owner + (values.isEmpty() ? "" : values.toString().replace('{', '[').replace('}', ']').replace(" ", ""));
    }
}
