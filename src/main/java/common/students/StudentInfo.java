/*
 * Holds one student's name, mail address and study program as a serializable record. Equality and
 * hash code depend on the mail address alone, so entries with the same mail count as one student
 * in hash-based sets.
 */
package common.students;

import java.io.Serializable;
import java.util.Objects;

public class StudentInfo implements Serializable {

    /**
     * Die Versionsnummer der Klasse.
     */
    public static final String VERSION = "1.0.0";

    public String firstName;
    public String lastName;
    public String mail;
    public StudyProgram studyProgram;

    public StudentInfo() {

    }

    public StudentInfo(String firstName, String lastName, String mail, StudyProgram studyProgram) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.mail = mail;
        this.studyProgram = studyProgram;
    }

    /**
     * Konstruiert den vollständigen Namen des Studenten aus dem Vor- und Nachnamen.
     *
     * @return Der vollständige Name des Studenten.
     */
    public String retrieveFullName() {
        return this.firstName + " " + this.lastName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StudentInfo that = (StudentInfo) o;
        // Only the mail is compared, so entries with differing names or study programs but equal
        // mail still match, and two null mails are equal.
        return Objects.equals(mail, that.mail);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mail);
    }

    @Override
    public String toString() {
        // Puts the last name first, unlike retrieveFullName, which puts the first name first.
        return lastName + " " + firstName;
    }
}
