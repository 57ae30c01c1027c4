package telnetro.analysis;

import java.util.ArrayList;

import telnetro.analysis.parser.AttributeAsserter;
import telnetro.analysis.parser.ConstructorAsserter;
import telnetro.analysis.parser.JavaFileAsserter;
import telnetro.analysis.parser.MethodAsserter;
import telnetro.analysis.parser.ParserAssertionManager;
import telnetro.analysis.parser.elements.Attribute;
import telnetro.analysis.parser.elements.Constructor;
import telnetro.analysis.parser.elements.JavaFile;
import telnetro.analysis.parser.elements.Method;
import telnetro.analysis.simpletests.SimpleTestAsserter;

/**
 * Basisklasse für Prüfer. Macht die Methoden aus AttributeEnabler, ConstructorEnabler,
 * MethodEnabler, SimpleTestEnabler und den assertion-ermöglichenden Methoden verwendbar.
 */
public abstract class AssertionEnabler {

    /**
     * Set for the parser-based checks. All parser assertions and all output assertions below
     * dereference it without a null check.
     */
    private ParserAssertionManager parserAssertionManager;
    /**
     * A non-null value marks the simple-test phase. checkForParserUsageException rejects parser
     * assertions while it is set, and setVariablesInMain requires it to be set.
     */
    private SimpleTestAsserter simpleTestAsserter;
    
    /**
     * Setzt den parserAsserter des verwendeten Prüfers, ermöglicht die Nutzung aller Parser-Assertions. Löscht evtl.
     * vorhandenen simpleTestAsserter - es dürfen  immer nur einer der beiden verwendet werden!
     */
    public void setParserAsserter(ParserAssertionManager parserAssertionManager) {
        this.parserAssertionManager = parserAssertionManager;
        // Clearing it switches back to the parser phase. Without this, a simple-test asserter left
        // from an earlier run would make every assertThat... call throw a ParserUsageException.
        simpleTestAsserter = null;
    }


    /**
     * Setzt den simpleTestAsserter des verwendeten Prüfers, ermöglicht die Nutzung von setVariablesInMain().
     */
    public void setSimpleTestAsserter(SimpleTestAsserter simpleTestAsserter) {
        // Only this field changes, and the parser manager stays in place. The output assertions
        // still read the program output through that manager while this asserter is set.
        this.simpleTestAsserter = simpleTestAsserter;
    }

