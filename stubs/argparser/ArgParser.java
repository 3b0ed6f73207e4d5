/* Stand-in for the argparser library (not served by any registry): written from this tree's callers. */
package argparser;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches command-line arguments against options given as "name[,name...] %v|%s #help".
 * %v sets a BooleanHolder to true; %s takes the next argument into a StringHolder.
 */
public class ArgParser {

	public static int EXIT_ON_ERROR = 1;

	private String synopsis;
	private List options = new ArrayList();

	private static class Option {
		String[] names;
		String conversion;
		String help;
		Object holder;
	}

	public ArgParser(String synopsis) {
		this.synopsis = synopsis;
	}

	public void addOption(String spec, Object holder) {
		Option o = new Option();
		int hash = spec.indexOf('#');
		o.help = hash == -1 ? "" : spec.substring(hash + 1).trim();
		String[] words = (hash == -1 ? spec : spec.substring(0, hash)).trim().split("\\s+");
		o.names = words[0].split(",");
		o.conversion = words.length > 1 ? words[1] : "%v";
		o.holder = holder;
		options.add(o);
	}

	/**
	 * This stub treats every conversion other than %v as %s, so the holder must be a StringHolder;
	 * the argparser library also has numeric conversions such as %d and %f, with their own
	 * holders.
	 */
	public void matchAllArgs(String[] args, int startIdx, int exitFlags) {
		for (int i = startIdx; i < args.length; i++) {
			Option o = find(args[i]);
			String error = null;
			if (o == null) {
				error = "unrecognized option " + args[i];
			} else if (o.conversion.equals("%v")) {
				((BooleanHolder)o.holder).value = true;
			} else if (i + 1 < args.length) {
				((StringHolder)o.holder).value = args[++i];
			} else {
				error = "option " + args[i] + " requires a value";
			}
			if (error != null) {
				System.err.println(error);
				if ((exitFlags & EXIT_ON_ERROR) != 0) {
					System.exit(1);
				}
				return;
			}
		}
	}

	private Option find(String arg) {
		for (int i = 0; i < options.size(); i++) {
			Option o = (Option)options.get(i);
			for (int j = 0; j < o.names.length; j++) {
				if (o.names[j].equals(arg)) {
					return o;
				}
			}
		}
		return null;
	}

	public String getHelpMessage() {
		StringBuffer sb = new StringBuffer("Usage: " + synopsis + "\nOptions include:\n");
		for (int i = 0; i < options.size(); i++) {
			Option o = (Option)options.get(i);
			String use = String.join(",", o.names) + (o.conversion.equals("%s") ? " <string>" : "");
			sb.append("\n").append(use).append("  ").append(o.help);
		}
		return sb.toString();
	}
}
