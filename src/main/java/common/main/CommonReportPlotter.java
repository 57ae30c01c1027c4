package common.main;

import common.courses.Course;
import common.students.StudentInfo;

import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;

/**
 * Base for text reports. Subclasses build output in the shared plot buffer through line, iLine and
 * appendLine.
 */
public abstract class CommonReportPlotter {

    protected final ArrayList<StudentInfo> studentInfos;
    protected final StringBuilder plot;
    /**
     * Label column width. "Gewählter Kurs:" and "In Bearbeitung:" are 15 characters, so padding to
     * 16 leaves one space before the value.
     */
    protected final int gapForHeader = 16;

    public CommonReportPlotter(ArrayList<StudentInfo> studentInfos) {
        this.studentInfos = studentInfos;
        this.plot = new StringBuilder();
    }

    // ------------------------------------------------------------------------
    // BEGIN: Util-Methoden
    // ------------------------------------------------------------------------

    /**
     * Setzt den Plot zurück und erzeugt Basis-Informationen.
     *
     * @param submissionIndex Der Index der gewählten Abgabe.
     * @param course          Der gewählte Kurs.
     */
    protected void clearAndPlotHeader(int submissionIndex, Course course) {
        // Reuses the buffer; without resetting, the previous report would remain in front of the
        // new one.
        plot.setLength(0);
        printHeadline("Allgemeine Informationen");
        line(addSpacesOrCut("Gewählter Kurs:", gapForHeader) + course.name + ", letztes Update: "
                + course.lastUpdate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)));
        // line separates its arguments by spaces, so index 2 prints as "Abgabe 3".
        line(addSpacesOrCut("In Bearbeitung:", gapForHeader) + "Abgabe", submissionIndex + 1);
    }

    /**
     * Druckt eine Überschrift. Vor der Überschrift wird zudem ein Zeilenumbruch eingefügt.
     *
     * @param headline Die anzuzeigende Überschrift.
     */
    protected void printHeadline(String headline) {
        // The leading newline produces an empty line above the headline.
        line("\n--- " + headline + " ---");
    }

    /**
     * Sucht den Namen der übergebenen Studenten, der am längsten ist.
     *
     * @param studentInfosToFindLongestNameIn Die Liste an Studentenvariablen.
     * @return Die Länge vom längsten Namen in der Liste, bzw. 0 bei einer leeren Liste.
     */
    protected int findLongestName(ArrayList<StudentInfo> studentInfosToFindLongestNameIn) {
        // Längste Namenslänge finden:
        int longest = 0;
        for (StudentInfo studentInfo : studentInfosToFindLongestNameIn) {
            // Uses the "last first" order of StudentInfo.toString; a null name part counts as the
            // four characters of "null".
            final int length = (studentInfo.lastName + " " + studentInfo.firstName).length();
            if (length > longest) {
                longest = length;
            }
        }
        return longest;
    }

    /**
     * Fügt einem String Leerzeichen hinzu, bis diese Stringlänge erreicht wird. Überschreitet der input das Ziel, wird
     * dieser auf die entsprechende Länge gekürzt.
     *
     * @param text          Der anzupassende String.
     * @param desiredLength Die erwünschte Länge.
     * @return Der erweiterte bzw. gekürzte String.
     */
    protected String addSpacesOrCut(String text, int desiredLength) {
        // desiredLength must not be negative, or substring throws. ("abc", 5) gives "abc  ", and
        // ("abcdef", 4) gives "abcd". Equal lengths return the text unchanged.
        int missingLength = desiredLength - text.length();
        if (missingLength > 0) {
            text += " ".repeat(missingLength);
        } else {
            text = text.substring(0, desiredLength);
        }
        return text;
    }

    /**
     * Erzeugt eine neue eingerückte Zeile.
     *
     * @param text Der in einer Zeile anzuhängende String.
     */
    protected void iLine(Object... text) {
        appendLine(2, text);
    }

    /**
     * Erzeugt eine neue Zeile.
     *
     * @param text Der in einer Zeile anzuhängende String.
     */
    protected void line(Object... text) {
        appendLine(0, text);
    }

    /**
     * Erzeugt eine neue Zeile mit dem übergebenen Text, dem ein Leerzeichen nachgestellt wird.
     *
     * @param indent Die Anzahl an Leerzeichen, die die Zeile eingerückt werden soll.
     * @param text   Der in einer Zeile anzuhängende String.
     */
    protected void appendLine(int indent, Object... text) {
        // Each argument is followed by one space, so every line ends with a trailing space.
        final StringBuilder line = new StringBuilder();
        for (Object o : text) {
            line.append(o).append(" ");
        }
        // String.indent prefixes every contained line with the indent and ends the result with a
        // newline. A call with no arguments appends nothing.
        plot.append(line.toString().indent(indent));
    }

    /**
     * Ermittelt die Stellen der größten Zahl.
     *
     * @param numbers Alle Zahlen.
     * @return Die Anzahl an Stellen der größten Zahl.
     */
    protected int retrieveDigitsOfHighestNumber(int... numbers) {
        // Counts characters of the decimal form, including a minus sign. (7, 42, 105) gives 3; no
        // arguments give 0.
        int highest = 0;
        for (int n : numbers) {
            String representation = String.valueOf(n);
            if (representation.length() > highest) {
                highest = representation.length();
            }
        }
        return highest;
    }

    /**
     * Gibt eine Zahl mit der gewünschten Anzahl an Stellen zurück, indem ggf. führende Leerzeichen hinzugefügt werden.
     * Ist eine Zahl länger als desiredDigits, wird diese Zahl ohne Manipulation zurückgegeben.
     *
     * @param number        Die Zahl.
     * @param desiredDigits Die gewünschte Anzahl an Stellen.
     * @return Den String mit Leerzeichen bzw. der String der Zahl inkl. aller Stellen.
     */
    protected String formatNumber(int number, int desiredDigits) {
        String result = String.valueOf(number);
        final int length = result.length();
        if (length < desiredDigits) {
            // (5, 3) gives "  5"; (1234, 3) stays "1234".
            result = " ".repeat(desiredDigits - length) + number;
        }
        return result;
    }

    // ------------------------------------------------------------------------
    // END: Util-Methoden
    // ------------------------------------------------------------------------
}
