package common;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Debugging helper with static methods that can be left in frequently called code.
 *
 * Do.print() prints its arguments together with their type names, Do.rate() measures the time intervals between
 * calls, Do.tic() and Do.toc() measure elapsed time intervals, and Do.caller() counts which methods reach a certain
 * location and how often. Every call location gets its own task with a unique identifier like "#7" and a call
 * counter, so every console message can be attributed to the code. The output can be throttled with a print time
 * interval, either for all tasks or for a single task via the returned Config.
 * Example:
 * double[] arr = new double[10];
 * Do.print(arr);
 * Do.print("Test", random.nextDouble(), random.nextInt());
 *
 * Do.exitIn(), Do.exitNow() and Config.exitAfter() terminate the program with a message telling where it came from.
 */

public class Do
{

    // static instance
    private static final Do doInstance;


    // inner class for the version information printed as headline
    private static class Version
    {
        private static final String VERSION = "1.02";
        private static final LocalDate DATE = LocalDate.parse("2019-10-16");
        private static final String STANDARDTITLE = "DoWichtel";
        private static final String SIGNATURE = "Dr. Jane Doe - Example University";

        static String getHeadline()
        {
            // Only the year of DATE appears in the headline.
            return "*" + STANDARDTITLE + " " + VERSION + " (" + DATE.getYear() + ") - " + SIGNATURE + "*";
        }
    }


    // class wide variables
    static private boolean terminationTimerStarted = false;

    // counter needed to be able to grant a unique identifier for every task, no matter where it came from
    private static int doTaskClassCounter = 0;

    // termination message for exitIn(), exitNow() or exitAfter(), and method info
    private static String terminationMessage = "";
    /**
     * Set only in exit() and read by the shutdown hook.
     */
    private static DoMethodInfo terminationInfo;


    // instance variables
    // Map for the instances of DoTask
    private final HashMap<DoMethodInfo, DoTask> doTasks = new HashMap<>();

    // a list for the tics
    private final LinkedList<Long> tics = new LinkedList<>();

    // start time of Do
    // this time is used for all the tools within this class
    private final long doStartTimeInNanos = System.nanoTime();

    // print time interval for all tasks without an own interval
    private long printTimeIntervalInNanos = 0;

    // the class for the plotting
    private final DoPlotter doPlotter;


    // create the singleton
    static
    {
        // Runs on the first use of Do and prints the headline then. doStartTimeInNanos is
        // initialised before the constructor body, so all times are relative to this moment.
        doInstance = new Do();
    }

    // private constructor (implementation of singleton)
    // here the version information is printed
    private Do()
    {
        // The plotter must exist before the shutdown hook and the first task print use it.
        doPlotter = new DoPlotter();
        doPlotter.printHeadline();

        // register the shutdown hook, which prints all tasks not printed since their last update at the end
        // of the program
        Runtime.getRuntime().addShutdownHook(new Thread(() ->
                                                        {
                                                            // The shutdown hook and the Do calls of other threads
                                                            // take turns on this lock, so the hook never reads a
                                                            // task or the map while another thread changes it.
                                                            synchronized (Do.this)
                                                            {
                                                                // The hook runs both at normal program end and on
                                                                // System.exit(); this is how exit() gets its message
                                                                // printed after the pending tasks.
                                                                final DoTask[] values =
                                                                        doTasks.values().toArray(DoTask[]::new);

                                                                // iterate backwards through the tasks
                                                                for (int i = values.length - 1; i >= 0; i--)
                                                                {
                                                                    final DoTask doTask = values[i];
                                                                    // no one likes repeated prints
                                                                    if (doTask.lastPrintTimeInNanos <
                                                                        doTask.getCurrentTimeInNanos())
                                                                    {
                                                                        doInstance.doPlotter.print(doTask);
                                                                    }
                                                                }

                                                                // print the message of a controlled termination
                                                                if (terminationMessage != "")
                                                                {
                                                                    doPlotter.print(terminationMessage, terminationInfo);
                                                                }
                                                            }

                                                        }));
    }

    // list for all tasks
    private enum Task
    {Print, Rate, Toc, Callers}

    // private methods

    // time since the start of Do
    private long getNanosSinceFirstDoStart() { return System.nanoTime() - doStartTimeInNanos; }

