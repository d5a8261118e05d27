// Stand-in for Minecraft 1.21.1: BlockSoundGroup.
package net.minecraft;

public final class class_2498 {
    public static final class_2498 field_11533 = new class_2498();
}
