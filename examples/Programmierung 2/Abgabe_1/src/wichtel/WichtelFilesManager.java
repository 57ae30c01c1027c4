package wichtel;

import java.nio.file.Path;
import java.nio.file.Paths;

import valvinia.main.ValviNia;

/**
 * Transfers the wichtel files of this Abgabe (with the argument "all": of Abgabe_1 up to this one)
 * into the Wichtel's sources.
 */
public class WichtelFilesManager {

    /** The course folder "Programmierung 2"; the programs are started from there. */
    public static final Path PATH_TO_COURSE = Paths.get("").toAbsolutePath();

    public static void main(String[] args) {
        if (args.length > 0 && args[0].equals("all")) {
            new ValviNia().transferWichtelFilesOfThisAndAllPreviousSubmissionsToTelneTro(WichtelFilesManager.class, PATH_TO_COURSE);
        } else {
            new ValviNia().transferWichtelFilesOfSubmissionToTelneTro(WichtelFilesManager.class, PATH_TO_COURSE);
        }
    }
}
