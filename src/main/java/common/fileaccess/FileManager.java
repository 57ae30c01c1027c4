package common.fileaccess;

import com.fasterxml.jackson.databind.ObjectMapper;

import common.configuration.Configuration;
import common.configuration.Settings;
import common.courses.AssertionDescriptor;
import common.gui.MainWindowController;
import common.main.ExitAndFailureManager;
import common.students.StudentTable;
import common.students.SubmissionInfoFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This Class is responsible for all datatransfer between JExerciseWichtel and the disk.<br>
 * It is used for:<br>
 * - Debugging (reading StudentTables, ...)<br>
 * - Comparing (reading reports exported as .jxwf from all paerticipants)<br>
 * - Updating JExerciseWichtel:<br>
 * -- Copying changes in the Tables.jxwt from JExerciseWichtel to the final version of JExerciseWichtel<br>
 * -- Updating Testcases and AssertionDescriptors<br>
 */
public class FileManager {

    /**
     * Writtes an Object-representation of the StudentTable to the disk.
     * @param studentTables = the table that should be written to disk
     * @throws IOException = if there is a mistake while writing to disk
     */
    public static void writeStudentTablesToDisk(StudentTable[] studentTables) throws IOException {
        Path pathToFile = PathResolver.getPathToWichtelSrcStudentTablesFile();
        //write file to disk
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.writeValue(pathToFile.toFile(), studentTables);
    }

    /**
     * Reads a StudentTable from the disk.
     * @return = the table that was read from disk.
     * @throws IOException = if there is a mistake while reading from disk
     * @throws ClassNotFoundException = if the object on disk is not a StudentTable<br>
     */
    public static StudentTable[] readStudentTablesFromDisk() throws IOException, ClassNotFoundException {
        //get file from disk
        ObjectMapper objectMapper = new ObjectMapper();
        Path pathToStudentTables = PathResolver.getPathToStudentTablesFile();
        try {
            return objectMapper.readValue(pathToStudentTables.toFile(), StudentTable[].class);
        } catch (Exception e) {
            e.printStackTrace();
            ExitAndFailureManager.exitWithCriticalFailure(null, null, "StudentTables[] could not be read!", false);
        }
        return null;
    }

