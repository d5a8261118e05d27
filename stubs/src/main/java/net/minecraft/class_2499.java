// Stand-in for Minecraft 1.21.1: NbtList.
package net.minecraft;

import java.util.ArrayList;

public final class class_2499 extends ArrayList<class_2520> implements class_2520 {
}
