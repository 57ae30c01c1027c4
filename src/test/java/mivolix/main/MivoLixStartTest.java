package mivolix.main;

import common.configuration.Configuration;
import common.fileaccess.PathResolver;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MivoLixStartTest {

    @TempDir
    Path home;

    @Test
    void teacherModelStartsWithTablesAndCourseProgrammierung2() throws IOException {
        System.setProperty("user.home", home.toString());
        Files.createDirectories(PathResolver.getPathToWorkingDirectory());

        MivoLix mivoLix = new MivoLix(new Configuration());

        assertFalse(mivoLix.studentInfos.isEmpty());
        assertEquals("Programmierung 2", mivoLix.getCurrentCourse().name);
        assertEquals(9, mivoLix.getNumberOfVisibleSubmissions());
        assertTrue(Files.exists(PathResolver.getPathToConfigurationFile()));
    }
}
