// Stand-in for NeoForge's ModConfigSpec: typed values that start at their default and refuse a value out of range or of the wrong kind.
package net.neoforged.neoforge.common;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Keeps values in memory only, unlike NeoForge's spec, which is backed by a config file and saves
 * changes to it.
 */
public class ModConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    // Sets the value under this key from the text a config file holds; a bad value keeps the default.
    public boolean set(String key, String text) {
        ConfigValue<?> value = values.get(key);
        if (value == null) {
            return false;
        }
        value.reset();
        return value.parse(text);
    }

    public void resetToDefaults() {
        values.values().forEach(ConfigValue::reset);
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        public Builder comment(String... lines) {
            // Ignores the lines it is given; NeoForge keeps them and writes them into the config
            // file as comments.
            return this;
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(key, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(key, defaultValue, min, max));
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(key, defaultValue));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String key, V defaultValue) {
            return add(new EnumValue<>(key, defaultValue));
        }

        private <T extends ConfigValue<?>> T add(T value) {
            values.put(value.key, value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public abstract static class ConfigValue<T> {
        final String key;
        private final T defaultValue;
        private T value;
        private final Function<String, T> parser;

        ConfigValue(String key, T defaultValue, Function<String, T> parser) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
            this.parser = parser;
        }

        /**
         * Returns the default until a value is parsed or set; NeoForge instead throws if the
         * config has not been loaded yet.
         */
        public T get() {
            return value;
        }

        void reset() {
            value = defaultValue;
        }

        public void set(T newValue) {
            if (!accepts(newValue)) {
                throw new IllegalArgumentException(newValue + " is not a valid value for " + key);
            }
            value = newValue;
        }

        boolean accepts(T candidate) {
            return candidate != null;
        }

        boolean parse(String text) {
            try {
                T parsed = parser.apply(text.trim());
                if (accepts(parsed)) {
                    value = parsed;
                    return true;
                }
            } catch (IllegalArgumentException e) {
                // Not of this value's kind.
            }
            return false;
        }
    }

    abstract static class RangedValue<T extends Comparable<T>> extends ConfigValue<T> {
        private final T min, max;

        RangedValue(String key, T defaultValue, T min, T max, Function<String, T> parser) {
            super(key, defaultValue, parser);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean accepts(T candidate) {
            return candidate != null && candidate.compareTo(min) >= 0 && candidate.compareTo(max) <= 0;
        }
    }

    public static class IntValue extends RangedValue<Integer> {
        IntValue(String key, int defaultValue, int min, int max) {
            super(key, defaultValue, min, max, Integer::valueOf);
        }
    }

    public static class DoubleValue extends RangedValue<Double> {
        DoubleValue(String key, double defaultValue, double min, double max) {
            super(key, defaultValue, min, max, Double::valueOf);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String key, boolean defaultValue) {
            super(key, defaultValue, text -> switch (text) {
                case "true" -> true;
                case "false" -> false;
                default -> throw new IllegalArgumentException(text);
            });
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(String key, T defaultValue) {
            super(key, defaultValue, text -> Enum.valueOf(defaultValue.getDeclaringClass(), text.replace("\"", "")));
        }
    }
}