    // this method returns a DoMethodInfo (private inner class) of the code calling Do
    // the number 5 is needed to skip the frames of Do's own methods
    private DoMethodInfo createDoTaskMethodInfo() { return walkStack(5); }

    // this method calls the actual stack walker, skipping a certain quantity of frames, and returns null if
    // the stack is not deep enough
    private DoMethodInfo walkStack(int depth)
    {
        final DoMethodInfo info = new DoMethodInfo();

        // RETAIN_CLASS_REFERENCE is required here; without it getDeclaringClass() and
        // getMethodType() throw UnsupportedOperationException.
        final StackWalker stackWalker = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);
        final StackWalker.StackFrame frame = stackWalker.walk(s -> s.skip(depth).findFirst().orElse(null));

        if (frame == null)
        {
            return null;
        }

        info.clazz = frame.getDeclaringClass();
        info.methodName = frame.getMethodName();
        info.returnType = frame.getMethodType().returnType();
        info.parameters = frame.getMethodType().parameterArray();
        // getLineNumber() is negative when no line information is available; all such frames of
        // one class then share a single location key.
        info.lineNumber = frame.getLineNumber();

        return info;
    }


    // decide, if it is time to print something
    private boolean timeToPrint(DoTask doTask)
    {
        // the time interval can either be set for a particular task or there is a joint setting for all.
        // If nothing is changed, there is a default interval of 0, so every task, when invoked, will print something
        final long timeInterval =
                doTask.isPrintTimeIntervallSet() ? doTask.getPrintTimeIntervalInNanos() : printTimeIntervalInNanos;

        // Times are nanoseconds since Do started. Example: with a 500 ms interval (500_000_000
        // ns), a task last printed at 1_200_000_000 and updated at 1_600_000_000 is not printed,
        // since 400_000_000 < 500_000_000. With the default interval of 0, every update prints.
        final boolean timeToPrint = (doTask.getCurrentTimeInNanos() - doTask.lastPrintTimeInNanos) >= timeInterval;

        // a task that has never been printed is always printed
        final boolean veryFirstPrint = doTask.lastPrintTimeInNanos == 0;

        // lastPrintTimeInNanos stays 0 until the first print, so 0 marks a task that has never
        // been printed.
        return veryFirstPrint || timeToPrint;
    }


    // the method, which holds together the core functionalities
    private synchronized Config performTask(Task task, Object[] values)
    {
        // The time is taken before the stack walk and the map lookup, so all statistics refer to
        // the moment Do was entered.
        final long currentTimeInNanos = getNanosSinceFirstDoStart();

        // find or create the task of the calling location
        final DoTask doTask = getTask(task);

        // now, update this task using the current time
        updateTask(doTask, values, currentTimeInNanos);

        // decide, whether to print
        if (timeToPrint(doTask))
        {
            doPlotter.print(doTask);
        }

        // A new Config is returned on every call, but it only wraps the location's task, so
        // settings made through it stay on the task for later calls.
        return new Config(doTask);
    }

    private void updateTask(DoTask doTask, Object[] values, long currentTimeInNanos)
    {
        // Exact class checks: DoPrint and DoTicToc need extra data, while DoRate and DoCaller go
        // through the update() call below, which dispatches to their overrides.
        if (doTask.getClass() == DoPrint.class)
        {
            ((DoPrint)doTask).updatePrint(values, currentTimeInNanos);
            return;
        }

        // tics is used as a stack: each toc() consumes the most recent pending tic(), so tic/toc
        // pairs nest like brackets. A toc() with no pending tic() makes removeLast() throw
        // NoSuchElementException.
        if (doTask.getClass() == DoTicToc.class)
        {
            // the most recent tic() is the start time and is removed from the tics list
            ((DoTicToc)doTask).updateTicToc(currentTimeInNanos, tics.removeLast());
            return;
        }

        // super class
        doTask.update(currentTimeInNanos);
    }


    private DoTask getTask(Task task)
    {
        // The location is the frame five steps up from walkStack. Frames 0 to 4 are walkStack,
        // createDoTaskMethodInfo, getTask, performTask and the public Do method, so frame 5 is the
        // line that called Do.print(), Do.rate(), Do.toc() or Do.caller(). Adding or removing a
        // method on this path shifts the count.
        final DoMethodInfo methodInfo = createDoTaskMethodInfo();

        DoTask doTask = null;

        // When the location already has a task, it is returned whatever Task was requested; a
        // Do.rate() on the same line as an earlier Do.print() updates the DoPrint.
        if (!doTasks.containsKey(methodInfo))
        {
            if (task == Task.Print)
            {
                doTask = new DoPrint(methodInfo);
            }
            else if (task == Task.Rate)
            {
                doTask = new DoRate(methodInfo);
            }
            else if (task == Task.Toc)
            {
                doTask = new DoTicToc(methodInfo);
            }
            else if (task == Task.Callers)
            {
                doTask = new DoCaller(methodInfo);
            }

            // Identifiers are handed out by the DoTask constructor in creation order, so "#n" is
            // the n-th location reached for the first time, across all task types.
            doTasks.put(methodInfo, doTask);
        }
        else
        {
            doTask = doTasks.get(methodInfo);
        }

        return doTask;
    }

    // public methods

    // return type Config is used for the configuration of the behavior after each Do.xyz() call
    public static Config print() { return doInstance.performTask(Task.Print, null); }

    /**
     * A single array argument arrives here as one Object and is printed by its content. The
     * print() overloads take at most five values.
     */
    public static Config print(Object o)
    {
        return doInstance.performTask(Task.Print, new Object[]{o});
    }

    public static Config print(Object o1, Object o2) { return doInstance.performTask(Task.Print, new Object[]{o1, o2}); }

    public static Config print(Object o1, Object o2, Object o3)
    {
        return doInstance.performTask(Task.Print, new Object[]{o1, o2, o3});
    }

    public static Config print(Object o1, Object o2, Object o3, Object o4)
    {
        return doInstance.performTask(Task.Print, new Object[]{o1, o2, o3, o4});
    }

    public static Config print(Object o1, Object o2, Object o3, Object o4, Object o5)
    {
        return doInstance.performTask(Task.Print, new Object[]{o1, o2, o3, o4, o5});
    }

    public static Config rate()
    {
        return doInstance.performTask(Task.Rate, null);
    }

    public static Config caller()
    {
        return doInstance.performTask(Task.Callers, null);
    }

    // store the start time for the next toc()
    public static void tic() { doInstance.tics.add(doInstance.getNanosSinceFirstDoStart()); }

    public static Config toc()
    {
        return doInstance.performTask(Task.Toc, null);
    }

    // termination timer for termination after a given interval
    public static void exitIn(int milliseconds)
    {
        // the termination timer is started only once, even if several locations use this feature
        if (!terminationTimerStarted)
        {
            // Frame 2 is the code that called exitIn(): frame 0 is walkStack and frame 1 is exitIn
            // itself. exitNow() uses the same depth for the same reason.
            final DoMethodInfo info = doInstance.walkStack(2);

            // Only the first exitIn() call schedules a timer; later calls, even with other
            // intervals, are ignored. The Timer thread is not a daemon, so it keeps the program
            // alive until it fires.
            final TimerTask task = new TimerTask()
            {
                @Override
                public void run() { exit(info, "Do.exitIn(" + milliseconds + ")"); }
            };

            // start the timer and terminate the program after the given interval
            final Timer timer = new Timer();
            timer.schedule(task, milliseconds);

            terminationTimerStarted = true;
        }
    }

    // immediate termination
    public static void exitNow()
    {
        // we write a clean end, and tell, from where it came
        exit(doInstance.walkStack(2), "Do.exitNow()");
    }

    // central controlled program termination, storing the method info and the message for the shutdown hook
    private static void exit(DoMethodInfo info, String message)
    {
        terminationInfo = info;
        terminationMessage = message;
        // Both fields are set before System.exit(0) because the shutdown hook reads them. The exit
        // status is always 0.
        System.exit(0);
    }

    // set the print time interval
    public static void setPrintTimeIntervalInMillies(int milliseconds)
    {
        // The long literal makes the product long; with int arithmetic, values above 2147 ms would
        // overflow. Example: 5000 ms gives 5_000_000_000 ns.
        doInstance.printTimeIntervalInNanos = milliseconds * 1000000L;
    }

    // private classes
    private class DoMethodInfo
    {
        /**
         * A snapshot of one stack frame; only clazz and lineNumber take part in equals() and
         * hashCode().
         */
        private Class clazz;
        private Class[] parameters;
        private String methodName;
        private Class returnType;
        private int lineNumber;


        // private definitions of comparisons
        @Override
        public boolean equals(Object o)
        {
            // A location is the pair of class and line number; method name, parameter types and
            // return type are ignored. Two Do calls on the same source line therefore share one
            // task, and that task keeps the type of whichever call reached it first.
            if (this == o)
            {
                return true;
            }
            if (o == null || getClass() != o.getClass())
            {
                return false;
            }

            final DoMethodInfo that = (DoMethodInfo)o;

            // a location is identified by its class and line number
            return (lineNumber == that.lineNumber) && (clazz.equals(that.clazz));
        }

        @Override
        public int hashCode()
        {
            // Hashes the same two fields that equals() compares, as HashMap keys require.
            return Objects.hash(clazz, lineNumber);
        }
    }


    // plotter class, dedicated for looking good on screen
    private class DoPlotter
    {
        // print the version headline
        private void printHeadline()
        {
            System.out.println(Version.getHeadline() + "\n");
        }


        // used for the print message on program termination
        private void print(String message, DoMethodInfo info)
        {
            final StringBuilder formatted = new StringBuilder();

            formatted.append(message);

            printMethodInfo(formatted, info);

            System.out.print(formatted);
        }


        private void print(DoTask doTask)
        {
            // every task is formatted in the same, easy to read format
            final StringBuilder formatted = new StringBuilder();

            // add the current run time of the Do tasks
            final String currentTimeInMillies = String.valueOf(doTask.getCurrentTimeInNanos() / 1000000);

            // Example line: [  42 ms] "#3" Do.print(): 1 call   -> Main::run -> line: 17. Here 4 -
            // 2 = 2 spaces of padding are added. " call  " and " calls " have the same width, so
            // the columns line up.
            formatted.append("[");

            // pad the time to a minimum of 4 characters
            formatted.append(" ".repeat(Math.max(0, 4 - currentTimeInMillies.length())));

            formatted.append(currentTimeInMillies);
            formatted.append(" ms] \"");

            // add the identifier for the task
            formatted.append(doTask.getIdentifier());

            formatted.append("\" ");

            formatted.append(doTask.getDoTaskName());

            formatted.append(": ");

            formatted.append(doTask.getCallCounter());

            if (doTask.getCallCounter() > 1)
            {
                formatted.append(" calls ");
            }
            else
            {
                formatted.append(" call  ");
            }

            printMethodInfo(formatted, doTask.getMethodInfo());

            for (String print : doTask.getPrintStrings())
            {
                formatted.append("-> ");
                formatted.append(print);
                formatted.append("\n");
            }

            formatted.append("\n");

            System.out.print(formatted);

            // first, print, then save the time
            doTask.lastPrintTimeInNanos = doTask.getCurrentTimeInNanos();
        }


        private void printMethodInfo(StringBuilder formatted, DoMethodInfo methodInfo)
        {
            // add the class name, the method name and the line number
            formatted.append(" -> ");
            formatted.append(methodInfo.clazz.getSimpleName());
            formatted.append("::");
            formatted.append(methodInfo.methodName);
            formatted.append(" -> line: ");
            formatted.append(methodInfo.lineNumber);
            formatted.append("\n");
        }
    }


    // common super class for all tasks
    private class DoTask
    {
        // blank final variable, this is for the identification
        private final DoMethodInfo methodInfo;
        private final String doTaskName;

        // the print time interval
        private long printTimeIntervalInNanos;

        // has the print interval been set
        private boolean printTimeIntervallSet;

        // the number of calls to a particular task
        private int callCounter;

        // the time of the last call since the start of Do
        private long currentTimeInNanos;

        // the time stamp for the last print
        private long lastPrintTimeInNanos;

        // task identifier (the #n feature)
        private final String identifier;

        // this list carries the strings to be printed
        private final ArrayList<String> printStrings;


        // private task constructor
        private DoTask(DoMethodInfo methodInfo, String doTaskName)
        {
            this.methodInfo = methodInfo;
            this.doTaskName = doTaskName;

            // no own print time interval yet
            printTimeIntervalInNanos = 0;

            printTimeIntervallSet = false;

            // set the call counter to zero
            callCounter = 0;

            currentTimeInNanos = 0;

            // ... and the time stamp of the last print
            lastPrintTimeInNanos = 0;

            printStrings = new ArrayList<>(50);

            // make the identifier unique
            identifier = "#" + ++doTaskClassCounter;
        }


        // counts the calls to a particular task and stores the time information used for printing later
        void update(long currentTimeInNanos)
        {
            callCounter++;
            this.currentTimeInNanos = currentTimeInNanos;
        }

        // returns the cleared list of strings to be printed, subclasses fill it
        ArrayList<String> getPrintStrings()
        {
            // The same list instance is cleared and returned on every call. Subclasses call this
            // first and then append, and each call empties the result of the previous one.
            printStrings.clear();
            return printStrings;
        }

        // method info
        private DoMethodInfo getMethodInfo()
        {
            return methodInfo;
        }

        // call counter
        int getCallCounter()
        {
            return callCounter;
        }

        // task identifier
        String getIdentifier()
        {
            return identifier;
        }

        // set the printTimeInterval to a new value by multiplying the given milliseconds with 10^6 (nanoseconds)
        private void setPrintTimeIntervalInMillies(int milliseconds)
        {
            printTimeIntervalInNanos = milliseconds * 1000000L;
            printTimeIntervallSet = true;
        }

        // getter for the print time interval in nanoseconds
        private long getPrintTimeIntervalInNanos()
        {
            return printTimeIntervalInNanos;
        }

        // is print time intervall set?
        private boolean isPrintTimeIntervallSet()
        {
            return printTimeIntervallSet;
        }

        // getter for the time of the last call in nanoseconds
        private long getCurrentTimeInNanos() { return currentTimeInNanos; }

        // getter for the task name
        private String getDoTaskName() { return doTaskName; }
    }


    // super class for tasks handling time intervals (toc() and rate())
    private class DoTimingTask extends DoTask
    {
        // number of maximum durations we keep
        private final int NUMBER_OF_MAXIMUM_TIME_INTERVALS = 5;

        // the 5 longest time intervals
        private final double[] maximumTimeIntervals;

        // sum of the measured time intervals for the calculation of the average (in nanoseconds)
        private long sumForAverageTimeIntervalCalculation;

        // ... and the calculated average time interval (in milliseconds)
        private double averageTimeInterval;

        // the value for the actual measured time interval (in milliseconds)
        private double measuredTimeIntervalInMillieseconds;

        // list to allow for Percentile determination
        private final int sizeOfListForPercentileDetermination = 1000;

        private final ArrayList<Double> listForPercentileDetermination;

        // number of calls after which the maximum time intervals and the P99 are no longer calculated
        private final int maxCallsForPercentiles = 100000; // 100 000

        // the time stamp of the start time per task given in nanos
        long timerStartTimeInNanos;

        // this constructor is called by all subtasks, which are dealing with time intervals
        private DoTimingTask(DoMethodInfo methodInfo, String doTaskName)
        {
            super(methodInfo, doTaskName);

            maximumTimeIntervals = new double[NUMBER_OF_MAXIMUM_TIME_INTERVALS];

            // the time stamp of the start time per task given in nanos
            timerStartTimeInNanos = 0;

            sumForAverageTimeIntervalCalculation = 0;

            averageTimeInterval = 0;

            measuredTimeIntervalInMillieseconds = 0;

            // this list is needed for the percentile
            listForPercentileDetermination = new ArrayList<>(sizeOfListForPercentileDetermination);
        }


        // the update of the timing statistics
        void updateTimingStatistics(long measuredTimeInNanos)
        {
            // round to 3 digits (microseconds)
            measuredTimeIntervalInMillieseconds = Math.round(measuredTimeInNanos / 1000.0) / 1000.0;

            // summation for calculating the average
            sumForAverageTimeIntervalCalculation += measuredTimeInNanos;

            // calculate the average time interval in milliseconds
            averageTimeInterval =
                    Math.round(sumForAverageTimeIntervalCalculation / 1000.0 / getCallCounter()) / 1000.0;

            // the calculation of the 5 biggest time intervals as long as we are not exceeding the maximum number of
            // calls
            if (getCallCounter() < maxCallsForPercentiles)
            {
                // adding new elements to the list
                if (listForPercentileDetermination.size() < sizeOfListForPercentileDetermination)
                {
                    // Stored values are rounded to microseconds, e.g. 1_234_567 ns becomes 1.235
                    // ms. The average uses the exact nanosecond sum, e.g. 3_000_500 ns over 2
                    // calls gives 1.5 ms. The list grows to 1000 entries and from then on keeps
                    // only the largest values seen.
                    listForPercentileDetermination.add(measuredTimeIntervalInMillieseconds);
                }
                else
                {
                    // when the list is full, the smallest element is replaced if the new one is larger
                    if (measuredTimeIntervalInMillieseconds > listForPercentileDetermination.get(0))
                    {
                        // Index 0 is the smallest entry because the list is sorted ascending at
                        // the end of every update.
                        listForPercentileDetermination.set(0, measuredTimeIntervalInMillieseconds);
                    }
                }

                // sort the list, the lowest element is then the first one
                Collections.sort(listForPercentileDetermination);

                // take the 5 maximum time intervals
                for (int i = 0; i < NUMBER_OF_MAXIMUM_TIME_INTERVALS; i++)
                {
                    // Maxima are filled from the largest down; with fewer than five measurements
                    // the remaining entries stay 0 and are skipped when printed.
                    if (listForPercentileDetermination.size() > i)
                    {
                        maximumTimeIntervals[i] =
                                listForPercentileDetermination
                                        .get(listForPercentileDetermination.size() - 1 - i);
                    }
                }
            }
        }


        // ... the percentile P99 gives the time interval, which is bigger than 99 % of the measurements
        void addStatisticsToPrintStrings(ArrayList<String> printStrings, String variableName)
        {
            printStrings.add(variableName + " = " + measuredTimeIntervalInMillieseconds + " ms");
            printStrings.add("Average time interval: " + averageTimeInterval + " ms");

            final StringBuilder max = new StringBuilder();

            // list position of the P99
            int listEntryOfPercentileP99 = (int)Math.ceil(0.99 * getCallCounter()) - 1;

            // once the list is full, it only holds the largest values, so the position is shifted accordingly
            if (getCallCounter() >= sizeOfListForPercentileDetermination)
            {
                // Once the list is full it holds only the largest values, so the position moves
                // down by the number of values dropped. Example: 1500 calls give ceil(1485) - 1 =
                // 1484, minus 500 = 984 in the 1000-entry list; 200 calls give index 197.
                listEntryOfPercentileP99 -= getCallCounter() - sizeOfListForPercentileDetermination;
            }

            if (getCallCounter() >= maxCallsForPercentiles)
            {
                // From 100000 calls on, the list no longer changes and position 0, its smallest
                // entry, is reported.
                listEntryOfPercentileP99 = 0;

                // ANSI escape sequences colour this line red and then reset the colour.
                printStrings.add("\033[0;31m" + "Maximum time intervals and P99 calculations have stopped "
                                                + "after 100_000 calls!"
                                                + "\033[0m"); // reset
            }

            // combining
            for (int i = 0; i < NUMBER_OF_MAXIMUM_TIME_INTERVALS; i++)
            {
                // only intervals already measured are shown
                if (maximumTimeIntervals[i] > 0)
                {
                    // The array is ordered from the largest down, so a zero entry means no further
                    // positive value follows; an interval that rounded to 0.0 ms is not listed.
                    if (i == 0)
                    {
                        max.append("Maximum time intervals: ");
                    }
                    else
                    {
                        max.append(", ");
                    }

                    max.append(maximumTimeIntervals[i]);
                    max.append(" ms");
                }
            }

            // Added even when no maximum is positive, which gives an empty "-> " line.
            printStrings.add(max.toString());
            printStrings.add("Percentile P99: 99 % of all time intervals are shorter than " +
                             listForPercentileDetermination.get(listEntryOfPercentileP99) + " ms");
        }
    }


    // here we put all the stuff for print task
    private class DoPrint extends DoTask
    {
        private DoPrint(DoMethodInfo methodInfo) { super(methodInfo, "Do.print()"); }

        // the values given to the last Do.print() call
        private Object[] values;


        private void updatePrint(Object[] values, long currentTimeInNanos)
        {
            update(currentTimeInNanos);

            // null, if Do.print() was called without arguments
            this.values = values;
        }


        @Override
        ArrayList<String> getPrintStrings()
        {
            final ArrayList<String> printStrings = super.getPrintStrings();

            // values is null only for print() without arguments; print(null) passes a one-element
            // array and prints "null".
            if (values == null)
            {
                return printStrings;
            }

            // every value is printed with its type name
            for (Object value : values)
            {
                if (value == null)
                {
                    printStrings.add("null");
                }
                else
                {
                    if (value.getClass().isArray())
                    {
                        // Arrays are printed by their content, not by their identity string.
                        printStrings.add(value.getClass().getSimpleName() + " = " + arrayToString(value));
                    }
                    else
                    {
                        // Boxed primitives show their wrapper name, e.g. Do.print("Test", 0.5, 3)
                        // gives "String = Test", "Double = 0.5" and "Integer = 3".
                        printStrings.add(value.getClass().getSimpleName() + " = " + value);
                    }
                }
            }

            return printStrings;
        }


        private String arrayToString(Object o)
        {
            String array;

            final Class clazz = o.getClass();

            if (clazz == byte[].class)
            {
                array = Arrays.toString((byte[])o);
            }
            else
            {
                if (clazz == short[].class)
                {
                    array = Arrays.toString((short[])o);
                }
                else
                {
                    if (clazz == int[].class)
                    {
                        array = Arrays.toString((int[])o);
                    }
                    else
                    {
                        if (clazz == long[].class)
                        {
                            array = Arrays.toString((long[])o);
                        }
                        else
                        {
                            if (clazz == char[].class)
                            {
                                array = Arrays.toString((char[])o);
                            }
                            else
                            {
                                if (clazz == float[].class)
                                {
                                    array = Arrays.toString((float[])o);
                                }
                                else
                                {
                                    if (clazz == double[].class)
                                    {
                                        array = Arrays.toString((double[])o);
                                    }
                                    else
                                    {
                                        if (clazz == boolean[].class)
                                        {
                                            array = Arrays.toString((boolean[])o);
                                        }
                                        else
                                        {
                                            // Every array that is not one of the eight primitive
                                            // array types is an Object[]. deepToString also
                                            // expands nested arrays, e.g. new int[][]{{1}, {2}}
                                            // gives "[[1], [2]]".
                                            array = Arrays.deepToString((Object[])o);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return array;
        }
    }


    // here we put all the stuff for Callers task
    private class DoCaller extends DoTask
    {
        // the parameters for the caller information (method info object, how often called)
        private final ArrayList<DoMethodInfo> methodInfos = new ArrayList<>(5);
        private final ArrayList<Integer> methodCounters = new ArrayList<>(5);

        private DoCaller(DoMethodInfo methodInfo) { super(methodInfo, "Do.caller()"); }


        @Override
        void update(long currentTimeInNanos)
        {
            super.update(currentTimeInNanos);
            updateCallers();
        }


        // here: how often each method has reached Do.caller() ...
        @Override
        ArrayList<String> getPrintStrings()
        {
            final ArrayList<String> printStrings = super.getPrintStrings();

            for (int i = 0; i < methodInfos.size(); i++)
            {
                final StringBuilder name = new StringBuilder();

                // Rounded to one decimal: 3 of 7 calls gives 3000 / 7 = 428.57, rounded to 429, so
                // 42.9 %.
                final double percentage =
                        Math.round((methodCounters.get(i) * 100.0) * 10.0 / getCallCounter()) / 10.0;

                name.append("Called ");
                // Counts are right-aligned to 5 characters and percentages to 4, e.g. "5.0" gets
                // one leading space; longer values are not padded.
                name.append(" ".repeat(Math.max(0, 5 - methodCounters.get(i).toString().length())));
                name.append(methodCounters.get(i));
                name.append(" times ( ~ ");
                name.append(" ".repeat(Math.max(0, 4 - String.valueOf(percentage).length())));
                name.append(percentage);
                name.append(" %) by class ");
                name.append(printMethodInfos(methodInfos.get(i)));

                printStrings.add(name.toString());
            }

            return printStrings;
        }


        private String printMethodInfos(DoMethodInfo methodInfo)
        {
            final StringBuilder name = new StringBuilder();
            // Stack frames carry parameter types but no names, so the parameters are labelled a,
            // b, c, ... in order.
            char parameterLetter = 'a';

            name.append(methodInfo.clazz.getName());
            name.append(" -> ");

            // method definition with return type etc.
            name.append(methodInfo.returnType.getSimpleName());
            name.append(" ");
            name.append(methodInfo.methodName);
            name.append("(");


            // parameters get the names a, b, c, ...
            for (int i = 0; i < methodInfo.parameters.length; i++)
            {
                if (i > 0)
                {
                    name.append(", ");
                }
                name.append(methodInfo.parameters[i].getSimpleName());
                name.append(" ");
                name.append(parameterLetter++);
            }

            name.append(") {...} -> line: ");
            name.append(methodInfo.lineNumber);

            return name.toString();
        }


        // updating the caller information.
        private void updateCallers()
        {
            // skip Do's frames and the method containing Do.caller() to get its caller
            final DoMethodInfo methodInfo = walkStack(7);

            // walkStack(7) counts two frames more than the task location does. Frames 0 to 6 are
            // walkStack, updateCallers, update, updateTask, performTask, Do.caller() and the
            // method containing Do.caller(), so frame 7 is the line that called that method.
            // indexOf compares by class and line number only, so every calling line becomes its
            // own entry. A method that starts its thread, such as main, has no calling line.
            if (methodInfo == null)
            {
                return;
            }
            int position = methodInfos.indexOf(methodInfo);

            if (position == -1)
            {
                // first we add the new method and a counter for it
                methodInfos.add(methodInfo);
                position = methodInfos.size() - 1;
                // methodCounters runs parallel to methodInfos: entry i counts the calls from entry
                // i, and all entries add up to getCallCounter() less the calls without a calling line.
                methodCounters.add(position, 0);
            }

            methodCounters.set(position, methodCounters.get(position) + 1);
        }
    }


    // here we put all the stuff for Tic-Toc task
    // Do.tic() will save a time stamp, while Do.toc() will print the elapsed time interval since
    //  the last Do.tic() was called
    private class DoTicToc extends DoTimingTask
    {
        private DoTicToc(DoMethodInfo methodInfo) { super(methodInfo, "Do.toc()"); }

        private void updateTicToc(long currentTimeInNanos, long startTimeInNanos)
        {
            // count up the counter and save the current time
            update(currentTimeInNanos);

            // the actual elapsed run time
            timerStartTimeInNanos = startTimeInNanos;
            // Both times are measured from Do's start, so their difference is the elapsed time.
            long runTimeInNanos = currentTimeInNanos - startTimeInNanos;

            updateTimingStatistics(runTimeInNanos);
        }

        @Override
        ArrayList<String> getPrintStrings()
        {
            final ArrayList<String> printStrings = super.getPrintStrings();
            addStatisticsToPrintStrings(printStrings, "Elapsed time interval since last tic()");
            return printStrings;
        }
    }

    // here the stuff for the rate measurement will be placed
    private class DoRate extends DoTimingTask
    {
        private DoRate(DoMethodInfo methodInfo) { super(methodInfo, "Do.rate()"); }

        @Override
        void update(long currentTimeInNanos)
        {
            // On the first call timerStartTimeInNanos is still 0, so the first interval is the
            // time since Do started.
            super.update(currentTimeInNanos);

            // the time interval since the previous call
            long arrivalTimeInNanos = currentTimeInNanos - timerStartTimeInNanos;

            // The start time below is read anew rather than reusing currentTimeInNanos, so the
            // time spent on the statistics is not counted in the next interval.
            updateTimingStatistics(arrivalTimeInNanos);

            // reset the timer start time for the time of the new arrival
            timerStartTimeInNanos = getNanosSinceFirstDoStart();
        }

        @Override
        ArrayList<String> getPrintStrings()
        {
            final ArrayList<String> printStrings = super.getPrintStrings();

            addStatisticsToPrintStrings(printStrings, "Elapsed time interval since last rate()");

            // reset the timer start time so the printing time is not measured
            timerStartTimeInNanos = getNanosSinceFirstDoStart();

            return printStrings;
        }
    }


    // the configuration (set the update interval) and instance for the task class
    public class Config
    {
        private final DoTask doTask;

        private Config(DoTask doTask) { this.doTask = doTask; }

        public Config setPrintTimeIntervalInMillies(int milliseconds)
        {
            // Same long conversion as the global setter. From now on, this value takes priority
            // over the global interval, for this task only.
            doTask.printTimeIntervalInNanos = milliseconds * 1000000L;
            doTask.printTimeIntervallSet = true;
            return this;
        }

        /**
         * The counter was already incremented by this call, so Do.print(x).exitAfter(3) ends the
         * program on the third call at that location. A value below 1 never matches.
         */
        public Config exitAfter(int calls)
        {
            // this method checks, if n calls are already performed
            if (doTask.callCounter == calls)
            {
                exit(doTask.getMethodInfo(), "Do.exitAfter(" + calls + ")");
            }
            return this;
        }
    }
}
