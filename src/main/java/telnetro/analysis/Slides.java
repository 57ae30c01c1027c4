/*
 * Builds hint strings that point students to lecture slide sets and are meant to be appended to
 * messages. All fields are computed once, when the class is initialized. When the configured
 * lecture is the second course, many hints get extra second-course references. Some hints always
 * name only one course: lists points only to the second course and exceptions only to the first.
 */
package telnetro.analysis;

import common.configuration.Settings;

public class Slides {
    // Feature um die Folien des Studiengangs richtig anzugeben je nachdem ob Prog1 oder Prog2 betrachtet wird!
    private static final boolean showSecond = Settings.LECTURE_NAME.equals("Programmierung 2");

    /**
     * Returns one reference that starts on its own line. The text before indent is an empty line
     * followed by the arrow line. indent(2) puts two spaces in front of each of them and ends the
     * result with a newline, which stripTrailing then removes. Concatenating several results
     * therefore puts each reference on a new, indented line.
     */
    private static String create(String course, String topic, String slideSet) {
        return ("\n--> Siehe iLearn-Kurs \"" + course + "\", " +
                "Abschnitt \"" + topic + "\", " +
                "Foliensatz \"" + slideSet + "\".")
                .indent(2)
                .stripTrailing();
    }

    private static final String meta1 = "Programmieren 1 META";
    private static final String meta2 = "Programmieren 2 META";

    public static String installation = showSecond ?
            create(meta2, "Einführung", "Installation Java und IntelliJ IDEA") :
            create(meta1, "Einführung", "Installation Java und IntelliJ IDEA");

    public static String methodsAndConstructors = create(meta1, "Grundlagen OOP", "OOP und Abstraktion") +
            (showSecond ? create(meta2, "Abstraktion und Kapselung", "Methoden und Konstruktoren") : "");
    public static String methodsFromObject = showSecond ?
            create(meta2, "Beziehungen und Generics", "Die Klasse Object") :
            create(meta1, "Grundlagen OOP", "Referenzdatentypen");
    public static String staticElements = create(meta1, "Grundlagen OOP", "OOP und Abstraktion") +
            (showSecond ? create(meta2, "Abstraktion und Kapselung", "Lokale-, Instanz und Klassenvariablen") : "") +
            (showSecond ? create(meta2, "Abstraktion und Kapselung", "Methoden und Konstruktoren") : "");
    /**
     * With the first course this becomes the empty string, since both parts are conditional.
     */
    public static String finalModifiers =
            (showSecond ? create(meta2, "Abstraktion und Kapselung", "Modifikatoren") : "") +
            (showSecond ? create(meta2, "Abstraktion und Kapselung", "Methoden und Konstruktoren") : "");
    public static String lists = create(meta2, "Arrays und Collections", "Listen");
    public static String modifiers = create(meta1, "Grundlagen OOP", "Grundlagen Kapselung") +
            (showSecond ? create(meta2, "Abstraktion und Kapselung", "Modifikatoren") : "");
    public static String polymorphism = create(meta1, "Grundlagen OOP", "Grundlagen Vererbung") +
            (showSecond ? create(meta2, "Beziehungen und Generics", "Polymorphismus und dynamische Bindung") : "");
    public static String inheritance = create(meta1, "Grundlagen OOP", "Grundlagen Vererbung") +
            (showSecond ? create(meta2, "Beziehungen und Generics", "Vererbung mit extends") : "") +
            (showSecond ? create(meta2, "Beziehungen und Generics", "Abstrakte Klassen und Interfaces") : "");
    public static String exceptions = create(meta1, "Exceptions, Fehlersuche und Testen", "Exceptions");

}
