package telnetro.analysis.checkstyle;

/**
 * There are different checkstyle modules to enforce style guidelines.<br>
 */
public enum Module {
    /**
     * Checks that classes are designed for extension (subclassing).
     */
    DesignForExtension,
    /**
     * Checks that utility classes (classes that contain only static methods or fields in their API) do not have a public constructor.
     */
    HideUtilityClassConstructor,
    /**
     * This check restricts the use of unassigned Java literals in code.
     */
    MagicNumberCheck,
    /**
     * Checks visibility of class members.<br>
     * Only static final members may be public;<br>
     * other class members must be private and accessed by accessor methods (isXxx for <tt>boolean</tt>, getXxx for other types).
     */
    VisibilityModifierCheck,
    /**
     * Checks that there are no <tt>import</tt> statements that use the * notation.
     */
    AvoidStarImportCheck,
    /**
     * Check that method/constructor/catch parameters are final.
     */
    FinalParametersCheck,
    /**
     * Matches all modules whose name contains "Javadoc".
     */
    Javadoc,
    /**
     * Checks that every file ends with a newline.
     */
    NewlineAtEndOfFileCheck
}
