import common.Do;

/** Calls of the debug helper common.Do; started with the class folder of the project on the class path. */
public class DoDemo {

    public static void main(String[] args) throws InterruptedException {
        Do.setPrintTimeIntervalInMillies(0);           // 0: every call prints (the default)
        for (int i = 1; i <= 3; i++) {
            Do.print("Runde", i, new int[]{i, i * i}); // values with their types, call counter, location
            Do.tic();
            Thread.sleep(20);
            Do.toc().setPrintTimeIntervalInMillies(1000); // elapsed time since tic(); this location prints at most once a second
            Do.rate();                                 // time between two calls
            step();
        }
        Do.print("Ende").exitAfter(1);                 // ends the program on the first call here; also Do.exitNow(), Do.exitIn(ms)
    }

    private static void step() {
        Do.caller();                                   // counts who called step()
    }
}
