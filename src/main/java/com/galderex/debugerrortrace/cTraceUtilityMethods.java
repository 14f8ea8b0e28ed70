package com.galderex.debugerrortrace;

/**
 * Stack-walk helpers that locate the first frame outside the trace code and the given ignore
 * strings.
 */
public class cTraceUtilityMethods {

    // **************************************************************************
    //
    // *** FindCallingClassLocation 
    // Fetches the first calling class location NOT matching the Ignore string
    // Note: This stops returning information when the call stack goes into 
    // utility methods. However this is suitable for method and variable initialisers
    // name of Java class and Java method being initialised.
    //
    // ****************************************************************************
    public static String FindCallingClassLocation(String Ignore) {
        StackTraceElement CallingMethod = FindCallingMethod(Ignore);
        if (CallingMethod == null) {
            return "";
        }
        // Example output: "(Foo.java:run:42)". The file name or line may be null or negative when
        // debug information is absent.
        return "(" + CallingMethod.getFileName() + ":" + CallingMethod.getMethodName() + ":" + CallingMethod.getLineNumber() + ")";
    } // FindCallingClassLocation

    // ****************************************************************************
    //
    // FindCallingFileLocation 
    // Fetches the first calling file location NOT matching the Ignore string
    // Note: This stops returning information when the call stack goes into 
    // utility methods. However this is suitable for method and variable initialisers
    // name of Java class and Java method being initialised.
    //
    // ****************************************************************************
    public static String FindCallingFileLocation(String Ignore) {
        StackTraceElement CallingMethod = FindCallingMethod(Ignore);
        if (CallingMethod == null) {
            return "";
        }
        // Same as FindCallingClassLocation but without the method name, for example
        // "(Foo.java:42)".
        return "(" + CallingMethod.getFileName() + ":" + CallingMethod.getLineNumber() + ")";
    } // FindCallingFileLocation

    // ****************************************************************************
    //
    // FindCallingMethodLocation 
    // Fetches the first calling Method name NOT matching the Ignore string
    // Note: This stops returning information when the call stack goes into 
    // utility methods. However this is suitable for method and variable initialisers
    // name of Java class and Java method being initialised.
    //
    // ****************************************************************************
    public static String FindCallingMethodLocation(String Ignore) {
        return FindCallingMethodLocation(new String[]{Ignore});
    } // FindCallingMethodLocation

    // ****************************************************************************
    //
    // FindCallingMethod 
    // Fetches the first calling StackTraceElement NOT matching the Ignore string
    // Note: This stops returning information when the call stack goes into 
    // utility methods. However this is suitable for method and variable initialisers
    // name of Java class and Java method being initialised.
    //
    // ****************************************************************************
    public static StackTraceElement FindCallingMethod(String Ignore) {
        return FindCallingMethod(new String[]{Ignore});
    } // FindCallingMethod

    // ****************************************************************************
    //
    // FindCallingMethodLocation 
    // Fetches the first calling Method name NOT in the IgnoreStrings array
    // Note: This stops returning information when the call stack goes into 
    // utility methods. However this is suitable for method and variable 
    // initialisers name of Java class and Java method being initialised.
    //
    // ****************************************************************************
    public static String FindCallingMethodLocation(String[] IgnoreStrings) {
        StackTraceElement CallingMethod = FindCallingMethod(IgnoreStrings);
        if (CallingMethod == null) {
            return "";
        } else if (CallingMethod.getMethodName().contains("<init>")) {
            return "(" + CallingMethod.getClassName() + ":" + CallingMethod.getMethodName() + ":" + CallingMethod.getLineNumber() + ")";
        } else {
            return "(" + CallingMethod.getMethodName() + ":" + CallingMethod.getLineNumber() + ")";
        }
    } // FindCallingMethodLocation

    // ****************************************************************************
    //
    // FindCallingMethod 
    // Fetches the first calling StackTraceElement NOT in the IgnoreStrings array
    // Note: This stops returning information when the call stack goes into 
    // utility methods. However this is suitable for method and variable initialisers
    // name of Java class and Java method being initialised.
    //
    public static StackTraceElement FindCallingMethod(String[] IgnoreStrings) {
        try {
            // The first frames belong to Thread.getStackTrace and this helper; the filters below
            // skip them rather than relying on a fixed offset.
            StackTraceElement[] StackTrace = Thread.currentThread().getStackTrace();
            String StackEntry;
            for (int i = 0; i < StackTrace.length; i++) {
                StackEntry = StackTrace[i].toString();
                // **************************************************************
                // Note: Comparisons MUST be made with . to prevent a class name
                // matching part of a package name
                // **************************************************************
                if ((StackEntry.contains("access$")) || (StackEntry.contains("java.lang.Thread.")) || (StackEntry.contains("cUtilityMethods.")) || (StackEntry.contains("cTraceUtilityMethods."))) {
                    continue;
                }
                boolean Matched = false;
                if (IgnoreStrings != null) {
                    for (String Ignore : IgnoreStrings) {
                        // This is a substring test on the whole frame text, so a package-name
                        // ignore skips every class in that package and its subpackages.
                        if ((Ignore != null) && StackEntry.contains(Ignore)) {
                            Matched = true;
                            break;
                        }
                    }
                }
                if (Matched) {  // detected an ignore call so continue
                    continue;
                } else {
                    return StackTrace[i];
                }

            }
            return null;
        } catch (SecurityException se) {
            return null;
        }

    } // FindCallingMethod
}