    /**
     * Setzt den Test sofort auf fehlgeschlagen.
     * Zu verwenden, wenn ein zwingend notwendiges Test-Element fehlt.
     *
     * @param message Nachricht, die dem Test als fehlgeschlagen mitgegeben wird, z.B. "Die Datei 'Player.java' muss implementiert werden."
     */
    protected void strictFailure(String message) throws StrictAssertionFailedException {
        // Goes through the project asserter, so the parser manager must be set. Unlike the
        // assertThat... methods, this call is not blocked during the simple-test phase.
        parserAssertionManager.getProjectAsserter().strictFailure(message);
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /// ASSERTIONS, die NUR in staticCodeAssertions() aufgerufen werden dürfen (-> Parser)  /////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Erlaubt das Durchsuchen nach einem Java-Attribut mittels AttributeEnabler.
     * Code-Analyse-Assertions, dürfen nur in der Methode staticCodeAssertions() verwendet werden.
     *
     * @param name des gesuchten Java-Attributs
     * @return ein AttributeEnabler für Aufrufe der nachfolgenden Methode (.inFile(String))
     */
    protected AttributeEnabler assertThatAttribute(String name) {
        // The phase is checked when the chain starts, before any file name is known. Misuse fails
        // here rather than at inFile.
        checkForParserUsageException();
        return new AttributeEnabler(name);
    }
    
    /**
     * Nachfolge-Klasse zum Durchsuchen nach einem Java-Attribut mittels .assertThatAttribute
     */
    public class AttributeEnabler {
        
        private final String name;
        
        private AttributeEnabler(String name) {
            this.name = name;
        }
        
        /**
         * Nimmt eine Java-Datei entgegen und checkt diese auf ein Attribut mit übergebenem Namen.
         *
         * @param fileName des zu suchenden JavaFile
         * @return den AttributeAsserter (zum Fortfahren im Befehl)
         * @throws StrictAssertionFailedException wenn das Attribut nicht in der Datei vorhanden ist
         */
        public AttributeAsserter inFile(String fileName) throws StrictAssertionFailedException {
            // A missing file ends the check with a StrictAssertionFailedException before the
            // attribute is searched.
            JavaFile javaFile = findAndAssertJavaFileInProject(fileName);
            // Asserts that the attribute exists before fetching it, so getAttribute is only
            // reached for a name that is present.
            assertThatFile(fileName).hasAttribute(name);
            Attribute attribute = javaFile.getAttribute(name);
            AttributeAsserter attributeAsserter = parserAssertionManager.getJavaAttributeAsserter();
            attributeAsserter.setJavaNode(attribute);
            return attributeAsserter;
        }
    }
    
    
    /**
     * Erlaubt das Durchsuchen nach einem Java-Konstruktor mittels ConstructorEnabler
     * Code-Analyse-Assertions, dürfen nur in der Methode staticCodeAssertions() verwendet werden.
     *
     * @param parameters des gesuchten Java-Konstruktors
     * @return ein ConstructorEnabler für Aufrufe der nachfolgenden Methode (.inFile(String))
     */
    protected ConstructorEnabler assertThatConstructorWithParameters(String... parameters) {
        checkForParserUsageException();
        // A call with no arguments passes an empty array here, never null.
        return new ConstructorEnabler(parameters);
    }
    
    /**
     * Nachfolge-Klasse zum Durchsuchen nach einem Java-Konstruktor mittels .assertThatConstructorWithParameters
     */
    public class ConstructorEnabler {
        private final String[] parameters;
        
        private ConstructorEnabler(String[] parameters) {
            this.parameters = parameters;
        }
        
        /**
         * Nimmt eine Java-Datei entgegen und checkt diese auf einen Konstruktor mit übergebener Parameterliste
         *
         * @param fileName des zu suchenden JavaFile
         * @return ConstructorAsserter für weitere Assertions
         * @throws StrictAssertionFailedException wenn die Datei nicht im vorgegebenen Verzeichnis vorhanden ist
         */
        public ConstructorAsserter inFile(String fileName) throws StrictAssertionFailedException {
            JavaFile javaFile = findAndAssertJavaFileInProject(fileName);
            // Asserts that a constructor with this parameter list exists before fetching it, so
            // getConstructor is only reached for a match.
            assertThatFile(fileName).hasConstructorWithParameters(parameters);
            Constructor constructor = javaFile.getConstructor(parameters);
            ConstructorAsserter constructorAsserter = parserAssertionManager.getJavaConstructorAsserter();
            constructorAsserter.setJavaNode(constructor);
            return constructorAsserter;
        }
    }
    
    
    /**
     * Erlaubt das Durchsuchen nach einer Java-Methode nur nach dem Methodennamen mittels MethodEnabler.
     * Code-Analyse-Assertions, dürfen nur in der Methode staticCodeAssertions() verwendet werden.
     *
     * @param name der gesuchten Java-Methode
     * @return ein MethodEnabler für Aufrufe der nachfolgenden Methode (.inFile(String))
     */
    protected MethodEnabler assertThatMethod(String name) {
        checkForParserUsageException();
        // null, not an empty array, means "match by name only". inFile branches on exactly this
        // value.
        return new MethodEnabler(name, null);
    }
    
    /**
     * Erlaubt das Durchsuchen nach einer Java-Methode mit Namen und Parameterliste
     * Code-Analyse-Assertions, dürfen nur in der Methode staticCodeAssertions() verwendet werden.
     *
     * @param name       der gesuchten Java-Methode
     * @param parameters der gesuchten Java-Methode
     * @return ein MethodEnabler für Aufrufe der nachfolgenden Methode (.inFile(String))
     */
    protected MethodEnabler assertThatMethod(String name, String... parameters) {
        checkForParserUsageException();
        // A call with only a name resolves to the single-argument overload, because Java prefers
        // the non-varargs method. So here parameters is non-null and the parameter list is used.
        return new MethodEnabler(name, parameters);
    }
    
    /**
     * Nachfolge-Klasse zum Durchsuchen nach einer Java-Methode mittels .assertThatMethod
     */
    public class MethodEnabler {
        private final String[] parameters;
        private final String name;
        
        private MethodEnabler(String name, String[] parameters) { 
            this.name = name;
            this.parameters = parameters;
        }
        
        /**
         * Nimmt eine Java-Datei entgegen und checkt diese auf eine Methode mit übergebenem Namen und ggf. Parameterliste
         *
         * @param fileName des zu suchenden JavaFile
         * @return MethodAsserter für weitere Assertions
         * @throws StrictAssertionFailedException wenn die Datei nicht im vorgegebenen Verzeichnis vorhanden ist
         */
        public MethodAsserter inFile(String fileName) throws StrictAssertionFailedException {
            JavaFile javaFile = findAndAssertJavaFileInProject(fileName);
            Method method;
            // An empty array is not null and also takes this branch, so an empty array and null
            // choose different searches.
            if (parameters != null) { // methodWithParameters
                // The existence assertion runs before the lookup, so the fetched method is never
                // absent.
                assertThatFile(fileName).hasMethodWithParameters(name, parameters);
                method = javaFile.getMethodWithParameters(name, parameters);
            } else { //simpleMethod
                assertThatFile(fileName).hasMethod(name);
                method = javaFile.getMethod(name);
            }
            MethodAsserter methodAsserter = parserAssertionManager.getJavaMethodAsserter();
            methodAsserter.setJavaNode(method);
            return methodAsserter;
        }
    }
    
    /**
     * Erlaubt das Abrufen des JavaFileAsserters für Assertions über einzelne Dateien.
     *
     * @param javaFileName der zu suchenden Java-Datei
     * @return JavaFileAsserter für Aufrufe von Assertions
     * @throws StrictAssertionFailedException wenn die Datei nicht vorhanden ist
     */
    protected JavaFileAsserter assertThatFile(String javaFileName) throws StrictAssertionFailedException {
        // Checked before the file lookup. In the simple-test phase the ParserUsageException comes
        // first, even for a missing file.
        checkForParserUsageException();
        JavaFileAsserter javaFileAsserter = parserAssertionManager.getJavaFileAsserter();
        // The lookup throws if the file is absent, so the asserter is only ever given an existing
        // file.
        javaFileAsserter.setJavaNode(findAndAssertJavaFileInProject(javaFileName));
        return javaFileAsserter;
    }

    /**
     * Hilfsmethode, die eine Liste von Dateinamen liefert, in denen eine Methode mit dem
     * übergebenen Methodennamen enthalten ist.
     * @param methodName der zu suchenden Methode
     * @return Liste von Java-Dateinamen
     */
    protected ArrayList<String> findFilesContainingMethod(String methodName) {
        // These helpers return lists instead of failing, but they are still restricted to the
        // parser phase.
        checkForParserUsageException();
        return parserAssertionManager.getProjectAsserter().findFilesContainingMethod(methodName);
    }

    /**
     * Hilfsmethode, die eine Liste von Dateinamen liefert, in denen ein Code-Schnipsel
     * enthalten ist.
     * @param snippet der zu suchende Code-Schnipsel
     * @return Liste von Java-Dateinamen
     */
    protected ArrayList<String> findFilesContainingCodeSnippet(String snippet) {
        checkForParserUsageException();
        return parserAssertionManager.getProjectAsserter().findFilesContainingCodeSnippet(snippet);
    }

    /**
     * Hilfsmethode, die eine Liste von Dateinamen liefert, in denen ein Attribut
     * definiert ist.
     * @param attributeName des zu suchenden Attributs
     * @return Liste von Java-Dateinamen
     */
    protected ArrayList<String> findFilesContainingAttribute(String attributeName) {
        checkForParserUsageException();
        return parserAssertionManager.getProjectAsserter().findFilesContainingAttribute(attributeName);
    }



    /**
     * Falls die Datei existiert, wird die zugehörige JavaFile-Instanz zurückgegeben.
     *
     * @param javaFileName der zu suchenden Java-Datei
     * @return existente JavaFile-Instanz
     * @throws StrictAssertionFailedException wenn die Datei nicht im vorgegebenen Verzeichnis vorhanden ist
     */
    private JavaFile findAndAssertJavaFileInProject(String javaFileName) throws StrictAssertionFailedException {
        // The only place where a missing file becomes a strict failure. Every inFile chain and
        // assertThatFile goes through here; the phase check is left to the callers.
        return parserAssertionManager.getProjectAsserter().assertThatJavaFileExistsAndGet(javaFileName);
    }


    /**
     * Prüft, ob das übergebene Package existiert.
     * Code-Analyse-Assertions, dürfen nur in der Methode staticCodeAssertions() verwendet werden.
     *
     * @param packge Name des gesuchten Packages
     * @throws StrictAssertionFailedException wenn die Prüfung fehlschlägt
     */
    protected void assertThatPackageExists(String packge) throws StrictAssertionFailedException {
        checkForParserUsageException();
        parserAssertionManager.getProjectAsserter().assertThatPackageExists(packge);
    }


    /**
     * Prüft, ob ein Package existiert, das den übergebenen String enthält.
     * Code-Analyse-Assertions, dürfen nur in der Methode staticCodeAssertions() verwendet werden.
     *
     * @param snippet der gesuchte Teil des Package-Namens
     * @throws StrictAssertionFailedException wenn die Prüfung fehlschlägt
     */
    protected void assertThatPackageWithSnippetExists(String snippet) throws StrictAssertionFailedException {
        checkForParserUsageException();
        parserAssertionManager.getProjectAsserter().assertThatPackageWithSnippetExists(snippet);
    }


    /**
     * Erlaubt es, die maximale Länge von Methoden zu prüfen.
     *
     * @param maximumLinesOfCode die maximale Länge von Methoden
     */
    protected void assertMaximumMethodLength(int maximumLinesOfCode) {
        parserAssertionManager.getProjectAsserter().assertMaximumMethodLength(maximumLinesOfCode);
    }


    /**
     * Erlaubt es, die maximale Größe der Klasse zu prüfen.
     *
     * @param maximumNumberOfMethods die maximale Anzahl an Methoden einer Klasse
     */
    protected void assertMaximumClassSize(int maximumNumberOfMethods) {
        parserAssertionManager.getProjectAsserter().assertMaximumClassSize(maximumNumberOfMethods);
    }
    
    /**
     * Prüft, ob die Ausgabe den gewünschten {@code String} enthält.
     *
     * @param snippet String, der in der Ausgabe enthalten sein muss
     * @throws StrictAssertionFailedException wenn die Ausgabe den gesuchten String nicht enthält
     */
    public void outputContainsSnippetAssertion(String snippet) throws StrictAssertionFailedException {

        // Stays empty when no simple test is active, so the output assertion receives no
        // description of changes.
        String changes = "";

        if (simpleTestAsserter != null){
            // Compiles and reruns first, so the output checked below comes from the program with
            // the replaced variables. The returned text is passed along with the assertion.
            changes = simpleTestAsserter.compileAndExecuteIfVariablesHaveBeenReplaced();
        }

        parserAssertionManager.getOutputAsserter().assertThatOutputContainsSnippet(snippet, changes);
    }


    /**
     * Prüft, ob die Ausgabe mit dem übergebenen {@code String} übereinstimmt.
     *
     * @param expectedOutput Ausgabe, die übereinstimmen muss
     * @throws StrictAssertionFailedException wenn die Ausgabe abweicht
     */
    public void outputEqualsAssertion(String expectedOutput) throws StrictAssertionFailedException {

        String changes = "";

        if (simpleTestAsserter != null){
            // Same order as in outputContainsSnippetAssertion: rerun first, then check the output.
            changes = simpleTestAsserter.compileAndExecuteIfVariablesHaveBeenReplaced();
        }

        parserAssertionManager.getOutputAsserter().assertThatOutputEquals(expectedOutput, changes);
    }


    /**
     * Prüft die Ausgabe auf Leerheit.
     *
     * @throws StrictAssertionFailedException wenn die Prüfung fehlschlägt
     */
    public void outputIsBlankAssertion() throws StrictAssertionFailedException {

        if (simpleTestAsserter != null){
            // Reruns before the check, so the output reflects any replaced variables.
            simpleTestAsserter.compileAndExecuteIfVariablesHaveBeenReplaced();
        }

        parserAssertionManager.getOutputAsserter().assertThatOutputIsBlank();
    }


    /**
     * Prüft die Ausgabe mit der übergebenen Assertion.
     *
     * @param assertion Assertion, die gelten soll
     * @param message Fehlermeldung, falls die Assertion nicht erfüllt ist
     * @throws StrictAssertionFailedException wenn die Ausgabe inkorrekt ist
     */
    public void outputFulfillsAssertion(Assertion assertion, String message) throws StrictAssertionFailedException {

        if (simpleTestAsserter != null){
            // Reruns before the check, so the assertion sees the output of the modified program.
            simpleTestAsserter.compileAndExecuteIfVariablesHaveBeenReplaced();
        }

        parserAssertionManager.getOutputAsserter().assertOutput(assertion, message);
    }
    
    

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /// Funktionalität, die NUR in standardOutputAssertions() aufgerufen werden darf. (-> Simpletest)  ////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Erlaubt es, in der main-Methode die angegebenen Variablen auf neue Werte zu setzen
     * (mit {@code .to(String... newValues)}).
     * Dadurch kann eine Randwert-Überprüfung durchgeführt werden.
     * Ist kein SimpleTestAsserter gesetzt, wird eine {@code ParserUsageException} geworfen.
     *
     * @param variableNames, die gesetzt werden sollen.
     * @return SimpleTestEnabler, um die neuen Werte zuzuweisen.
     */

    public SimpleTestEnabler setVariablesInMain(String... variableNames) {
        // The asserter is only set in the simple-test phase. Outside it, the call is rejected here
        // rather than later at .to().
        if (simpleTestAsserter == null){
            throw new ParserUsageException("Bitte \"setVariables(String... variableNames)\" nur innerhalb der Methode \"standardOutputAssertions() \" aufrufen.");
        }

        return new SimpleTestEnabler(variableNames);
    }

    /**
     * Hilfsklasse, die nach Aufruf von {@code .setVariablesInMain(String...vars)} den Vorgang abschließt:
     * Mit {@code .to(String... newValues)} werden den vorgegebenen Variablen ihre Werte zugewiesen.
     */
    public class SimpleTestEnabler {
        String[] variableNames;

        private SimpleTestEnabler(String[] variableNames) {
            this.variableNames = variableNames;
        }

        /**
         * Prüft, ob die Variablen- und Werte-Arrays gleich groß sind, und ersetzt dann die Variablen
         * in der main-Methode durch die neuen Werte.
         *
         * @param newValues Werte, die gesetzt werden sollen
         */
        public void to(String... newValues) throws StrictAssertionFailedException {
            // Values are matched to names by position; for example, names {"a", "b"} need exactly
            // two values. A mismatch is a mistake in the test code, so it throws the unchecked
            // ParserUsageException rather than a strict failure.
            if (variableNames.length != newValues.length) {
                throw new ParserUsageException("Testproblem in main-Methode:\n" +
                        "Anzahl der Variablennamen passt nicht zur Anzahl der Werte.");
            }
            // Only records the replacement. The output assertions then call
            // compileAndExecuteIfVariablesHaveBeenReplaced before they check anything.
            simpleTestAsserter.replaceVariablesInMethod(variableNames, newValues);
        }
    }
    
    //////////////////// Fehlermeldungen ////////////////////////
    
    /**
     * Fehlermeldung, falls eine Parser-Assertion aufgerufen wird, während ein SimpleTestAsserter gesetzt ist,
     * also außerhalb der Methode staticCodeAssertions().
     */
    private void checkForParserUsageException(){
        // The set simple-test asserter is the only phase marker, so parser assertions are rejected
        // exactly while it is set.
        if (simpleTestAsserter != null){
            throw new ParserUsageException("Bitte \"assertThat...\"-Methoden nur innerhalb der Methode \"staticCodeAssertions()\" aufrufen.");
        }
    }
}
