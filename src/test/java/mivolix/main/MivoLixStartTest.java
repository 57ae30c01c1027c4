/*
 * Builds the teacher model with a fresh Configuration in an empty own home and checks its
 * defaults. These are a non-empty student table, the course "Programmierung 2" with 9 visible
 * submissions, and a configuration file present on disk once construction ends.
 */
package mivolix.main;

import common.OwnHomeTest;
import common.configuration.Configuration;
import common.fileaccess.PathResolver;

import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MivoLixStartTest extends OwnHomeTest {

    @Test
    void teacherModelStartsWithTablesAndCourseProgrammierung2() throws IOException {
        MivoLix mivoLix = new MivoLix(new Configuration());

        assertFalse(mivoLix.studentInfos.isEmpty());
        assertEquals("Programmierung 2", mivoLix.getCurrentCourse().name);
        assertEquals(9, mivoLix.getNumberOfVisibleSubmissions());
        assertTrue(Files.exists(PathResolver.getPathToConfigurationFile()));
    }
}