    /**
     * Tries to read the configuration from disk, in case it fails because there is no configuration-file,
     * it create one.
     */
    public static void readConfigurationFromDisk(Configuration config) throws IOException {
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            Configuration configFromDisk = objectMapper
                    .readValue(PathResolver.getPathToConfigurationFile().toFile(), Configuration.class);
            //copy all values from config read from disk to actual config file
            config.selectedZipFile = configFromDisk.selectedZipFile;
            config.jxwfDirectory = configFromDisk.jxwfDirectory;
            config.srcDirectory = configFromDisk.srcDirectory;
            config.studentInfo = configFromDisk.studentInfo;
            config.selectedSubmissionIndex = configFromDisk.selectedSubmissionIndex;
        } catch (Exception e) { //if there is nor config-file it should be created tob provide standard-values
            System.err.println("Configuration could not be read from disk. Probably first start of wichtel?");
            e.printStackTrace();
            try {
                writeConfigurationToDisk(config);
            } catch (IOException ioe) {
                throw new IOException("Configuration File konnte nicht geschrieben werden.", ioe);
            }

        }
    }

    public static void writeConfigurationToDisk(Configuration config) throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.writeValue(PathResolver.getPathToConfigurationFile().toFile(), config);
    }

    /**
     * This method calculates a hash based on jexercisewichtel's version, the e-mail address of the student and the names of the source-files<br>
     * It will be used to verify the integrity of .jxwf-files (to verify that no source file was manipulated)
     *
     * @param version = jexercisewichtel's version
     * @param mail = the e-mail adress of the student
     * @param javaFiles = the javaFiles that should be included in the hash
     * @return = the calculated hash
     */
    public static long calculateHash(String version, String mail, String[] javaFiles) {
        return Objects.hash(version, mail, Arrays.hashCode(javaFiles));
    }

    /**
     * This method verifys the hash stored on disk.
     * @param submissionInfoFile = the SubmissionInfoFile read from disk
     * @param submissionSrcDirectory = the src-directory that was read from disk
     * @return = true if the hash is valid
     * @throws IOException if there is an error reading the files
     */
    public static boolean verifyHash(SubmissionInfoFile submissionInfoFile, Path submissionSrcDirectory)
            throws IOException {
        long hashFromHashFile = Long.parseLong(
                Files.readString(submissionSrcDirectory.resolve("jexercisewichtel.hash")));
        String version = Files.readString(submissionSrcDirectory.resolve("version.info"));
        String mail = submissionInfoFile.studentInfo.mail;
        String[] javaFiles = DiskAccess.findAllJavaFileNamesRecursivelyInPath(submissionSrcDirectory);
        return calculateHash(version, mail, javaFiles) == hashFromHashFile;
    }

    /**
     * Reads a SubmissionInfoFile from the disk.
     *
     * @param submissionSrcDirectory = the path containing the jexercisewichtel.jxwi-file
     * @throws IOException = if there is an error reading the files
     */
    public static SubmissionInfoFile readSubmissionInfoFromDisc(Path submissionSrcDirectory) throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            return objectMapper.readValue(
                    submissionSrcDirectory.resolve("jexercisewichtel.jxwi").toFile(), SubmissionInfoFile.class);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException("Die .jxwf-Datei ist ungültig.\n --> " + submissionSrcDirectory.getFileName(), e);
        }
    }

    /**
     * This method unzippes a zipFile and included jxwf-Files. It also handles existing subfolders.<br>
     * It creates the needed Submissions-Directory if needed.<br>
     * @param zipFile = the zipFile that should be unzipped. It also checks for jxwf-Files
     * @throws IOException if there is an error unzipping
     * @throws InterruptedException = if the unzipping was interrupted
     */
    public static void unzipSubmissionZipFileAndIncludedJxwfFilesToTmpDirectory(Path zipFile,
            MainWindowController controller) throws IOException, InterruptedException {

        //reset Submissions-Directory
        Path submissionsTmpDirectory = PathResolver.getPathToSubmissionsTmpDirectory();
        DiskAccess.deleteDirectoryRecursivelyIfExists(submissionsTmpDirectory);
        Files.createDirectory(submissionsTmpDirectory);
        //unzip everything to the Submission-Directory
        DiskAccess.unzipFile(zipFile, submissionsTmpDirectory);

        //handle jxwf-files:
        //use firstLevel of subdirectories which should be only the folders containing the submissions
        File[] nameDirectories = Objects.requireNonNull(submissionsTmpDirectory.toFile().listFiles());
        for (int i = 0; i < nameDirectories.length; i++) {
            File nameDirectory = nameDirectories[i];
            File[] jxwfFiles = Objects.requireNonNull(nameDirectory.listFiles());
            for (File jxwfFile : jxwfFiles) {
                //rename and move jxwf-Files that are already unzipped
                if (jxwfFile.getName().endsWith(".jxwf")) {
                    //unzip submissions further
                    DiskAccess.unzipFile(jxwfFile.toPath(), jxwfFile.toPath().getParent());
                    //create root-Folder for every jxwf-File (folder needed to access them)
                    String name = jxwfFile.getName();
                    Path jxwfDirectory = jxwfFile
                            .toPath().getParent().resolve(name.substring(0, name.length() - 5));
                    Files.createDirectory(jxwfDirectory);
                    //move src to that folder
                    Files.move(jxwfFile.toPath().getParent().resolve("src"), jxwfDirectory.resolve("src"));
                    //delete .jxwf-file
                    Files.delete(jxwfFile.toPath());
                }
            }
            controller.setProgress(i*80/nameDirectories.length, "Entpacken");
        }

    }

    /**
     * This method copies the exercise to tmpDirectory.
     * It is used for preparing the tmpDirectory before compiling.
     * @param pathToBasePackageOfExercise = the path that should be copied
     * @throws IOException if there is an error copying the files
     */
    public static void copyExerciseToTmpDirectory(Path pathToBasePackageOfExercise) throws IOException {
        DiskAccess.deleteDirectoryRecursivelyIfExists(PathResolver.getPathToCompilerTmpDirectory());
        Files.createDirectories(PathResolver.getPathToCompilerTmpDirectory());

        //if the exo contains java-files, copy them to temp-dir
        if (Files.exists(pathToBasePackageOfExercise)) {
            Path destinationPath = PathResolver.getPathToCompilerTmpDirectory().resolve(
                    pathToBasePackageOfExercise.getFileName());
            DiskAccess.copyDirectoryWithoutWichtelFolder(pathToBasePackageOfExercise,
                    destinationPath, true);
        }
        //if the exo contains a resources-folder, copy it in its original location
        Path resourcesPath = pathToBasePackageOfExercise.getParent().resolve("resources");
        if (Files.exists(resourcesPath)) {
            Path resourcesDestinationPath = PathResolver.getPathToCompilerTmpDirectory().resolve("resources");
            DiskAccess.copyDirectoryWithoutWichtelFolder(resourcesPath,
                    resourcesDestinationPath, true);
        }


    }

    /**
     * This method creates the files needed for junittesting
     * @param assertionDescriptor = the assertionDescriptor that was used to generate the junittests
     * @param selectedSubmissionIndex = the index of the currently selected submission
     * @throws IOException if there is an error copying the files
     */
    public static void copyJunitTestFilesOfExerciseToTmpDirectory(AssertionDescriptor assertionDescriptor,
                                                                  int selectedSubmissionIndex)
            throws IOException {
        boolean useTmpDirectoryForExternalAssertionDescriptors
                = Files.exists(PathResolver.getPathToJunitFilesTmpDirectory());
        //read all junit-tests needed for this exercise
        for (String junitTest : assertionDescriptor.junitTests) {
            try {
                String fileName = junitTest + ".jxwj";
                String content;
                //use external path in mivolix
                if (useTmpDirectoryForExternalAssertionDescriptors) {
                    Path sourcePath = PathResolver.getPathToJunitFilesTmpDirectory();
                    content = Files.readString(sourcePath.resolve(fileName));
                } else { //use jar resources in telnetro
                    String submissionPackage = ToolBox.getSubmissionsBasePackage()
                            + ".submission" + (selectedSubmissionIndex + 1);
                    content = DiskAccess.readTextFileFromPackage(submissionPackage, fileName);
                }
                //insert a lifecycle method to enable the execution of the test
                content = JavaFileAccess.insertBeforeAllInJunitTest(content);
                //get package of exercise for further compilation
                String destinationPackage = content.split("package ", 2)[1].split(";", 2)[0];

                //find package-folder for destination of junittest
                Path destinationPath = PathResolver.getPathToCompilerTmpDirectory().resolve(
                        destinationPackage.replaceAll(
                                Pattern.quote("."),
                                Matcher.quoteReplacement(File.separator)
                        ));

                //copy file using filename of junittest with .java ending
                Path destinationFilePath = destinationPath.resolve(junitTest + ".java");
                Files.writeString(destinationFilePath, content);
            } catch (NullPointerException e) {
                throw new RuntimeException("WichtelJunitTest konnte nicht ausgeführt werden: "
                        + junitTest + ".", e);
            }
        }
    }

    /**
     * Zips all relevante files of the path zipDirectory to a .jxwf-file.<br>
     * Relevant means all java-files in the package-hierarchy of the selected exercise (including subfolders).<br>
     * also it creates two new files:<br>
     * - an .jxwi-file which contains the studentinfo<br>
     * - an .hash-file which contains the secured hashvalue<br>
     *
     * @param srcDirectory = the path that should be zipped
     * @param jxwf = the path where the .jxwf-file should be stored
     * @throws IOException if there is an error zipping the files
     */
    public static void createAndSaveJxwfFile(Path srcDirectory, Path jxwf, Configuration config)
            throws IOException {
        //copy zip-contents to a temp-directory
        Path temporarySrcDirectory = PathResolver.getPathToWorkingDirectory().resolve("src");
        DiskAccess.deleteDirectoryRecursivelyIfExists(temporarySrcDirectory);
        DiskAccess.copyDirectoryWithoutWichtelFolder(srcDirectory, temporarySrcDirectory, true);
        //add an additional file containing studentInfo
        writeSubmissionInfoToDisc(temporarySrcDirectory, config);
        //add an additional file containing the version-stamp of wichtel
        writeVersionInfoToDisc(temporarySrcDirectory);
        //add an additional file containing the secured hashvalue
        writeHashToDisc(temporarySrcDirectory, config);
        //zip the directory to the .jxwf-file
        DiskAccess.zipDirectory(temporarySrcDirectory, jxwf);
        //delete temp-directory
        DiskAccess.deleteDirectoryRecursivelyIfExists(temporarySrcDirectory);
    }

    private static void writeHashToDisc(Path temporarySrcDirectory, Configuration config) throws IOException {
        Path hashFile = temporarySrcDirectory.resolve("jexercisewichtel.hash");
        long hash = calculateHash(Settings.VERSION, config.studentInfo.mail,
                DiskAccess.findAllJavaFileNamesRecursivelyInPath(Paths.get(config.srcDirectory)) );
        Files.writeString(hashFile, String.valueOf(hash));
    }

    private static void writeVersionInfoToDisc(Path temporarySrcDirectory) throws IOException {
        Path versionInfo = temporarySrcDirectory.resolve("version.info");
        Files.writeString(versionInfo, Settings.VERSION);
    }

    private static void writeSubmissionInfoToDisc(Path temporarySrcDirectory, Configuration config)
            throws IOException {
        //wrap config into SubmissionInfoFile
        SubmissionInfoFile submissionInfoFile = new SubmissionInfoFile();
        submissionInfoFile.submissionNumber = config.selectedSubmissionIndex;
        submissionInfoFile.timestamp = System.currentTimeMillis();
        submissionInfoFile.studentInfo = config.studentInfo;
        //write wrapped config to disk
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.writeValue(
                temporarySrcDirectory.resolve("jexercisewichtel.jxwi").toFile(), submissionInfoFile);
    }

    /**
     * This method returns all JavaFiles of a submission in the CompilerTmp-Directory
     * based on the mainPackage of the {@link AssertionDescriptor}
     *
     * @param assertionDescriptor = the assertionDescriptor containing the mainPackage
     * @return the paths of all JavaFiles belonging to this exercise
     */
    public static Set<Path> findAllJavaFilesOfExerciseInCompilerTmp(AssertionDescriptor assertionDescriptor)
            throws IOException {
        File[] allPackagePaths = PathResolver.getPathToCompilerTmpDirectory().toFile().listFiles();
        String startPackage = assertionDescriptor.packageOfMainClass.split(Pattern.quote("."))[0];

        for (File packagePath : Objects.requireNonNull(allPackagePaths)) {
            if (packagePath.toString().endsWith(startPackage)) {
                return DiskAccess.findAllJavaFilesRecursivelyInPath(packagePath.toPath());
            }
        }
        return new HashSet<>();
    }
}
