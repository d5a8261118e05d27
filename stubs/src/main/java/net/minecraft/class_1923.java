// Stand-in for Minecraft 1.21.1: ChunkPos.
package net.minecraft;

public class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    public class_1923(class_2338 pos) {
        this(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    public int method_8326() {
        return field_9181 << 4;
    }

    public int method_8328() {
        return field_9180 << 4;
    }

    /**
     * Start x plus 7, so chunk 2 gives 39; the game's center adds 8, giving 40.
     */
    public int method_33940() {
        return method_8326() + 7;
    }

    public int method_33942() {
        return method_8328() + 7;
    }
}
