package common.courses;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import telnetro.analysis.AssertionEnabler;
import telnetro.analysis.AssertionReport;
import telnetro.analysis.CodeStatistics;
import telnetro.analysis.StrictAssertionFailedException;
import telnetro.analysis.parser.automatic.GeneratedAssertion;
import telnetro.analysis.processrunner.CompilationAndExecutionResult;

/**
 * Buendelt alle IAssertion-Objekte, die fuer die entsprechende AufgabeAbgabe benoetigt werden.
 */
@SuppressWarnings("unused")
public abstract class AssertionDescriptor extends AssertionEnabler {

  //##### Methoden zum Statische Code Analysen #####

  /**
   * Setzt alle globale Informationen zum Quizze, inkl.
   * <ul>
   * <li>titleOfExercise</li>
   * <li>packageOfMainClass</li>
   * <li>nameOfMainClass</li>
   * <li>executionTime</li>
   * </ul>
   */
  abstract public void generalExerciseInformation();

  /**
   * Aktiviert alle automatischen Stil-Prüfungen, die nicht Teil des normalen Test darstellen:
   * <ul>
   * <li>Fehlende JavaDoc Kommentare</li>
   * <li>Keine Static-Felder und/oder Methoden</li>
   * <li>Sichtbarkeitsmodifizierer sind ueberall</li>
   * <li>Keine ungenutzten Elemente</li>
   * <li>Keine verbotenen Threads</li>
   * </ul>
   */
  abstract public void automaticStyleChecks();

  /**
   * Prüfungen bzgl. des Verwendung bzw. Nicht-Verwendung von bestimmten
   * Methoden und Klassen mittels statischer Code Analyse.
   *
   * @throws StrictAssertionFailedException wird geworfen und sorgt in {@link telnetro.analysis.AssertionEnabler} dafür,
   *                                        dass gestoppt wird.
   */
  abstract public void staticCodeAssertions() throws StrictAssertionFailedException;

  //##### Methoden zum Laufzeittest #####

  /**
   * Prüfungen der Standardoutput-Angaben. Hierbei kann überprüft werden, ob
   * z.B. eine user-freundliche Interaktion gewährleistet wird, d.h.
   * die korrekte Syntax der Eingaben und dazugehörige Ausgaben und/oder
   * der Rückgabewert bestimmter Funktionen harmoniert mit den dazugehörigen
   * Ausgaben.
   *
   * @throws StrictAssertionFailedException wird geworfen und sorgt in {@link telnetro.analysis.AssertionEnabler} dafür,
   *                                        dass gestoppt wird.
   */
  abstract public void standardOutputAssertions() throws StrictAssertionFailedException;

  /**
   * Speichert alle JUnit, die durchgeführt werden sollen.
   */
  public List<String> junitTests;

  /**
   * Geparste Assertions aus generatedAssertions.
   */
  public ArrayList<GeneratedAssertion> junitAssertions;

  /**
   * Liste mit dem Namen der Dateien und Ordnern, die von der Testung ausgenommen werden.
   */
  public List<String> excludedFileNames;

  /**
   * Dient als Deklaration für generierte Tests, die von einem Parser
   * hinzugefügt werden können.
   */
  protected final ArrayList<String> generatedAssertions;

  /**
   * Liste mit allen Klassen, die von der JavaDoc-Prüfung ausgelassen werden sollen.
   */
  public List<String> excludeFromJavaDoc;

  /**
   * Quiz-Antwort der Aufgabe.
   */
  public String quizResponse;

  /**
   * Name der Jar-Datei.
   */
  public String jarFileName;

  /**
   * Enthält das Basispaket aller Dateien, die vom Wichtel analysiert werden muessen
   */
  public String basePackage;

  /**
   * Ob die JavaDoc durchgecheckt werden soll
   */
  public boolean javadocCheck;

  /**
   * Ob die Sichtbarkeitsmodifizierer durchgecheckt werden sollen
   */
  public boolean visibilityModifierCheck;

  /**
   * Ob die ueberfluessige statische Elemente gesucht werden sollen
   * (wie Static-Felder und/oder Methoden)
   */
  public boolean staticModifierCheck;

  /**
   * Ob nicht benutzte Elemente gesucht werden sollen.
   */
  public boolean unusedElementsCheck;

  /**
   * Vorgegebene Ausführungszeit der Aufgabe.
   */
  public Integer executionTime;

  /**
   * Ob auf verbotene Threads geprüft werden soll.
   */
  public boolean forbiddenThreadsCheck;

  /**
   * Sammelt alle Ausgaben in einer kompakten Form
   */
  public final AssertionReport assertionReport;

  public CodeStatistics sampleFileStatistics = new CodeStatistics();
  public CodeStatistics studentFileStatistics = new CodeStatistics();

  /**
   * Alle Fehlermeldungen, die beim Compilung aufgetreten sind,
   * und der Inhalt, der in der Java-Konsole geprintet wird.
   */
  public CompilationAndExecutionResult compilationAndExecutionResult;

  /**
   * Titel der Exercise
   */
  public String titleOfExercise;

  /**
   * Package des Hauptklasse dieser Aufgabe
   */
  public String packageOfMainClass;

  /**
   * Name der Klasse, deren main()-Methode ausgeführt werden soll.
   */
  public String nameOfMainClass;

