/*
 * Packs a small src tree into a .jxwf with FileManager.createAndSaveJxwfFile, then reads it back
 * in two ways. The tree holds a Java file, a png and a file under a wichtel folder. Reading the
 * zip entries shows the sources kept under src/, the wichtel folder left out and an info file
 * jexercisewichtel.jxwi added. Unzipping with DiskAccess shows that only Start.java remains as
 * Java code and that the student's mail address comes back from the info file.
 */
package common.fileaccess;

import common.OwnHomeTest;
import common.configuration.Configuration;
import common.students.StudentInfo;
import common.students.StudyProgram;

import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FileManagerTest extends OwnHomeTest {

    @Test
    void jxwfFileHoldsSrcWithoutWichtelFolderAndUnzipsToSrc() throws IOException {
        Path src = home.resolve("project/src");
        Files.createDirectories(src.resolve("game/wichtel"));
        Files.writeString(src.resolve("game/Start.java"), "package game; class Start {}");
        Files.writeString(src.resolve("game/wichtel/Exercise.java"), "package game.wichtel;");
        Files.writeString(src.resolve("game/image.png"), "png");
        Configuration config = new Configuration();
        config.srcDirectory = src.toString();
        config.studentInfo = new StudentInfo("Max", "Muster", "max@example.org", StudyProgram.KI_B);

        Path jxwf = home.resolve("out/Abgabe_1.jxwf");
        FileManager.createAndSaveJxwfFile(src, jxwf, config);

        List<String> entries = new ArrayList<>();
        // try-with-resources closes the archive before unzipFile opens the same file again.
        try (ZipFile zip = new ZipFile(jxwf.toFile())) {
            Collections.list(zip.entries()).stream().map(ZipEntry::getName).forEach(entries::add);
        }
        assertTrue(entries.contains("src/game/Start.java"), entries.toString());
        assertTrue(entries.contains("src/game/image.png"), entries.toString());
        assertTrue(entries.contains("src/jexercisewichtel.jxwi"), entries.toString());
        // The slash keeps jexercisewichtel.jxwi from matching; only paths inside a folder ending
        // in "wichtel" are rejected.
        assertTrue(entries.stream().noneMatch(name -> name.contains("wichtel/")), entries.toString());

        Path unzipped = home.resolve("unzipped");
        DiskAccess.unzipFile(jxwf, unzipped);
        // Exercise.java went out with the wichtel folder and the png is no Java file, so exactly
        // one name is expected.
        assertArrayEquals(new String[]{"Start.java"},
                DiskAccess.findAllJavaFileNamesRecursivelyInPath(unzipped.resolve("src")));
        assertEquals("max@example.org",
                FileManager.readSubmissionInfoFromDisc(unzipped.resolve("src")).studentInfo.mail);
    }
}
