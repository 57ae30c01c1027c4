package telnetro.analysis;

import telnetro.analysis.parser.elements.JavaFile;
import telnetro.analysis.parser.elements.JavaNode;

public class Issue {
    /**
     * Not final because toString appends ".java" to this field in place.
     */
    public String className; // nicht final, damit .java nachgetragen werden kann.
    public final JavaNode element;
    public final String lineNr;
    public final String message;

    /**
     * Erzeugt ein Issue zu einem {@link JavaNode} innerhalb einer {@link JavaFile}.
     *
     * @param javaFile  Datei, deren Name mit Endung als Klassenname verwendet wird
     * @param element   die {@link JavaNode}-Instanz, auf die sich das Issue bezieht
     * @param message   Fehlermeldung dieses Issues.
     */
    public Issue(JavaFile javaFile, JavaNode element, String message) {
        // The file name with extension becomes className. lineNr stays null, so toString shows the
        // element instead of a line.
        this(javaFile.getNameWithExtension(), element, null, message);
    }

    /**
     * Erzeugt ein Issue ohne {@link JavaNode}-Instanz, dafür mit einem String als Zeilennummer.
     *
     * @param className Name der Klasse
     * @param lineNr    Zeilennummer
     * @param message   Fehlermeldung dieses Issues.
     */
    public Issue(String className, String lineNr, String message) {
        this(className, null, lineNr, message);
    }

    // gemeinsamer privater Konstruktor für alle Felder
    private Issue(String className, JavaNode element, String lineNr, String message) {
        this.className = className;
        this.element = element;
        this.lineNr = lineNr;
        this.message = message;
    }

    /**
     * Erzeugt ein Issue, das nur aus einer Fehlermeldung besteht.
     *
     * @param message Fehlermeldung
     */
    public Issue(String message) {
        // Everything except message stays null, so toString returns only the message, with no ": "
        // separator.
        this.message = message;
        this.className = null;
        this.lineNr = null;
        this.element = null;
    }

    /**
     * Baut aus den gesetzten Feldern eine lesbare Fehlermeldung; nicht gesetzte Felder werden ausgelassen.
     * Ein fehlendes ".java" am Klassennamen wird dabei nachgetragen.
     *
     * @return lesbare Fehlermeldung
     */
    @Override
    public String toString() {
        String issue = "";
        if (className != null) {
            if (!className.endsWith(".java")) {
                // Writing back to the field means later calls see the suffix already present, so
                // repeated toString calls return the same text.
                className += ".java";
            }

            issue += "Klasse \"" + className + "\" ";
        }
        if (element != null) {
            if (className != null) {
                issue += "Element ";
            }
            issue += "\"" + element.getName() + "\"";
        }
        if (lineNr != null) {
            issue += "in Zeile " + lineNr;
        }

        // Example: class "A" with message "m" gives Klasse "A.java": m. stripTrailing removes the
        // space left after the class part before ": " is added.
        if (className != null || element != null) { // Trenner vor der Meldung
            issue = issue.stripTrailing() + ": ";
        }

        if (message != null) {
            issue += message;
        }

        return issue;
    }
}
