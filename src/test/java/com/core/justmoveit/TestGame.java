package com.core.justmoveit;

import com.core.justmoveit.client.CreateSchematicEventHandler;
import com.core.justmoveit.client.PrinterSettings;
import com.core.justmoveit.client.SchematicAndQuillHandler;

import host.GameHost;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Boots the game through the stand-in host, with these lines in the config file, and puts the
 * client state that outlives a boot (printer settings, relocation mode) back to its start.
 */
final class TestGame {
    static final Path RUN_DIR = Path.of("target", "test-run");

    static GameHost boot(String... configLines) {
        try {
            // This is the file name the host reads for the common config.
            Path config = RUN_DIR.resolve("config/justmoveit-common.toml");
            Files.createDirectories(config.getParent());
            // Written on every boot, even with no lines, so one test's values never reach the
            // next.
            Files.write(config, List.of(configLines));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        GameHost host = GameHost.boot(RUN_DIR);
        // These settings outlive a boot, so each is set back to the value the tests start from.
        PrinterSettings settings = PrinterSettings.get();
        settings.setReplaceMode(PrinterSettings.ReplaceMode.DONT_REPLACE);
        settings.setSkipMissingBlocks(true);
        settings.setProtectBlockEntities(true);
        settings.setCheatMode(false);
        SchematicAndQuillHandler handler = CreateSchematicEventHandler.getHandler();
        // The handler outlives a boot too, so it is left inactive with nothing captured.
        if (handler.isActive()) {
            handler.deactivate();
        }
        if (handler.hasCapturedStructure()) {
            handler.undo();
        }
        return host;
    }

    /** Runs the command lines and returns all they printed. */
    static String run(GameHost host, String... lines) {
        // Outputs are joined as they are, with no separator added.
        return Arrays.stream(lines).map(host::run).collect(Collectors.joining());
    }

    /** The blocks in a box as the host prints them, one "x, y, z: state" line each. */
    static String blocks(GameHost host, String box) {
        return host.run("blocks " + box);
    }
}
