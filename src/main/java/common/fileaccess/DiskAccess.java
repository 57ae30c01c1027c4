package common.fileaccess;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * This class provides the basic file-operations on the disk (deleting, copying, searching, zipping).
 */
public class DiskAccess {

    private static final Pattern EXTENDS_WICHTEL_TEST_BASE = Pattern.compile("extends\\s+WichtelTestBase\\b");

    /**
     * Deletes the given directory with all its contents. Nothing happens if it does not exist.
     */
    public static void deleteDirectoryRecursivelyIfExists(Path directory) throws IOException {
        if (!Files.exists(directory)) {
            return;
        }
        try (Stream<Path> stream = Files.walk(directory)) {
            for (Path path : stream.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(path);
            }
        }
    }

    /**
     * Finds all java-files below the given directory (including wichtel-folders).
     */
    public static Set<Path> findAllJavaFilesRecursivelyInPath(Path directory) throws IOException {
        try (Stream<Path> stream = Files.walk(directory)) {
            return stream.filter(path -> Files.isRegularFile(path) && isJavaFile(path))
                    .collect(Collectors.toSet());
        }
    }

    /**
     * Returns the sorted names of all java-files below the given directory, without wichtel-folders.
     * The result does not depend on the location of the directory or the operating system.
     */
    public static String[] findAllJavaFileNamesRecursivelyInPath(Path directory) throws IOException {
        try (Stream<Path> stream = Files.walk(directory)) {
            return stream.filter(path -> Files.isRegularFile(path) && isJavaFile(path)
                            && !isInsideWichtelFolder(directory.relativize(path)))
                    .map(path -> path.getFileName().toString())
                    .sorted()
                    .toArray(String[]::new);
        }
    }

    /**
     * Copies all files from source to target.
     *
     * @param withoutWichtelFolder = true if folders named wichtel... should be left out
     */
    public static void copyDirectoryWithoutWichtelFolder(Path source, Path target, boolean withoutWichtelFolder)
            throws IOException {
        List<Path> files;
        try (Stream<Path> stream = Files.walk(source)) {
            files = stream.filter(Files::isRegularFile)
                    .filter(path -> !withoutWichtelFolder || !isInsideWichtelFolder(source.relativize(path)))
                    .collect(Collectors.toList());
        }
        Files.createDirectories(target);
        for (Path file : files) {
            Path destination = target.resolve(source.relativize(file).toString());
            Files.createDirectories(destination.getParent());
            Files.copy(file, destination);
        }
    }

    /**
     * Zips all files of the directory to a new zipFile. The entries start with the name of the directory.
     */
    public static void zipDirectory(Path directory, Path zipFile) throws IOException {
        Path parent = zipFile.toAbsolutePath().getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }
        List<Path> files;
        try (Stream<Path> stream = Files.walk(directory)) {
            files = stream.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        String rootName = directory.getFileName().toString();
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(zipFile))) {
            for (Path file : files) {
                String entryName = rootName + "/" + directory.relativize(file).toString().replace('\\', '/');
                zip.putNextEntry(new ZipEntry(entryName));
                Files.copy(file, zip);
                zip.closeEntry();
            }
        }
    }

    /**
     * Extracts all entries of the zipFile below the targetDirectory.
     */
    public static void unzipFile(Path zipFile, Path targetDirectory) throws IOException {
        Path root = targetDirectory.toAbsolutePath().normalize();
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                Path destination = root.resolve(entry.getName()).normalize();
                if (!destination.startsWith(root)) {
                    throw new IOException("Invalid zip-entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(destination);
                } else {
                    Files.createDirectories(destination.getParent());
                    try (OutputStream out = Files.newOutputStream(destination)) {
                        zip.transferTo(out);
                    }
                }
            }
        }
    }

    /**
     * Finds all JUnit-tests (java-files extending WichtelTestBase) below the directory, sorted.
     */
    public static List<Path> findJunitFilesInDirectoryRecursively(Path directory) throws IOException {
        List<Path> junitFiles = new ArrayList<>();
        for (Path javaFile : findAllJavaFilesRecursivelyInPath(directory)) {
            if (EXTENDS_WICHTEL_TEST_BASE.matcher(Files.readString(javaFile)).find()) {
                junitFiles.add(javaFile);
            }
        }
        junitFiles.sort(null);
        return junitFiles;
    }

    /**
     * Reads a text-file from the classpath (inside or outside of a jar).
     *
     * @return the content of the file or null if it does not exist
     */
    public static String readTextFileFromPackage(String packageName, String fileName) throws IOException {
        String relativePath = ToolBox.convertPackageAndNameToRelativePathWithLeadingSlash(packageName, fileName);
        try (InputStream input = DiskAccess.class.getResourceAsStream(relativePath)) {
            if (input == null) {
                return null;
            }
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Returns the first file with the given name below the directory or null if there is none.
     */
    public static Path findFileInDirectoryRecursively(Path directory, String fileName) throws IOException {
        if (!Files.isDirectory(directory)) {
            return null;
        }
        try (Stream<Path> stream = Files.walk(directory)) {
            return stream.filter(path -> Files.isRegularFile(path) && path.getFileName().toString().equals(fileName))
                    .findFirst().orElse(null);
        }
    }

    private static boolean isJavaFile(Path path) {
        return path.getFileName().toString().endsWith(".java");
    }

    private static boolean isInsideWichtelFolder(Path relativePath) {
        Path folder = relativePath.getParent();
        if (folder == null) {
            return false;
        }
        for (Path name : folder) {
            if (name.toString().startsWith("wichtel")) {
                return true;
            }
        }
        return false;
    }
}
