package telnetro.analysis.checkstyle;

import common.OwnHomeTest;

import org.junit.jupiter.api.Test;

import telnetro.analysis.Issue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CheckStyleTest extends OwnHomeTest {

    @Test
    void reportsStyleFaultOfFileAndFiltersIgnoredModules() throws IOException {
        Path javaFile = home.resolve("Style.java");
        Files.writeString(javaFile, "/** Doc. */\npublic class Style {\n    /** Doc. */\n"
                + "    public int a_b = 42;\n}\n");
        // The count of exactly one issue holds only while Javadoc is ignored and no other module
        // flags this file.
        ArrayList<Module> ignored = new ArrayList<>();
        ignored.add(Module.Javadoc);

        ArrayList<Issue> issues = new CheckStyle(new StyleFilter(ignored))
                .runStyleChecker(new ArrayList<>(List.of(javaFile)), List.of());

        assertEquals(1, issues.size(), issues.toString());
        assertEquals("Style.java", issues.get(0).className);
        // lineNr is compared as a string: the field declaration is the fourth line of the written
        // text, counting from 1.
        assertEquals("4", issues.get(0).lineNr);
        assertTrue(issues.get(0).message.endsWith("[MemberNameCheck]"), issues.get(0).message);
    }

    @Test
    void skipsExcludedFilesAndWichtelTests() throws IOException {
        Path excluded = home.resolve("Excluded.java");
        Path wichtelTest = home.resolve("WichtelTest_Game.java");
        Files.writeString(excluded, "class Excluded { int a_b; }");
        Files.writeString(wichtelTest, "class WichtelTest_Game { int a_b; }");

        ArrayList<Issue> issues = new CheckStyle(new StyleFilter(new ArrayList<>()))
                .runStyleChecker(new ArrayList<>(List.of(excluded, wichtelTest)), List.of("Excluded"));

        assertTrue(issues.isEmpty(), issues.toString());
    }
}
