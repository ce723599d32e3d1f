// Stand-in for FML's FMLPaths: the game's run folder and its config folder.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    private static Path root = Path.of("run");

    public static void loadAbsolutePaths(Path rootPath) {
        root = rootPath.toAbsolutePath();
    }

    public Path get() {
        return this == GAMEDIR ? root : root.resolve("config");
    }
}
