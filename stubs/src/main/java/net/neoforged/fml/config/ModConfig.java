// Stand-in for FML's ModConfig: only the kinds of config file.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP;

        public String extension() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }
}