  /**
   * The constructor calls the overridable hooks, so subclass field initializers have not run yet
   * when they execute. The lists are created first so the hooks can fill them. The hooks must be
   * called in this order: generatedAssertions must be filled before it is parsed.
   * packageOfMainClass must be set by generalExerciseInformation, or computing basePackage throws.
   * Example: "a.b.c" gives "a", and a name without a dot is kept whole.
   */
  public AssertionDescriptor() {
    assertionReport = new AssertionReport();
    compilationAndExecutionResult = new CompilationAndExecutionResult();
    junitTests = new ArrayList<>();
    excludedFileNames = new ArrayList<>();
    generatedAssertions = new ArrayList<>();
    excludeFromJavaDoc = new ArrayList<>();
    junitAssertions = new ArrayList<>();
    generalExerciseInformation();

    // The fallback only applies when generalExerciseInformation left the title unset.
    if (titleOfExercise == null) {
      // Ohne Titel wird der Klassenname verwendet.
      titleOfExercise = nameOfMainClass;
    }
    automaticStyleChecks();
    generatedAssertionsFromJunitTests();
    parseGeneratedJunitTests();

    // basePackage ist das oberste Paket der Hauptklasse.
    basePackage = packageOfMainClass.split(Pattern.quote("."), 2)[0];
  }

  @Override
  public String toString() {
    return nameOfMainClass;
  }

  /**
   * Kann überschrieben werden, um generatedAssertions zu füllen.
   */
  public void generatedAssertionsFromJunitTests() {
  }

  /**
   * Each entry must have the form "Package:<p> File:<f> Node:<n> ElementName:<e> Parameters:<ps>
   * Visibility:<v>". If a marker is missing, the split index throws
   * ArrayIndexOutOfBoundsException. Results are appended, so a second call adds duplicates.
   */
  public void parseGeneratedJunitTests() {
    for (String assertion : generatedAssertions) {
      String packge = assertion.split("Package:")[1].split(" File:")[0];
      String fileName = assertion.split("File:")[1].split(" Node:")[0];
      String node = assertion.split("Node:")[1].split(" ElementName:")[0];
      String elementName = assertion.split("ElementName:")[1].split(" Parameters:")[0];
      String parametersString = assertion.split("Parameters:")[1].split(" Visibility:")[0];
      String[] parameters = new String[0];

      if (!parametersString.equals("none")) {
        // The first and last character are dropped and the rest is split on spaces. Example: "(int
        // String)" gives ["int", "String"]. The value "none" gives an empty array.
        parameters = parametersString.substring(1, parametersString.length() - 1).split(" ");
      }

      // Visibility is everything after the marker. Only the exact text "public" requires public
      // visibility; any other value means not private.
      String visibility = assertion.split("Visibility:")[1];

      GeneratedAssertion generatedAssertion = new GeneratedAssertion(packge, fileName, node,
              elementName, parameters, visibility.equals("public"));
      junitAssertions.add(generatedAssertion);
    }

  }

  /**
   * Same as assertGeneratedAssertion but throws exceptions, if assertion fail.
   *
   * @throws StrictAssertionFailedException If any assertion failed (nachdem alle geprüft wurden)
   */
  public void assertGeneratedJunitTests() throws StrictAssertionFailedException {
    // Every assertion is checked before throwing, so the report collects all issues, not just the
    // first one.
    boolean assertionsWereOK = true;
    for (GeneratedAssertion generatedAssertion : this.junitAssertions) {
      boolean wasOK = assertGeneratedAssertion(generatedAssertion);
      if (assertionsWereOK && !wasOK) {
        assertionsWereOK = false;
      }
    }
    if (!assertionsWereOK) {
      throw new StrictAssertionFailedException();
    }
  }


  /**
   * Convert GeneratedAssertions (parsed, instrumented) to AssertionJ asserts...
   *
   * @param assertion generated assertions
   * @return true, wenn kein Issue zu assertionReport hinzugefuegt wurde.
   */
  private boolean assertGeneratedAssertion(GeneratedAssertion assertion) throws StrictAssertionFailedException {

    // The issue count is taken beforehand, so the result shows only issues added by this
    // assertion.
    int issues = this.assertionReport.issues.size();

    // Special case: AssertionJ-Message with Package ist Assertion fuer die Pakete.
    if (!assertion.packge.equals("none")) {
      // A package other than "none" makes this a pure package check. File, node and element fields
      // are ignored then.
      assertThatPackageExists(assertion.packge);

    }
    else {
      String publicMessage = "Dieses Element muss öffentlich sichtbar sein, damit Tests durchgeführt werden können.";
      String notPrivateMessage = "Dieses Element muss im Paket sichtbar oder protected sein, damit Tests durchgeführt werden können.";

      // Sichtbarkeit des Elements je nach Knotentyp prüfen.
      switch (assertion.node) {
        case "File" -> assertThatFile(assertion.fileName).isPublic(publicMessage);
        case "Method" -> {
          // When public visibility is not required, the element only has to be package-visible or
          // protected.
          if (assertion.publicVisibility) {
            assertThatMethod(assertion.elementName, assertion.parameters).inFile(assertion.fileName).isPublic(publicMessage);
          } else {
            assertThatMethod(assertion.elementName, assertion.parameters).inFile(assertion.fileName).isNotPrivate(notPrivateMessage);
          }
        }
        case "Constructor" -> {
          if (assertion.publicVisibility) {
            assertThatConstructorWithParameters(assertion.parameters).inFile(assertion.fileName).isPublic(publicMessage);
          } else {
            assertThatConstructorWithParameters(assertion.parameters).inFile(assertion.fileName).isNotPrivate(notPrivateMessage);
          }
        }
        case "Attribute" -> {
          if (assertion.publicVisibility) {
            assertThatAttribute(assertion.elementName).inFile(assertion.fileName).isPublic(publicMessage);
          } else {
            assertThatAttribute(assertion.elementName).inFile(assertion.fileName).isNotPrivate(notPrivateMessage);
          }
        }
        // Unknown node types run no check and therefore count as passed.
        default -> {
        }
      }
    }

    // Unterscheidet, ob ein Issue hinzugekommen ist.
    return issues == this.assertionReport.issues.size();
  }

}
