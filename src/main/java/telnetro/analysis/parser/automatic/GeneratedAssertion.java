/*
 * Holds one generated test expectation: the package, file, node kind and element name or
 * constructor parameter types it targets, and whether that element must be public.
 */
package telnetro.analysis.parser.automatic;

/**
 * Node values compared elsewhere are Method, Attribute and Constructor.
 */
public class GeneratedAssertion {
    public String packge;
    public String fileName;
    public String node;
    public String elementName;
    public String[] parameters;
    public boolean publicVisibility;

    public GeneratedAssertion(
            String packge,
            String fileName,
            String node,
            String elementName,
            String[] parameters,
            boolean publicVisibility
    ) {
        this.packge = packge;
        this.fileName = fileName;
        this.node = node;
        this.elementName = elementName;
        this.parameters = parameters;
        this.publicVisibility = publicVisibility;
    }
}
