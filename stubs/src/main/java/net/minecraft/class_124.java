// Stand-in for Minecraft 1.21.1: Formatting, the text colours the mod uses.
package net.minecraft;

public enum class_124 {
    field_1075("aqua"),
    field_1080("gray");

    private final String name;

    class_124(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
