// Stand-in for Minecraft 1.21.1: Text, a literal string with an optional colour.
package net.minecraft;

public final class class_2561 {
    private final String string;
    private class_124 formatting;

    private class_2561(String string) {
        this.string = string;
    }

    public static class_2561 method_43470(String string) {
        return new class_2561(string);
    }

    public class_2561 method_27692(class_124 formatting) {
        // Replaces any earlier colour, where the game merges each formatting into the existing
        // style.
        this.formatting = formatting;
        return this;
    }

    @Override
    public String toString() {
        return formatting == null ? string : string + " (" + formatting + ")";
    }
}
