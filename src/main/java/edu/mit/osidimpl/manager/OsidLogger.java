package edu.mit.osidimpl.manager;

import java.util.Arrays;

import org.osid.shared.Type;

/**
 * Writes a manager's messages to standard error, each at a priority; a message below the
 * configured priority is dropped. The priorities are those of the registry's logging priority
 * types (OsidTypes.TRACE_LOGGING_PRIORITY_TYPE to FATAL_LOGGING_PRIORITY_TYPE), lowest first.
 */
public class OsidLogger {

    static final String[] PRIORITIES = 
	{"trace", "debug", "info", "notice", "warning", "error", "critical", "fatal"};

    private String name;
    // notice unless the configuration names another priority
    private int priority = 3;

    public OsidLogger(String name, String priority) {
	this.name = name;
	// Matching ignores case; a null or unknown name keeps the notice default.
	if (priority != null && Arrays.asList(PRIORITIES).contains(priority.toLowerCase())) {
	    // For example, "Warning" gives 4, so trace, debug, info and notice are dropped.
	    this.priority = Arrays.asList(PRIORITIES).indexOf(priority.toLowerCase());
	}
    }

    public void logTrace(String message) { log(0, message, null); }
    public void logDebug(String message) { log(1, message, null); }
    public void logInfo(String message) { log(2, message, null); }
    public void logNotice(String message) { log(3, message, null); }
    public void logNotice(String message, Throwable t) { log(3, message, t); }
    public void logWarning(String message) { log(4, message, null); }
    public void logWarning(String message, Throwable t) { log(4, message, t); }
    public void logError(String message) { log(5, message, null); }
    public void logError(String message, Throwable t) { log(5, message, t); }
    public void logCritical(String message) { log(6, message, null); }

    /**
     * Logs the calling method's name and its arguments at debug priority.
     */
    public void logMethod(Object... args) {
	// Checked before the stack is walked, so nothing is built when debug messages would be
	// dropped.
	if (priority > 1) {
	    return;
	}

	// Frame 0 is logMethod itself, and frame 1 is the method that called it.
	StringBuffer sb = new StringBuffer(new Throwable().getStackTrace()[1].getMethodName() + "(");
	for (int i = 0; i < args.length; i++) {
	    Object arg = args[i];
	    // Arrays print as their elements and Types as domain/keyword@authority, not by their
	    // default toString.
	    if (arg instanceof Object[]) {
		arg = Arrays.asList((Object[]) arg);
	    } else if (arg instanceof Type) {
		arg = typeToString((Type) arg);
	    }
	    sb.append(i == 0 ? "" : ",").append(arg);
	}
	log(1, sb.append(")").toString(), null);
    }

    /**
     * A type as domain/keyword@authority, or "null".
     */
    public String typeToString(Type type) {
	if (type == null) {
	    return "null";
	}
	return type.getDomain() + "/" + type.getKeyword() + "@" + type.getAuthority();
    }

    private void log(int priority, String message, Throwable t) {
	// A message at exactly the configured priority is written; priority must be 0 to 7, or the
	// PRIORITIES lookup throws.
	if (priority >= this.priority) {
	    System.err.println(PRIORITIES[priority] + " " + name + ": " + message + 
			       (t == null ? "" : " (" + t + ")"));
	}
    }
}
