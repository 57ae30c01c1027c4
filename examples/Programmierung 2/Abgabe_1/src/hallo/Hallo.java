package hallo;

/**
 * Greets the world.
 */
public final class Hallo {

    private Hallo() {
    }

    /**
     * Builds the greeting.
     *
     * @param name who is greeted
     * @return the greeting
     */
    static String gruss(final String name) {
        return "Hallo " + name + "!";
    }

    /**
     * Prints the greeting.
     *
     * @param args not used
     */
    public static void main(String[] args) {
        System.out.println(gruss("Welt"));
    }
}
