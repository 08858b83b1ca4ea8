/*
 * Writes debug lines to standard output and, optionally, to a file that is appended to. Static
 * switches that loadConfig sets from 0logcfg.txt under MediaCache.getCacheRoot() decide what is
 * written. log, logMessage, debug and logException all go through logWithStack, which checks
 * isEnabled, builds a caller-and-time prefix and prints under one shared lock. isEnabled can
 * narrow output to calling classes whose simple names contain a configured tag, found by walking
 * the stack in getCallerName. logError and logThrowable skip that filter and write to Android's
 * error log whenever enabled is set.
 */
package com.brarano.app.common;

import android.util.Log;

import com.brarano.app.util.DateUtils;
import com.brarano.app.logic.MediaCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Debug logger, switched on and configured by the file 0logcfg.txt in the cache root.
 */
public class AppLog {

    /**
     * default class-name filters used when no config file exists
     */
    private static String[] DEFAULT_TAGS = new String[] {"OKHttpSingleThread", "LogicTranslateMgr"};


    /**
     * Case-insensitive substring filters matched against the caller's simple name; null until
     * loadConfig runs, which isEnabled treats as no filter.
     */
    private static List<String> tagFilters;

    /**
     * Master switch, set to true only by loadConfig when the config file exists; every output
     * method returns early while it is false.
     */
    private static boolean enabled = false;
    private static boolean fileLogging = false;
    /**
     * When true and tags are present, only matching callers are logged; loadConfig clears it
     * unless the file has a logclass line.
     */
    private static boolean classFiltering = true;

    /**
     * simple name of the first class on the stack inside the minus packages
     *
     * @return
     */
    private static String getCallerName() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        if (stackTrace == null || stackTrace.length == 0) {
            return null;
        }

        String fullName = null;
        String className;

        // Scans from the top of the stack, so the first frame in a .minus class outside .ULog
        // wins; if no frame qualifies, null is returned.
        for (int i = 0; i < stackTrace.length; i++) {

            className = stackTrace[i].getClassName();
            if (className != null) {

                if (!className.contains(".minus") || className.contains(".ULog")) {
                    continue;
                }
            }

            // Keeps only the simple name, e.g. "com.brarano.app.logic.Foo" gives "Foo".
            fullName = className.substring(className.lastIndexOf(".") + 1, className.length());

            break;
        }

