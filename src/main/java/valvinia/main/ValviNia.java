package valvinia.main;

import java.nio.file.Path;

import valvinia.workers.ExternalExerciseManager;
import valvinia.workers.FileTransferManager;

/*
    Main class that manages WichtelTests.
 */
public class ValviNia {

    /*
    executes an exercise with given AssertionDescriptor class
     */
    public void executeExercise(Class<?> assertionDescriptorClass, Path pathToCourse) {
        // Each call works through a fresh ExternalExerciseManager, and this class holds no state
        // between calls.
        new ExternalExerciseManager().executeExternalExercise(assertionDescriptorClass, pathToCourse);
    }

    /*
     transfers all Files in the wichtel folder of the submissions for the latest used index to the correct
     TelneTroFolders.
     */
    public void transferWichtelFilesOfSubmissionToTelneTro(Class<?> wichtelFilesManager, Path pathToCourse) {
        new FileTransferManager().transferWichtelFilesOfSubmissionToTelneTro(wichtelFilesManager, pathToCourse);
    }

    /*
     transfers all Files in the wichtel folders of submissions to the correct TelneTroFolders.
     Submissions with the last index and all previous ones are considered.
     */
    public void transferWichtelFilesOfThisAndAllPreviousSubmissionsToTelneTro(
            Class<?> managerClass, Path pathToCourse) {
        // The previous-submissions variant takes the same arguments as the latest-index variant.
        // Only the chosen FileTransferManager method differs.
        new FileTransferManager().
                transferWichtelFilesOfThisAndAllPreviousSubmissionsToTelneTro(managerClass, pathToCourse);
    }
}
