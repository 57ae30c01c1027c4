/*
 * Wraps the JPlag library to compute a similarity between one student file and one sample-solution
 * file. The constructor parses a fixed argument array with JPlag's own command-line definitions,
 * builds the options, and creates the error collector, tiling algorithm, language and comparison
 * strategy once; calculateSimilarity then reuses them for every pair. Standard output is swapped
 * for a discarding stream during setup and during each comparison, and restored afterwards, so
 * JPlag's console output is suppressed.
 */
package mivolix.evaluation;

import de.jplag.CommandLineArgument;
import de.jplag.ErrorCollector;
import de.jplag.ErrorConsumer;
import de.jplag.GreedyStringTiling;
import de.jplag.JPlagResult;
import de.jplag.Language;
import de.jplag.Submission;
import de.jplag.SubmissionSet;
import de.jplag.TimeUtil;
import de.jplag.exceptions.ExitException;
import de.jplag.options.JPlagOptions;
import de.jplag.options.LanguageOption;
import de.jplag.options.Verbosity;
import de.jplag.strategy.ComparisonMode;
import de.jplag.strategy.ComparisonStrategy;
import de.jplag.strategy.NormalComparisonStrategy;
import de.jplag.strategy.ParallelComparisonStrategy;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Optional;

import net.sourceforge.argparse4j.ArgumentParsers;
import net.sourceforge.argparse4j.inf.ArgumentParser;
import net.sourceforge.argparse4j.inf.ArgumentParserException;
import net.sourceforge.argparse4j.inf.Namespace;

public class JPlagRunner {
    /**
     * All JPlag command-line arguments are registered on this parser in the constructor; it only
     * turns the fixed array into a Namespace.
     */
    private final ArgumentParser parser = ArgumentParsers //  Parsing the command line with the argument parsing library:
        .newFor("jplag")//  command in usage example
        .build()
        .defaultHelp(true)//       enable help command
        .description("");
    private Language language;
    private ComparisonStrategy comparisonStrategy;
    private GreedyStringTiling coreAlgorithm;
    private JPlagOptions options;
    private ErrorCollector errorCollector;
    /**
     * Captured when the field initializers run, before the constructor mutes output, so restoring
     * it brings back the console stream of that moment.
     */
    PrintStream original = System.out;

    public static void main(final String[] args) {
        new JPlagRunner();
    }

    public JPlagRunner() {
        // Stands in for a JPlag command line; "-l java" selects the Java language option that
        // initializeLanguage later instantiates.
        final String[] args = new String[] {"-l", "java", "-t", "5", "Dummy"};
        enableSystemOut(false);
        for (final CommandLineArgument argument : CommandLineArgument.values()) {
            argument.parseWith(parser);
        }
        final Namespace arguments = parseArguments(args);
        final JPlagOptions options = buildOptionsFromArguments(arguments);
        this.options = options;
        this.errorCollector = new ErrorCollector(options);
        this.coreAlgorithm = new GreedyStringTiling(options);
        // Order matters: the language is created with errorCollector and set on options, and the
        // comparison strategy needs both options and coreAlgorithm.
        initializeLanguage();
        initializeComparisonStrategy();
        enableSystemOut(true);
    }
    
    /**
     * Returns a fraction rather than a percentage: a minimal similarity of 42.0 becomes 0.42. A
     * null result from run gives 0.0, ExitException is rethrown unchecked, and the finally block
     * restores output even on failure.
     */
    public double calculateSimilarity(final File studentFile, final File sampleFile) {
        try {
            enableSystemOut(false);
            final JPlagResult result = run(studentFile, sampleFile);
            return result == null ? 0.0d : result.getComparisons().get(0).minimalSimilarity() / 100.0;
        } catch (final ExitException e) {
            throw new RuntimeException("JPlag similarity check failed!", e);
        } finally {
            enableSystemOut(true);
        }
    }

    /**
     * A new discarding stream is built on each mute; its write ignores every byte, so prints are
     * lost until output is restored.
     */
    private void enableSystemOut(final boolean enable) {
        if (enable) {
            System.setOut(original);
        } else {
            System.setOut(new PrintStream(new OutputStream() {
                @Override public void write(final int b) {}
            }));
        }
    }

    /**
     * Compares the student file with the sample file.
     * @return the comparison result, or null if fewer than two submissions are available.
     * @throws ExitException if the comparison fails.
     */
    public JPlagResult run(final File studentFile, final File sampleFile) throws ExitException {
        // Both submissions share the language and error collector; the names only label them in
        // the result.
        final Submission studentSubmission = new Submission("StudentFile", studentFile, List.of(studentFile), language, errorCollector);
        final Submission sampleSubmission = new Submission("SampleFile",   sampleFile,  List.of(sampleFile),  language, errorCollector);
        final SubmissionSet submissionSet = new SubmissionSet(List.of(studentSubmission, sampleSubmission), Optional.empty(), errorCollector, options);
        // Only when the set reports base code are its token hashes prepared, with the options'
        // minimum token match, before comparing.
        if (submissionSet.hasBaseCode()) {
            coreAlgorithm.createHashes(submissionSet.getBaseCode().getTokenList(), options.getMinimumTokenMatch(), true);
        }
        
        final int submissionCount = submissionSet.numberOfSubmissions();
        // Fewer than two means the set does not count both files; calculateSimilarity then reports
        // 0.0.
        if (submissionCount < 2) {
            return null;
        }

        // Compare all program submissions.
        final JPlagResult result = comparisonStrategy.compareSubmissions(submissionSet);
        // Goes through the error collector rather than System.out, so muting standard output does
        // not control it.
        errorCollector.print("\nTotal time for comparing courses: " + TimeUtil.formatDuration(result.getDuration()), null);
        return result;
    }