        return fullName;
    }

    private static boolean isEnabled() {
        if (!enabled) {
            return false;
        }

        if (!classFiltering) {
            return true;
        }

        // An empty filter list and an unknown caller both fall back to logging everything.
        if (tagFilters == null || tagFilters.size() == 0) {
            return true;
        }

        String callerName = getCallerName();
        if (callerName == null) {
            return true;
        }

        // Matching ignores case and needs only a substring, so tag "translate" accepts caller
        // LogicTranslateMgr, and an empty tag line accepts every caller.
        for (int i = 0; i < tagFilters.size(); i++) {
            if (callerName.toLowerCase().contains(tagFilters.get(i).toLowerCase())) {
                return true;
            }
        }

        return false;
    }

    public static void loadConfig() {

        File config = new File(MediaCache.getCacheRoot() + "0logcfg.txt");
        // Without the file, only the default tags are installed. enabled keeps its current value,
        // which starts false, so logging stays off.
        if (!config.exists()) {
            tagFilters = new ArrayList<>();
            for (String s : DEFAULT_TAGS) {
                tagFilters.add(s);
            }
            return;
        }

        // An existing file turns logging on and resets both options, so only the file's own lines
        // set them.
        enabled = true;
        fileLogging = false;
        classFiltering = false;
        BufferedReader br = null;
        try {
            // line by line, one line per tag string
            br = new BufferedReader(new FileReader(config));
            while (true) {
                String s = br.readLine();
                if (s == null) {
                    break;
                }
                // Lines are compared whole, so " logfile" with a leading space becomes a tag
                // rather than the option.
                if (s.equalsIgnoreCase("logfile")) {
                    fileLogging = true;
                } else if (s.equalsIgnoreCase("logclass")) {
                    classFiltering = true;
                } else {
                    // assume it's a tag string
                    if (tagFilters == null) {
                        // Tags are appended to any list left by an earlier call, including the
                        // default tags, so loading twice repeats them.
                        tagFilters = new ArrayList<>(20);
                    }
                    tagFilters.add(s);
                }
            }

            if (tagFilters == null || tagFilters.size() == 0) {
                classFiltering = false;
            }

            br.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * public method
     *
     * @param str
     */
    public static void log(String str) {

        logWithStack(str, null, false);
    }

    public static void logMessage(String str) {
        logWithStack(str, null, false);
    }

    public static void debug(String str) {
        logWithStack(str, null, false);
    }

    public static void logException(String str, Exception e) {
        logWithStack(str, e, false);
    }

    /**
     * log info with call stack info
     *
     * @param str        log info
     * @param e          exception to log, if any
     * @param withStatck log call stack?
     */
    public static void logWithStack(String str, Exception e, boolean withStatck) {

        if (!isEnabled()) {
            return;
        }

        // The lock is an interned constant string, one object for the whole JVM, so concurrent log
        // calls do not interleave their output.
        synchronized (("" + "0logcfg.txt").intern()) {
            try {
                String s;
                StackTraceElement[] st;
                PrintStream out = System.out;
                PrintStream logFile = null;

                if (fileLogging) {
                    // prepare log file
                    File f = new File(MediaCache.getCacheRoot() + "log");
                    f.mkdirs();
                    // The file is opened in append mode and closed after each message, so entries
                    // pile up across calls and runs.
                    logFile = new PrintStream(new FileOutputStream(MediaCache.getCacheRoot() + "log" + File.separator + "0log.txt", true));
                }

                // With caller Foo at 09:05:03 the prefix is "[Foo][09:05:03 ]", and the message
                // follows it directly.
                s = "[" + getCallerName() + "]";
                s += ("[" + DateUtils.getDateFormat("HH:mm:ss ").format(new Date()) + "]");
                s = s.trim();

                if ("null".equalsIgnoreCase((s.length() > 1 ? s.substring(1, s.length() - 1) : null))) {
                    s = "[App]";
                }

                s = s + str + "\n";

                // A call stack is added only when no exception is given; an exception gets this
                // header here and has its own trace printed after the message.
                if (e != null) {
                    s += ("Exception:" + "\n");
                } else if (withStatck) {
                    s += ("Call stack:" + "\n");
                    st = Thread.currentThread().getStackTrace();
                    if (st != null) {
                        for (int i = 0; i < st.length; i++) {
                            if (st[i].toString().contains("dalvik.system") ||
                                    st[i].toString().contains("java.lang.Thread") ||
                                    st[i].toString().contains(".ULog.log")) {
                                continue;
                            }
                            s += ("\t" + st[i].toString() + "\n");
                        }
                    }
                }

                out.print(s);

                if (logFile != null) {
                    logFile.print(s);
                }

                if (e != null) {
                    e.printStackTrace(out);
                    if (logFile != null) {
                        e.printStackTrace(logFile);
                    }
                }

                out.flush();

                if (logFile != null) {
                    logFile.flush();
                    logFile.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public static void logError(Exception e) {
        if (!enabled) {
            return;
        }

        // Checks only the master switch, not the caller filter, and logs at error level under the
        // tag AppDebug; a null argument logs a fixed marker instead.
        if (e == null) {
            android.util.Log.e("" + "AppDebug", "ERROR!!!");
        } else {
            android.util.Log.e("" + "AppDebug", android.util.Log.getStackTraceString(e));
        }
    }

    public static void logThrowable(Throwable e) {
        if (!enabled) {
            return;
        }

        if (e == null) {
            android.util.Log.e("" + "AppDebug", "ERROR!!!");
        } else {
            android.util.Log.e("" + "AppDebug", android.util.Log.getStackTraceString(e));
        }
    }
}
