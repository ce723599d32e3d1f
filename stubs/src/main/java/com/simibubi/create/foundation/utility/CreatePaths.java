// Stand-in for Create's CreatePaths: the schematics folder under the run folder.
package com.simibubi.create.foundation.utility;

import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

public class CreatePaths {
    public static final Path SCHEMATICS_DIR = FMLPaths.GAMEDIR.get().resolve("schematics");
}
