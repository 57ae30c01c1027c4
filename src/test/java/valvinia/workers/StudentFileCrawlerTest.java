/*
 * Runs StudentFileCrawler in a JVM of its own on two CSV lists in a fixed folder under home. It
 * reads back the Tables.jxwt file the crawler writes, parsing it as JSON into an array of
 * StudentTable. The crawler writes into the project that holds its classes. So the test copies the
 * compiled classes into a project folder under home and puts that copy on the child's class path
 * in place of the original.
 */
package valvinia.workers;

import common.OwnHomeTest;
import com.fasterxml.jackson.databind.ObjectMapper;

import common.fileaccess.DiskAccess;
import common.fileaccess.PathResolver;
import common.students.StudentTable;
import common.students.StudyProgram;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static valvinia.workers.AuthorProject.CLASS_PATH;
import static valvinia.workers.AuthorProject.java;

class StudentFileCrawlerTest extends OwnHomeTest {

    @Test
    void csvListsBecomeTheStudentTables() throws Exception {
        Path students = home.resolve("C:\\NextCloud\\TH-Deg\\Lehre\\Vorlesungen\\Java Programmierung\\Programmierung II\\Leistungsnachweise\\Students");
        // One list quotes every field and has a last name with a comma inside quotes; the other
        // list has bare fields. Both must split into the same three columns.
        write(students.resolve("Prog2_KI-B.csv"), "Vorname,Nachname,E-Mail\n\"Anna\",\"Beispiel\",\"anna@student.example\"\n"
                + "\"Berta\",\"Muster, geb. Probe\",\"berta@student.example\"\n");
        write(students.resolve("Prog2_WIDAS-B.csv"), "Vorname,Nachname,E-Mail\nClara,Probe,clara@student.example\nDavid,Test,david@student.example\n");
        // The tables are written into the project that holds the classes: a copy of them, not this project.
        Path classes = Path.of(PathResolver.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path project = home.resolve("project");
        DiskAccess.copyDirectoryWithoutWichtelFolder(classes, project.resolve("out/production/JExerciseWichtel"), false);
        Path tablesFile = project.resolve("src/main/java/common/students/Tables.jxwt");
        // Only the folder of the tables file is created here; the file itself must come from the
        // crawler.
        Files.createDirectories(tablesFile.getParent());

        // Swapping the classes folder in the class path string makes the child load PathResolver
        // from the copy, so the tables land in the copied project.
        java(home, home, "-cp", CLASS_PATH.replace(classes.toString(), project.resolve("out/production/JExerciseWichtel").toString()),
                "valvinia.workers.StudentFileCrawler");

        StudentTable[] tables = new ObjectMapper().readValue(tablesFile.toFile(), StudentTable[].class);
        // Sorting by file name puts Prog2_KI-B.csv before Prog2_WIDAS-B.csv, whatever order the
        // crawler wrote the tables in.
        Arrays.sort(tables, Comparator.comparing(table -> table.fileName));
        assertEquals(StudyProgram.KI_B, tables[0].studyProgram);
        assertEquals("anna@student.example", tables[0].studentInfos.get(0).mail);
        assertEquals("Muster, geb. Probe", tables[0].studentInfos.get(1).lastName);
        assertEquals("berta@student.example", tables[0].studentInfos.get(1).mail);
        assertEquals(StudyProgram.WIDAS_B, tables[1].studyProgram);
        assertEquals(2, tables[1].studentInfos.size());
    }
}
