package common;

import common.fileaccess.PathResolver;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Base of the tests that run the programs' code: each test gets a fresh user.home of its own
 * with the working folder that the start creates.
 */
public abstract class OwnHomeTest {

    @TempDir
    protected Path home;

    @BeforeEach
    protected void useOwnHome() throws IOException {
        System.setProperty("user.home", home.toString());
        Files.createDirectories(PathResolver.getPathToWorkingDirectory());
    }

    /** Writes the text to the file, creating its folders. */
    public static void write(Path file, String text) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }
}
