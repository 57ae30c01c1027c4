/*
 * Holds the captured text output and timeout flags of one submission's compilation, run and JUnit
 * test phases. ProcessRunner fills these fields, and the compilation and execution asserters read
 * the compiler and run fields.
 */
package telnetro.analysis.processrunner;

public class CompilationAndExecutionResult {
    public String compilerStandardOutput;
    public String compilerErrorOutput;

    public String executionStandardOutput;
    public String executionErrorOutput;
    public boolean executionTimedOut;

    public String junitTestCompilerErrorOutput;
    public String junitTestExecutionStandardOutput;
    public String junitTestExecutionErrorOutput;
    public boolean junitTestExecutionTimedOut;

    /**
     * Resets every field to its initial value so one instance can be reused for another run
     * without stale output.
     */
    public void clear() {
        compilerStandardOutput = null;
        compilerErrorOutput = null;
        executionStandardOutput = null;
        executionErrorOutput = null;
        executionTimedOut = false;
        junitTestCompilerErrorOutput = null;
        junitTestExecutionStandardOutput = null;
        junitTestExecutionErrorOutput = null;
        junitTestExecutionTimedOut = false;
    }
}
