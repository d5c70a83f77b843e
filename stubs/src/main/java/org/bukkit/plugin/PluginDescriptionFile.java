// Stand-in for Bukkit's PluginDescriptionFile: not the real API. Read from a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

    private final Map<String, Object> yml;

    public PluginDescriptionFile(URL pluginYml) throws IOException {
        try (InputStream in = pluginYml.openStream()) {
            yml = new Yaml().load(in);
        }
    }

    public String getMain() {
        return (String) yml.get("main");
    }

    public String getVersion() {
        return String.valueOf(yml.get("version"));
    }

    /** The declared command whose name is the label in any case, or null. */
    @SuppressWarnings("unchecked")
    public Command getCommand(String label) {
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yml.get("commands");
        for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
            if (command.getKey().equalsIgnoreCase(label)) {
                return new Command(command.getKey(), (String) command.getValue().get("usage"));
            }
        }
        return null;
    }
}
