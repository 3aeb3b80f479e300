package com.zallador.naturalone.natural.auxiliary.objectparser.internal;

import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the objects that a Natural source calls: CALLNAT, FETCH and RUN of a literal name,
 * PERFORM of a subroutine that the source does not define itself, INCLUDE of a copycode, USING
 * of a data area or of a MAP/FORM literal, and VIEW OF a DDM. Comment lines ("* ", "**", "/*")
 * and comments after "/*" are skipped; variables (CALLNAT #NAME, SORT ... USING #A) are not followed.
 */
public class NaturalObjectParser {

    /** A string literal in single or double quotes, or a word up to a blank, parenthesis or comma. */
    private static final Pattern TOKEN = Pattern.compile("'([^']*)'|\"([^\"]*)\"|[^\\s(),'\"]+");

    private static final String LITERAL = "\u0000";

    public NaturalObjectParserResult parse(String source, ENaturalObjectType type) {
        List<NaturalObjectParserResultCallee> callees = new ArrayList<NaturalObjectParserResultCallee>();
        if (type != null && !type.isParsable()) {
            return new NaturalObjectParserResult(callees);
        }
        List<String> tokens = tokenize(source);
        Set<String> ownSubroutines = new LinkedHashSet<String>();
        for (int i = 0; i + 2 < tokens.size(); i++) {
            if (tokens.get(i).equals("DEFINE") && tokens.get(i + 1).equals("SUBROUTINE")) {
                ownSubroutines.add(tokens.get(i + 2));
            }
        }
        Set<String> names = new LinkedHashSet<String>();
        for (int i = 0; i < tokens.size() - 1; i++) {
            String token = tokens.get(i);
            int next = i + 1;
            if (token.equals("CALLNAT")) {
                addLiteral(names, tokens, next);
            } else if (token.equals("FETCH") || token.equals("RUN")) {
                String option = tokens.get(next);
                if (option.equals("RETURN") || option.equals("REPEAT")) {
                    next++;
                }
                addLiteral(names, tokens, next);
            } else if (token.equals("PERFORM")) {
                String name = tokens.get(next);
                if (!isLiteral(name) && !name.equals("BREAK") && !ownSubroutines.contains(name)) {
                    names.add(name);
                }
            } else if (token.equals("INCLUDE")) {
                addWord(names, tokens, next);
            } else if (token.equals("USING")) {
                String word = tokens.get(next);
                if (word.equals("MAP") || word.equals("FORM")) {
                    addLiteral(names, tokens, next + 1);
                } else {
                    addWord(names, tokens, next);
                }
            } else if (token.equals("VIEW") && tokens.get(next).equals("OF")) {
                addWord(names, tokens, next + 1);
            }
        }
        for (String name : names) {
            callees.add(new NaturalObjectParserResultCallee(name));
        }
        return new NaturalObjectParserResult(callees);
    }

    private static void addLiteral(Set<String> names, List<String> tokens, int index) {
        if (index < tokens.size() && isLiteral(tokens.get(index))) {
            String name = tokens.get(index).substring(LITERAL.length()).trim().toUpperCase();
            if (name.length() > 0) {
                names.add(name);
            }
        }
    }

    /** A word that names an object; variables (#NAME, +NAME) are none. */
    private static void addWord(Set<String> names, List<String> tokens, int index) {
        if (index < tokens.size() && !isLiteral(tokens.get(index)) && !tokens.get(index).startsWith("#")
                && !tokens.get(index).startsWith("+")) {
            names.add(tokens.get(index));
        }
    }

    private static boolean isLiteral(String token) {
        return token.startsWith(LITERAL);
    }

    /** Words in upper case; literals marked with a leading NUL so that no word can equal them. */
    private static List<String> tokenize(String source) {
        List<String> tokens = new ArrayList<String>();
        for (String line : source.split("\r\n|\r|\n")) {
            if (line.startsWith("* ") || line.startsWith("**") || line.equals("*")
                    || line.trim().startsWith("/*")) {
                continue;
            }
            Matcher m = TOKEN.matcher(line);
            while (m.find()) {
                if (m.group(1) != null || m.group(2) != null) {
                    tokens.add(LITERAL + (m.group(1) != null ? m.group(1) : m.group(2)));
                } else if (m.group().startsWith("/*")) {
                    break;
                } else {
                    String word = m.group().toUpperCase();
                    int comment = word.indexOf("/*");
                    if (comment >= 0) {
                        if (comment > 0) {
                            tokens.add(word.substring(0, comment));
                        }
                        break;
                    }
                    tokens.add(word);
                }
            }
        }
        return tokens;
    }
}
