package mivolix.main;

import com.fasterxml.jackson.databind.ObjectMapper;

import common.fileaccess.PathResolver;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Objects;

import mivolix.evaluation.CodeFile;
import mivolix.evaluation.StudentReport;

public class FileManager {

	
	/**
	 * Merges state saved in an earlier run into the freshly built reports; on any read error, and
	 * for a file holding null, the reports are left unchanged.
	 */
	public static void addInfoFromDiskToStudentReports(ArrayList<StudentReport> studentReports, Path pathToZipFileDirectory) {
		ObjectMapper objectMapper = new ObjectMapper();
		StudentReport[] studentReportsFromDisk;
		try {
			studentReportsFromDisk = Objects.requireNonNull(objectMapper.readValue(PathResolver.getPathToStudentReportsFile(pathToZipFileDirectory).toFile(), StudentReport[].class));
		} catch (Exception e) {
			System.err.println("StudentReports could not be read. Probably first start of wichtel?");
			e.printStackTrace();
			return;
		}

		// Saved reports with no current student of the same full name are skipped and not carried
		// into studentReports.
		for(StudentReport readFrom : studentReportsFromDisk) {
			//search for student with same name
			StudentReport writeTo = findStudentReportForName(readFrom.studentInfo.retrieveFullName(), studentReports);
			if(writeTo != null) {
				//copy needed information
				writeTo.discussion = readFrom.discussion;
				writeTo.delayedSubmissionsIndices.addAll(readFrom.delayedSubmissionsIndices);
				//copy code file marks
				for(CodeFile readFromCodeFile : readFrom.codeFiles) {
					for(CodeFile writeToCodeFile : writeTo.codeFiles) {
						// A code file is identified by file name plus submission index; only the
						// first match takes the saved marks.
						if(readFromCodeFile.fileName.equals(writeToCodeFile.fileName) && readFromCodeFile.submissionIndex == writeToCodeFile.submissionIndex) {
							writeToCodeFile.problem     = readFromCodeFile.problem;
							writeToCodeFile.solved      = readFromCodeFile.solved;
							writeToCodeFile.sendMail    = readFromCodeFile.sendMail;
							writeToCodeFile.mailContent = readFromCodeFile.mailContent;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the first report whose full name matches exactly, or null if none does.
	 */
	private static StudentReport findStudentReportForName(String name, ArrayList<StudentReport> studentReports) {
		for(StudentReport studentReport : studentReports) {
			if(studentReport.studentInfo.retrieveFullName().equals(name)) {
				return studentReport;
			}
		}
		return null;
	}

	/**
	 * Writes the whole in-memory list, replacing the file's previous contents. Without an
	 * evaluation (null) nothing is written.
	 */
	public static void writeStudentReportsToDisk(ArrayList<StudentReport> studentReports, Path pathToZipFileDirectory) throws IOException {
		if (studentReports == null) return;
		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.writeValue(PathResolver.getPathToStudentReportsFile(pathToZipFileDirectory).toFile(), studentReports);
	}
}
