// Stand-in for Bukkit's World: not the real API. Every block is air until it is set.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

    private final String name;
    private final Map<List<Integer>, Material> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(blocks, Arrays.asList(x, y, z));
    }
}
