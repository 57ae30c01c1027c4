package valvinia.workers;

import common.fileaccess.FileManager;
import common.students.StudentInfo;
import common.students.StudentTable;
import common.students.StudyProgram;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

/**
 * Reads all files in the given directory as CSV tables.
 * Every line except the first of each file becomes a student entry of that table.
 */
public class StudentFileCrawler {


    public static void main(String[] args) throws IOException, ClassNotFoundException {
        StudentFileCrawler studentFileCrawler = new StudentFileCrawler();
        studentFileCrawler.readStudentCSV();
    }

    /**
     * Reads every file in the fixed directory, with each file becoming one table.
     */
    public void readStudentCSV() throws IOException {
        String students = "C:\\NextCloud\\TH-Deg\\Lehre\\Vorlesungen\\Java Programmierung\\Programmierung II\\Leistungsnachweise\\Students";
        Path studentSrcPath = Paths.get(students);
        // Throws NullPointerException if the path is missing or not a directory.
        File[] studentCSV = Objects.requireNonNull(studentSrcPath.toFile().listFiles());
        StudentTable[] studentTables = new StudentTable[studentCSV.length];
        StudyProgram studyProgram = StudyProgram.KI_B;
        for (int table = 0; table < studentCSV.length; table++) {
            // A file matching neither suffix keeps the study program of the previous file, or KI_B
            // for the first.
            if (studentCSV[table].getName().endsWith("KI-B.csv")) {
                studyProgram = StudyProgram.KI_B;
            } else if (studentCSV[table].getName().endsWith("WIDAS-B.csv")) {
                studyProgram = StudyProgram.WIDAS_B;
            }
            studentTables[table] = new StudentTable(studyProgram, studentCSV[table].getName());
            String csv = Files.readString(studentCSV[table].toPath(), StandardCharsets.UTF_8);
            String[] lines = csv.split("\\R");
            // Starts at 1 to skip the header line.
            for (int i = 1; i < lines.length; i++) {
                // Split on the commas outside quotes, so a quoted field may hold a comma; then the
                // quotes are removed. Each line needs at least three columns, or this throws
                // ArrayIndexOutOfBoundsException.
                String[] infos = lines[i].split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)");
                for (int info = 0; info < infos.length; info++) {
                    infos[info] = infos[info].replaceAll("\"", "");
                }
                studentTables[table].studentInfos.add(new StudentInfo(infos[0], infos[1], infos[2], studyProgram));
            }
        }
        FileManager.writeStudentTablesToDisk(studentTables);
        System.out.println("Reading Student.csv:\n");
        for (StudentTable studentTable : studentTables) {
            System.out.println(studentTable.fileName);
            System.out.println(studentTable.studyProgram);
            System.out.println(studentTable.studentInfos.size());
            System.out.println();
        }

    }


}
