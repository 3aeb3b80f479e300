/*
 * Stand-in for the Natural runtime of the development server: runs one Natural object of a session
 * for the NDV server stand-in (RUN), in debug mode stopping at its start until RESUME.
 *
 * Plain rules:
 * - The variables are those of the source's DEFINE DATA block (and of the data areas it names with
 *   USING, looked up in every library): "level name (format length[.precision][/bounds])", DYNAMIC,
 *   INIT <values> and CONST <values> (read-only); a name without format followed by deeper levels is
 *   a group (a VIEW too; "(bounds)" make it an array), members of an array group get its bounds in front; a field without format
 *   has no symbolic information. An X-array (upper bound *) has no occurrences.
 * - The statements run once each, in order, with INCLUDE copycodes in place and PERFORM of an
 *   internal subroutine: WRITE/DISPLAY/PRINT write their operands (literals and values), ADD n TO v,
 *   v := x, ASSIGN v = x, MOVE x TO v and COMPRESS x ... INTO v set values; a READ, FIND, FOR or
 *   REPEAT loop counts its system variable *COUNTER (read-only, with the statement's line number);
 *   all other statements do nothing.
 * - Line numbers count the lines after the source header in steps of its LINEINC (default 10).
 */
package stubs.ndvserver;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NdvRuntime {

	static final int INVALID_VALUE = 1302;

	private static final String[] EXECUTABLE = { "NSP", "NSN", "NSS", "NSH" };
	private static final Pattern ENTRY = Pattern.compile("^(\\d+)\\s+(\\S+)\\s*(.*)$");
	private static final Pattern FORMAT = Pattern
			.compile("^\\(\\s*([ABCDFILNPTU])\\s*(\\d+)?(?:[.,](\\d+))?\\s*(?:/([^)]*))?\\)(.*)$");
	private static final Pattern INIT = Pattern.compile("(INIT|CONST)\\s*(?:ALL\\s*)?<(.*)>");

	private static class Variable {
		int level;
		String name;
		String format = "";
		int length;
		int precision;
		int[] lower = new int[0];
		int[] upper = new int[0];
		String flags = "";
		int lineReference;
		String[] values = new String[0];
	}

	private final File root;
	private final String library;
	private final String name;
	private final List<String> body = new ArrayList<>();
	private final List<Integer> lineNumbers = new ArrayList<>();
	private final Map<String, Variable> variables = new LinkedHashMap<>();
	private final List<String> output = new ArrayList<>();
	private int lineIncrement = 10;
	private boolean suspended = false;
	private boolean ended = false;

	private NdvRuntime(File root, String library, String name) {
		this.root = root;
		this.library = library.toUpperCase();
		this.name = name.toUpperCase();
	}

	/** The runtime of an executable object of the library, or null when there is none. */
	static NdvRuntime load(File root, String library, String name) throws IOException {
		NdvRuntime runtime = new NdvRuntime(root, library, name);
		for (String extension : EXECUTABLE) {
			File file = new File(new File(new File(root, runtime.library), "SRC"), runtime.name + "." + extension);
			if (file.isFile()) {
				runtime.read(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
				return runtime;
			}
		}
		return null;
	}

	private void read(List<String> source) throws IOException {
		int start = 0;
		if (!source.isEmpty() && source.get(0).trim().startsWith("* >HEADER")) {
			while (start < source.size() && !source.get(start).trim().startsWith("* <HEADER")) {
				String line = source.get(start).trim();
				if (line.startsWith("* :LINEINC")) {
					lineIncrement = Integer.parseInt(line.substring("* :LINEINC".length()).trim());
				}
				start++;
			}
			start++;
		}
		List<String> data = null;
		for (int i = start; i < source.size(); i++) {
			String line = source.get(i);
			String upper = line.trim().toUpperCase();
			int number = (i - start + 1) * lineIncrement;
			if (data == null && upper.startsWith("DEFINE DATA")) {
				data = new ArrayList<>();
				data.add(upper.substring("DEFINE DATA".length()));
			} else if (data != null && upper.startsWith("END-DEFINE")) {
				defineData(data);
				data = new ArrayList<>();
				data.add("END-DEFINE");
			} else if (data != null && !"END-DEFINE".equals(data.get(0))) {
				data.add(line);
			} else if (upper.startsWith("INCLUDE ")) {
				for (String included : findSource(upper.substring(8).trim(), "NSC")) {
					body.add(included);
					lineNumbers.add(number);
				}
			} else {
				body.add(line);
				lineNumbers.add(number);
			}
		}
		for (int i = 0; i < body.size(); i++) {
			String first = first(body.get(i));
			if (first.equals("READ") || first.equals("FIND") || first.equals("FOR") || first.equals("REPEAT")) {
				Variable counter = new Variable();
				counter.level = 1;
				counter.name = "*COUNTER";
				counter.format = "P";
				counter.length = 10;
				counter.flags = "O";
				counter.lineReference = lineNumbers.get(i);
				counter.values = new String[] { "0" };
				variables.put(counter.name + "(" + counter.lineReference + ")", counter);
			}
		}
	}

	/** The lines after the header of the first source NAME.EXT in any library. */
	private List<String> findSource(String objectName, String... extensions) throws IOException {
		String[] libraries = root.list();
		if (libraries != null) {
			Arrays.sort(libraries);
			List<String> order = new ArrayList<>(Arrays.asList(libraries));
			order.remove(library);
			order.add(0, library);
			for (String lib : order) {
				for (String extension : extensions) {
					File file = new File(new File(new File(root, lib), "SRC"), objectName + "." + extension);
					if (file.isFile()) {
						List<String> lines = new ArrayList<>();
						boolean header = false;
						for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
							String trimmed = line.trim();
							if (trimmed.startsWith("* >HEADER")) {
								header = true;
							} else if (header) {
								header = !trimmed.startsWith("* <HEADER");
							} else {
								lines.add(line);
							}
						}
						return lines;
					}
				}
			}
		}
		return new ArrayList<>();
	}

	private void defineData(List<String> lines) throws IOException {
		List<Variable> declared = new ArrayList<>();
		collect(lines, declared);
		List<Variable> groups = new ArrayList<>();
		for (int i = 0; i < declared.size(); i++) {
			Variable variable = declared.get(i);
			while (!groups.isEmpty() && groups.get(groups.size() - 1).level >= variable.level) {
				groups.remove(groups.size() - 1);
			}
			if (!groups.isEmpty()) {
				Variable group = groups.get(groups.size() - 1);
				variable.lower = concat(group.lower, variable.lower);
				variable.upper = concat(group.upper, variable.upper);
			}
			boolean hasMembers = i + 1 < declared.size() && declared.get(i + 1).level > variable.level;
			if (variable.format.isEmpty() && hasMembers) {
				variable.flags += variable.name.startsWith("REDEFINE") ? "R" : "G";
				groups.add(variable);
			} else {
				int count = 1;
				for (int d = 0; d < variable.lower.length; d++) {
					count *= Math.max(0, variable.upper[d] - variable.lower[d] + 1);
				}
				String[] values = new String[count];
				for (int k = 0; k < count; k++) {
					values[k] = k < variable.values.length ? variable.values[k] : initial(variable.format);
				}
				variable.values = values;
			}
			variables.put(variable.name, variable);
		}
	}

	private void collect(List<String> lines, List<Variable> declared) throws IOException {
		for (String line : lines) {
			String text = line.trim();
			String upper = text.toUpperCase();
			int using = upper.indexOf(" USING ");
			if ((upper.startsWith("LOCAL") || upper.startsWith("PARAMETER") || upper.startsWith("GLOBAL")) && using > 0) {
				List<String> area = findSource(upper.substring(using + 7).trim(), "NSL", "NSA", "NSG");
				List<String> inner = new ArrayList<>();
				boolean in = false;
				for (String areaLine : area) {
					String areaUpper = areaLine.trim().toUpperCase();
					if (areaUpper.startsWith("DEFINE DATA")) {
						in = true;
					} else if (areaUpper.startsWith("END-DEFINE")) {
						in = false;
					} else if (in) {
						inner.add(areaLine);
					}
				}
				collect(inner, declared);
				continue;
			}
			for (String scope : new String[] { "LOCAL", "PARAMETER", "GLOBAL", "INDEPENDENT" }) {
				if (upper.startsWith(scope)) {
					text = text.substring(scope.length()).trim();
					break;
				}
			}
			Matcher entry = ENTRY.matcher(text);
			if (text.startsWith("*") || text.startsWith("/*") || !entry.matches()) {
				continue;
			}
			Variable variable = new Variable();
			variable.level = Integer.parseInt(entry.group(1));
			variable.name = entry.group(2).toUpperCase();
			String rest = entry.group(3);
			if (variable.name.equals("REDEFINE")) {
				variable.name = "REDEFINE " + rest.trim().toUpperCase();
				rest = "";
			}
			Matcher format = FORMAT.matcher(rest);
			if (format.matches()) {
				variable.format = format.group(1);
				variable.length = format.group(2) == null ? defaultLength(variable.format) : Integer.parseInt(format.group(2));
				variable.precision = format.group(3) == null ? 0 : Integer.parseInt(format.group(3));
				variable.length += variable.precision;
				if (format.group(4) != null) {
					String[] bounds = format.group(4).split(",");
					variable.lower = new int[bounds.length];
					variable.upper = new int[bounds.length];
					for (int d = 0; d < bounds.length; d++) {
						String[] bound = bounds[d].trim().split(":");
						variable.lower[d] = bound.length == 1 ? 1 : Integer.parseInt(bound[0].trim());
						String top = bound[bound.length - 1].trim();
						if (top.equals("*")) {
							variable.flags += "X";
							variable.upper[d] = variable.lower[d] - 1;
						} else {
							variable.upper[d] = Integer.parseInt(top);
						}
					}
				}
				rest = format.group(5);
			} else if (rest.matches("^\\(\\s*[\\d:,\\s]+\\).*")) {
				// bounds of a group: "(1:3)"
				String[] bounds = rest.substring(1, rest.indexOf(')')).split(",");
				variable.lower = new int[bounds.length];
				variable.upper = new int[bounds.length];
				for (int d = 0; d < bounds.length; d++) {
					String[] bound = bounds[d].trim().split(":");
					variable.lower[d] = bound.length == 1 ? 1 : Integer.parseInt(bound[0].trim());
					variable.upper[d] = Integer.parseInt(bound[bound.length - 1].trim());
				}
				rest = rest.substring(rest.indexOf(')') + 1);
			}
			if (rest.toUpperCase().contains("DYNAMIC")) {
				variable.flags += "D";
				variable.length = 0;
			}
			Matcher init = INIT.matcher(rest);
			if (init.find()) {
				if (init.group(1).equalsIgnoreCase("CONST")) {
					variable.flags += "O";
				}
				List<String> values = new ArrayList<>();
				for (String value : init.group(2).split(",")) {
					values.add(literal(value.trim()));
				}
				variable.values = values.toArray(new String[0]);
			}
			declared.add(variable);
		}
	}

	private static int[] concat(int[] a, int[] b) {
		int[] result = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}

	private static int defaultLength(String format) {
		return format.equals("L") ? 1 : format.equals("D") ? 4 : format.equals("T") ? 7 : 0;
	}

	private static String initial(String format) {
		switch (format) {
		case "N":
		case "P":
		case "I":
		case "F":
			return "0";
		case "L":
			return "FALSE";
		// A field of any other format, alphanumeric included, starts as an empty string here,
		// whereas in Natural a fixed-length alphanumeric field holds blanks up to its length.
		default:
			return "";
		}
	}

	private static String literal(String text) {
		if (text.length() >= 2 && (text.startsWith("'") && text.endsWith("'") || text.startsWith("\"") && text.endsWith("\""))) {
			return text.substring(1, text.length() - 1);
		}
		return text;
	}

	private static String first(String line) {
		String trimmed = line.trim().toUpperCase();
		return trimmed.split("[\\s(]+", 2)[0];
	}

	// ---------------------------------------------------------------- running

	/** Debug mode: stops at the start; otherwise runs to the end. */
	synchronized void start(boolean debug) {
		if (debug && !body.isEmpty()) {
			suspended = true;
			notifyAll();
		} else {
			runToEnd();
		}
	}

	synchronized void resume() {
		if (suspended) {
			runToEnd();
		}
	}

	private void runToEnd() {
		suspended = false;
		execute(0, body.size(), 0);
		ended = true;
		notifyAll();
	}

	/** Waits until the object stops or ends: "SUSPENDED library name line" or "ENDED". */
	synchronized String waitStop() throws InterruptedException {
		while (!suspended && !ended) {
			wait();
		}
		return ended ? "ENDED" : "SUSPENDED " + library + " " + name + " " + (lineNumbers.isEmpty() ? 0 : lineNumbers.get(0));
	}

	synchronized void waitEnd() throws InterruptedException {
		while (!ended) {
			wait();
		}
	}

	synchronized List<String> getOutput() {
		return new ArrayList<>(output);
	}

	private void execute(int from, int to, int depth) {
		int skip = 0;
		for (int i = from; i < to; i++) {
			String line = body.get(i).trim();
			String first = first(line);
			if (first.equals("DEFINE") && line.toUpperCase().matches("DEFINE\\s+SUBROUTINE\\b.*")) {
				skip++;
				continue;
			}
			if (first.equals("END-SUBROUTINE")) {
				skip--;
				continue;
			}
			if (skip > 0 || line.startsWith("*") || line.startsWith("/*")) {
				continue;
			}
			int comment = line.indexOf("/*");
			if (comment > 0) {
				line = line.substring(0, comment).trim();
			}
			statement(i, first, line, depth);
		}
	}

	private void statement(int index, String first, String line, int depth) {
		String upper = line.toUpperCase();
		String rest = line.substring(Math.min(line.length(), first.length())).trim();
		switch (first) {
		case "WRITE":
		case "DISPLAY":
		case "PRINT": {
			StringBuilder text = new StringBuilder();
			for (String operand : operands(rest)) {
				if (operand.equals("/") || operand.startsWith("(")) {
					continue;
				}
				if (text.length() > 0) {
					text.append(' ');
				}
				text.append(valueOf(operand));
			}
			output.add(text.toString());
			break;
		}
		case "ADD": {
			int to = upper.indexOf(" TO ");
			if (to > 0) {
				// The sum is computed as an unbounded BigDecimal and stored as its plain text,
				// with no truncation to the target's length or precision as Natural applies.
				String target = line.substring(to + 4).trim();
				set(target, number(valueOf(target)).add(number(valueOf(line.substring(3, to).trim()))).toPlainString());
			}
			break;
		}
		case "ASSIGN":
			if (rest.contains("=")) {
				set(rest.substring(0, rest.indexOf('=')).replace(":", "").trim(), valueOf(rest.substring(rest.indexOf('=') + 1).trim()));
			}
			break;
		case "MOVE": {
			int to = upper.lastIndexOf(" TO ");
			if (to > 0) {
				set(line.substring(to + 4).trim(), valueOf(line.substring(4, to).trim()));
			}
			break;
		}
		case "COMPRESS": {
			int into = upper.lastIndexOf(" INTO ");
			if (into > 0) {
				StringBuilder text = new StringBuilder();
				for (String operand : operands(line.substring(8, into))) {
					String value = valueOf(operand).trim();
					if (!value.isEmpty()) {
						text.append(text.length() > 0 ? " " : "").append(value);
					}
				}
				set(line.substring(into + 6).trim(), text.toString());
			}
			break;
		}
		case "PERFORM": {
			String subroutine = rest.split("\\s+")[0].toUpperCase();
			for (int k = 0; k < body.size() && depth < 8; k++) {
				if (body.get(k).trim().toUpperCase().matches("DEFINE\\s+SUBROUTINE\\s+" + Pattern.quote(subroutine) + "\\b.*")) {
					int end = k + 1;
					while (end < body.size() && !first(body.get(end)).equals("END-SUBROUTINE")) {
						end++;
					}
					execute(k + 1, end, depth + 1);
					break;
				}
			}
			break;
		}
		case "READ":
		case "FIND":
		case "FOR":
		case "REPEAT": {
			Variable counter = variables.get("*COUNTER(" + lineNumbers.get(index) + ")");
			if (counter != null) {
				counter.values[0] = number(counter.values[0]).add(BigDecimal.ONE).toPlainString();
			}
			break;
		}
		default:
			int assign = line.indexOf(":=");
			if (assign > 0) {
				set(line.substring(0, assign).trim(), valueOf(line.substring(assign + 2).trim()));
			}
		}
	}

	private static List<String> operands(String text) {
		List<String> operands = new ArrayList<>();
		Matcher matcher = Pattern.compile("'[^']*'|\"[^\"]*\"|[^\\s']+").matcher(text);
		while (matcher.find()) {
			operands.add(matcher.group());
		}
		return operands;
	}

	private static BigDecimal number(String text) {
		try {
			return new BigDecimal(text.trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	/** A literal's text or a variable's value ("#A", "#A(2)"). */
	private String valueOf(String operand) {
		if (operand.startsWith("'") || operand.startsWith("\"")) {
			return literal(operand);
		}
		Variable variable = named(operand);
		if (variable == null) {
			return operand;
		}
		int element = element(variable, index(operand));
		return element < 0 ? "" : variable.values[element];
	}

	private void set(String target, String value) {
		Variable variable = named(target);
		int element = variable == null ? -1 : element(variable, index(target));
		if (element >= 0) {
			variable.values[element] = value;
		}
	}

	/** The variable with values that "#A" or "#A(2)" names; null when there is none. */
	private Variable named(String operand) {
		int open = operand.indexOf('(');
		Variable variable = variables.get((open > 0 ? operand.substring(0, open) : operand).toUpperCase());
		return variable == null || variable.values.length == 0 ? null : variable;
	}

	/** The index "(2)" of "#A(2)"; "" without one. */
	private static String index(String operand) {
		int open = operand.indexOf('(');
		return open > 0 ? operand.substring(open) : "";
	}

	/** The position of the element "(i,j)" in the values, 0 for "", -1 when outside the bounds. */
	private static int element(Variable variable, String index) {
		String inner = index.replace("(", "").replace(")", "").trim();
		if (inner.isEmpty()) {
			return 0;
		}
		String[] parts = inner.split(",");
		int position = 0;
		for (int d = 0; d < variable.lower.length; d++) {
			int i = d < parts.length ? Integer.parseInt(parts[d].split(":")[0].trim()) : variable.lower[d];
			if (i < variable.lower[d] || i > variable.upper[d]) {
				return -1;
			}
			position = position * (variable.upper[d] - variable.lower[d] + 1) + (i - variable.lower[d]);
		}
		return position;
	}

	// ---------------------------------------------------------------- debug requests

	/** The symbol table: "level|name|format|length|precision|bounds|flags[L<line>]". */
	synchronized List<String> symbols() {
		List<String> entries = new ArrayList<>();
		for (Variable variable : variables.values()) {
			StringBuilder bounds = new StringBuilder();
			for (int d = 0; d < variable.lower.length; d++) {
				bounds.append(d > 0 ? "," : "").append(variable.lower[d]).append(':')
						.append(variable.flags.contains("X") && d == variable.lower.length - 1 ? "*" : String.valueOf(variable.upper[d]));
			}
			entries.add(variable.level + "|" + variable.name + "|" + variable.format + "|" + variable.length + "|"
					+ variable.precision + "|" + bounds + "|" + variable.flags
					+ (variable.lineReference > 0 ? "L" + variable.lineReference : ""));
		}
		return entries;
	}

	private Variable variable(String variableName) throws IOException {
		for (Variable variable : variables.values()) {
			if (variable.name.equals(variableName) && !variable.format.isEmpty()) {
				return variable;
			}
		}
		throw new IOException("No variable " + variableName);
	}

	private Variable variable(String variableName, int lineReference) throws IOException {
		Variable counter = variables.get(variableName + "(" + lineReference + ")");
		return counter != null ? counter : variable(variableName);
	}

	/** Request 10: the value (of the chunk offset/range; hex: its UTF-8 bytes in hex) and the current length. */
	synchronized List<String> value(String variableName, int lineReference, String index, int offset, int range, boolean hex)
			throws IOException {
		Variable variable = variable(variableName, lineReference);
		int element = element(variable, index);
		String value = element < 0 ? "" : variable.values[element];
		String part = range > 0 ? value.substring(Math.min(offset, value.length()), Math.min(offset + range, value.length())) : value;
		return Arrays.asList(hex ? toHex(part) : part, String.valueOf(value.length()));
	}

	/** Requests 13 and 14: the current bounds of an X- or V-array. */
	synchronized String bounds(String variableName) throws IOException {
		Variable variable = variable(variableName);
		StringBuilder bounds = new StringBuilder();
		for (int d = 0; d < variable.lower.length; d++) {
			bounds.append(d > 0 ? "," : "").append(variable.lower[d]).append(':').append(variable.upper[d]);
		}
		return bounds.toString();
	}

	/** Request 15: sets the value when it suits the format; else the error text. */
	synchronized String modify(String variableName, int lineReference, String index, int offset, int range, boolean hex,
			String value) throws IOException {
		Variable variable = variable(variableName, lineReference);
		int element = element(variable, index);
		if (element < 0 || variable.flags.contains("O")) {
			return "Variable " + variableName + index + " cannot be modified";
		}
		String newValue = hex ? fromHex(value) : value;
		if (range > 0) {
			String old = variable.values[element];
			newValue = old.substring(0, Math.min(offset, old.length())) + newValue
					+ old.substring(Math.min(offset + range, old.length()));
		}
		String error = check(variable, newValue);
		if (error == null) {
			variable.values[element] = newValue;
		}
		return error;
	}

	private static String check(Variable variable, String value) {
		int digits = variable.length - variable.precision;
		switch (variable.format) {
		case "N":
		case "P":
			return value.matches("-?\\d{0," + digits + "}([.,]\\d{0," + variable.precision + "})?") ? null
					: "Value " + value + " does not fit format " + variable.format + digits
							+ (variable.precision > 0 ? "." + variable.precision : "");
		case "I":
		case "F":
			return value.matches("-?\\d+(\\.\\d+)?") ? null : "Value " + value + " is not numeric";
		case "L":
			return value.equalsIgnoreCase("TRUE") || value.equalsIgnoreCase("FALSE") ? null : "Value must be TRUE or FALSE";
		case "A":
		case "U":
		case "B":
			return variable.flags.contains("D") || value.length() <= variable.length ? null
					: "Value longer than " + variable.length;
		default:
			return null;
		}
	}

	private static String toHex(String text) {
		StringBuilder hex = new StringBuilder();
		for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}

	private static String fromHex(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(bytes, StandardCharsets.UTF_8);
	}

	String getName() {
		return name;
	}
}
