// Stand-in for the Minecraft 1.21.1 class: only what this project calls.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final Component name;
    private final List<T> values;
    private final Function<T, Component> valueStringifier;
    private final OnValueChange<T> onValueChange;
    private T value;

    CycleButton(int x, int y, int width, int height, Component name, Builder<T> builder, OnValueChange<T> onValueChange) {
        super(x, y, width, height, null);
        this.name = name;
        this.values = builder.values;
        this.valueStringifier = builder.valueStringifier;
        this.onValueChange = onValueChange;
        this.value = builder.initialValue;
        setMessage(message());
    }

    public static <T> Builder<T> builder(Function<T, Component> valueStringifier) {
        return new Builder<>(valueStringifier);
    }

    public static Builder<Boolean> onOffBuilder(boolean initialValue) {
        return builder((Boolean on) -> Component.translatable(on ? "options.on" : "options.off"))
                .withValues(true, false)
                .withInitialValue(initialValue);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        // Always steps forward and wraps around; the game steps backward while Shift is held.
        value = values.get((values.indexOf(value) + 1) % values.size());
        setMessage(message());
        onValueChange.onValueChange(this, value);
    }

    private Component message() {
        return Component.translatable("options.generic_value", name, valueStringifier.apply(value));
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> cycleButton, T value);
    }

    public static class Builder<T> {
        private final Function<T, Component> valueStringifier;
        private List<T> values = List.of();
        private T initialValue;

        public Builder(Function<T, Component> valueStringifier) {
            this.valueStringifier = valueStringifier;
        }

        @SafeVarargs
        public final Builder<T> withValues(T... values) {
            this.values = List.of(values);
            return this;
        }

        public Builder<T> withInitialValue(T initialValue) {
            this.initialValue = initialValue;
            return this;
        }

        /**
         * There is no check for an empty value list or a missing initial value here; the game
         * throws when there are no values, and otherwise starts at the first value.
         */
        public CycleButton<T> create(int x, int y, int width, int height, Component name, OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, name, this, onValueChange);
        }
    }
}
