package telnetro.analysis.checkstyle;

import com.puppycrawl.tools.checkstyle.Checker;
import com.puppycrawl.tools.checkstyle.ConfigurationLoader;
import com.puppycrawl.tools.checkstyle.PropertiesExpander;
import com.puppycrawl.tools.checkstyle.XMLLogger;
import com.puppycrawl.tools.checkstyle.api.AutomaticBean;
import com.puppycrawl.tools.checkstyle.api.CheckstyleException;
import com.puppycrawl.tools.checkstyle.api.Configuration;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs Checkstyle in-process with the arguments of its command line ("-c config -f XML -o outFile files...").
 * Checkstyle's own Main would end the JVM.
 */
public final class CheckStyleMain {

    private CheckStyleMain() {
    }

    /**
     * Checks the given files and writes the XML-result to the -o file.
     *
     * @param args = the command line arguments of Checkstyle
     * @throws IOException if the configuration can't be loaded or the files can't be checked
     */
    public static void checkStyles(String[] args) throws IOException {
        String configLocation = null;
        String outputFile = null;
        List<File> files = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "-c" -> configLocation = args[++i];
                case "-o" -> outputFile = args[++i];
                case "-f" -> i++; // only XML is supported
                default -> files.add(new File(args[i]));
            }
        }
        Checker checker = new Checker();
        try (OutputStream out = Files.newOutputStream(Paths.get(outputFile))) {
            Configuration configuration = ConfigurationLoader.loadConfiguration(configLocation,
                    new PropertiesExpander(System.getProperties()));
            checker.setModuleClassLoader(Checker.class.getClassLoader());
            checker.configure(configuration);
            checker.addListener(new XMLLogger(out, AutomaticBean.OutputStreamOptions.NONE));
            checker.process(files);
        } catch (CheckstyleException e) {
            throw new IOException("Checkstyle konnte nicht ausgeführt werden.", e);
        } finally {
            checker.destroy();
        }
    }
}
