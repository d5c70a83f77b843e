// Stand-in for Bukkit's Block: not the real API.
package org.bukkit.block;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;

public class Block {

    private final Map<List<Integer>, Material> blocks;
    private final List<Integer> at;

    public Block(Map<List<Integer>, Material> blocks, List<Integer> at) {
        this.blocks = blocks;
        this.at = at;
    }

    public Material getType() {
        Material type = blocks.get(at);
        return type == null ? Material.AIR : type;
    }

    /**
     * Only records the type; Bukkit's setType also applies block physics.
     */
    public void setType(Material type) {
        blocks.put(at, type);
    }
}