    /**
     * Parses the command line arguments using the {@link ArgumentParser}.
     * @param args arguments given in command line
     * @return arguments encoded in a namespace.
     */
    public Namespace parseArguments(final String[] args) {
        try {
            return parser.parseArgs(args);
        } catch (ArgumentParserException e) {//    catch error during parsing
            // handleError reports the parse problem through argparse4j; the unchecked rethrow then
            // aborts construction.
            parser.handleError(e);
            throw new RuntimeException("JPlag similarity check failed!", e);
        }
    }

    /**
     * Creates the configuration options based on the provided command line arguments.
     *
     * @param namespace encapsulates the command line arguments.
     * @return the generated JPlag configuration file.
     */
    public JPlagOptions buildOptionsFromArguments(final Namespace namespace) {
        final String fileSuffixString = CommandLineArgument.SUFFIXES.getFrom(namespace);
        String[] fileSuffixes = new String[0];
        if (fileSuffixString != null) {
            // Whitespace is removed before splitting, so "java, jav" gives ["java", "jav"];
            // without the argument the suffix array stays empty.
            fileSuffixes = fileSuffixString.replaceAll("\\s+", "").split(",");
        }
        final LanguageOption language = LanguageOption.fromDisplayName(CommandLineArgument.LANGUAGE.getFrom(namespace));

        final JPlagOptions options = new JPlagOptions(CommandLineArgument.ROOT_DIRECTORY.getFrom(namespace), language);
        options.setBaseCodeSubmissionName(CommandLineArgument.BASE_CODE.getFrom(namespace));
        options.setVerbosity(Verbosity.fromOption(CommandLineArgument.VERBOSITY.getFrom(namespace)));
        options.setDebugParser(CommandLineArgument.DEBUG.getFrom(namespace));
        options.setSubdirectoryName(CommandLineArgument.SUBDIRECTORY.getFrom(namespace));
        options.setFileSuffixes(fileSuffixes);
        options.setExclusionFileName(CommandLineArgument.EXCLUDE_FILE.getFrom(namespace));
        options.setMinimumTokenMatch(CommandLineArgument.MIN_TOKEN_MATCH.getFrom(namespace));
        options.setSimilarityThreshold(CommandLineArgument.SIMILARITY_THRESHOLD.getFrom(namespace));
        options.setMaximumNumberOfComparisons(CommandLineArgument.SHOWN_COMPARISONS.getFrom(namespace));
        // An unknown mode name keeps the options' default mode and only prints a note, which is
        // muted during construction.
        ComparisonMode.fromName(CommandLineArgument.COMPARISON_MODE.getFrom(namespace))
            .ifPresentOrElse(options::setComparisonMode, //  if a matching mode was found
                () -> System.out.println("Unknown comparison mode, using default mode!")); //  if no matching mode was found
        return options;
    }

    /**
     * Only NORMAL and PARALLEL are handled; any other mode throws during construction.
     */
    private void initializeComparisonStrategy() {
        //  initialize comparison mode consistent to provided options
        switch (options.getComparisonMode()) {
            case NORMAL     -> comparisonStrategy = new NormalComparisonStrategy(options, coreAlgorithm);
            case PARALLEL   -> comparisonStrategy = new ParallelComparisonStrategy(options, coreAlgorithm);
            default         -> throw new UnsupportedOperationException("Comparison mode not properly supported: " + options.getComparisonMode());
        }
    }

    private void initializeLanguage() {
        LanguageOption languageOption = options.getLanguageOption();
        try {
            //  instantiate the language class by reflection with the error collector as constructor argument
            Constructor<?> constructor = Class.forName(languageOption.getClassPath()).getConstructor(ErrorConsumer.class);
            Language language = (Language) constructor.newInstance(errorCollector);
            this.language = language;
            options.setLanguage(language);
        } catch (SecurityException | ClassNotFoundException | InstantiationException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
            // Every reflection failure becomes an IllegalStateException, so a JPlagRunner is never
            // left without a language.
            throw new IllegalStateException("Language instantiation failed:" + e.getMessage());
        }

        // Runs after the language is stored so that language-dependent defaults are filled into
        // options.
        options.setLanguageDefaults(language);

        // Called while output is muted in the constructor, so this line is discarded.
        System.out.println("Initialized language " + language.getName());
    }
}
