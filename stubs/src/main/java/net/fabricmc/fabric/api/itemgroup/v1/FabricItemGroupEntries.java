// Stand-in for Fabric API: FabricItemGroupEntries, a creative tab's items in order.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1935;

public final class FabricItemGroupEntries {
    public final List<class_1792> items = new ArrayList<>();

    public void prepend(class_1935 item) {
        items.add(0, item.method_8389());
    }
}
