package telnetro.analysis.checkstyle;

import java.util.ArrayList;
import java.util.List;

/**
 * StyleFilter holds the list of modules whose issues are ignored.
 */
public class StyleFilter {
    /**
     * Contains a list of modules which are always ignored.
     */
    private static final List<Module> ALWAYS_IGNORED_MODULES =
            List.of(Module.DesignForExtension, Module.HideUtilityClassConstructor, Module.MagicNumberCheck, Module.VisibilityModifierCheck, Module.AvoidStarImportCheck, Module.FinalParametersCheck);

    /**
     * List of modules which can be ignored.
     */
    private final ArrayList<Module> ignoredModules;

    /**
     * Initializes a StyleFilter with the given ignored modules plus the always ignored ones.
     */
    public StyleFilter(final ArrayList<Module> ignoredModules) {
        // The given list is kept, not copied, and extended in place. The caller's list therefore
        // also gains the always-ignored modules, and reusing it adds duplicates.
        this.ignoredModules = ignoredModules;

        this.ignoredModules.addAll(ALWAYS_IGNORED_MODULES);
    }

    /**
     * Returns the list of modules which are ignored.
     *
     * @return All Ignored Modules.
     */
    public ArrayList<Module> getIgnoredModules() {
        return ignoredModules;
    }
}
