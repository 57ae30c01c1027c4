package telnetro.analysis;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the {@link Issue}s of one exercise or submission in the order they were found.
 */
public class AssertionReport {

    public final List<Issue> issues = new ArrayList<>();

    public void addIssue(Issue issue) {
        issues.add(issue);
    }

    public boolean hasIssues() {
        return !issues.isEmpty();
    }

    public void clear() {
        issues.clear();
    }
}
