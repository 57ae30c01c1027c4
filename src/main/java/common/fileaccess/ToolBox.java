package common.fileaccess;

import common.configuration.Settings;
import common.main.CommonWichtel;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

/**
 * This class provides Java-File-Access-Tools and is responsible for the access to Java-classfiles inside and outside of an jar.
 */
public class ToolBox {

    /**
     * This Method converts a package and filename to a relative pathname
     * in the way that it reflects the directory structure.
     * It is used to load resources from inside and outside of a JAR.
     *
     * @param packge = the package-information
     * @param fileName = the name of the file
     * @return = the relative pathname using a / as leading separator
     */
    public static String convertPackageAndNameToRelativePathWithLeadingSlash(
            String packge, String fileName) {
        return convertPackageToRelativePathWithLeadingSlash(packge) + "/" + fileName;
    }

    /**
     * This Method converts a package to a relative pathname in the way that it reflects
     * the directory structure.<BR></BR>
     * It is used to load resources from inside and outside of a JAR.
     *
     * @param packge = the package-information
     * @return = the relative pathname using a / as leading separator
     */
    public static String convertPackageToRelativePathWithLeadingSlash(String packge) {
        return "/" + packge.replaceAll(Pattern.quote("."), "/");
    }

    /**
     * This Method converts a package to a relative pathname in the way that it reflects
     * the directory structure.<BR></BR>
     * It is used to load resources from inside and outside of a JAR.
     *
     * @param packge = the package-information
     * @return = the relative pathname with out a leading separator
     */
    public static String convertPackageToRelativePathWithOutLeadingSlash(String packge) {
        return packge.replaceAll(Pattern.quote("."), "/");
    }

    /**
     * This Method retrieves the basePackageName for submissions.
     *
     * @return = the package-Name that directly contains the submissions
     */
    public static String getSubmissionsBasePackage() {
        return "common.courses." + Settings.LECTURE_NAME.toLowerCase().replace(" ", "");
    }

    /**
     * This Method retrieves the package-name of the selected submission.
     *
     * @param submissionIndex = the index of the selected submission
     * @return = the package-name of the submission
     */
    public static String getSubmissionsPackageForIndex(int submissionIndex) {
        return getSubmissionsBasePackage() + ".submission" + (submissionIndex+1);
    }

    /**
     * Checks if the given {@link Path} is a directory and its name matches the desired directory-name.
     * @param pathToBeChecked = the {@link Path} that should be checked
     * @param fileName = the name of the expected directory
     * @return = true if the {@link Path} is a directory and its name matches the expected one
     */
    public static boolean isValidDirectory(Path pathToBeChecked, String fileName) {
        if (pathToBeChecked == null) {
            return false;
        }
        if (!Files.exists(pathToBeChecked)) {
            return false;
        }
        if (!pathToBeChecked.getFileName().toString().equals(fileName)) {
            return false;
        }
        return Files.isDirectory(pathToBeChecked);
    }

    /**
     * Checks if the given {@link Path} is a file and its name ends with the desired file-extension.
     * @param fileToBeChecked = the {@link Path} that should be checked
     * @param fileExtension = the desired file-extension (not containing the dot)
     * @return = true if the {@link Path} is a file and its extension matches the expected one
     */
    public static boolean isValidFile(Path fileToBeChecked, String fileExtension) {
        if (fileToBeChecked == null) {
            return false;
        }
        if (!Files.exists(fileToBeChecked)) {
            return false;
        }
        if (!fileToBeChecked.getFileName().toString().endsWith("." + fileExtension)) {
            return false;
        }
        return !Files.isDirectory(fileToBeChecked);
    }

    public static void testDiscWriteAccess() throws IOException {
        Path path = PathResolver.getPathToWorkingDirectory().resolve("WriteFile.test");
        Files.writeString(path, "Writing files succeeded!");
        Files.delete(path);
    }

    public static boolean wichtelCurrentlyRunsAsJar() {
        URL url = CommonWichtel.class.getResource("CommonWichtel.class");
        if (url == null) {
            throw new NullPointerException("Resource not found: " + "CommonWichtel.class");
        }
        return url.getProtocol().equals("jar");
    }
}
