/*
 * Lists the words that shape block structure, each with a one-character byte code.
 * getByteCodeByToken turns each word of a line into such a code, taking the word before it into
 * account. EStructTokenReductionList then merges adjacent codes into statement heads, and the open
 * and close tables map the results to loop codes. Each listed word has a distinct code between
 * 0x21 and 0x79. The blank code of _NONE marks a word that does not count, and findByByteCode maps
 * a code back to its entry.
 */
package com.zallador.naturalone.natural.auxiliary.tools.struct;

/**
 * The words that matter for the block structure, each with the byte code that stands for it in
 * the pseudo string of a line. A word with a previous word only counts right after that word;
 * a statement-start word only as the first word of a line or after a label.
 */
public enum EStructTokenList
{
	/**
	 * getByteCodeByToken skips _NONE; its blank code is the result for a word that does not count.
	 */
	_NONE			("", ' '),

	IF				("IF", 0x21),
	ELSE			("ELSE", 0x22),
	END				("END", 0x23),
	END_ALL			("END-ALL", 0x24),
	END_IF			("END-IF", 0x25),
	DECIDE			("DECIDE", 0x26),
	END_DECIDE		("END-DECIDE", 0x27),
	/**
	 * FOR is a statement-start word, so the FOR inside EXAMINE ... FOR 'A' gets no code and opens
	 * no loop.
	 */
	FOR				("FOR", 0x28, true),
	END_FOR			("END-FOR", 0x29),
	REPEAT			("REPEAT", 0x2A),
	END_REPEAT		("END-REPEAT", 0x2B),
	READ			("READ", 0x2C),
	END_READ		("END-READ", 0x2D),
	WORK			("WORK", 0x2E),
	END_WORK		("END-WORK", 0x2F),
	RESULT			("RESULT", 0x30),
	END_RESULT		("END-RESULT", 0x31),
	READLOB			("READLOB", 0x32),
	END_READLOB		("END-READLOB", 0x33),
	FIND			("FIND", 0x34),
	END_FIND		("END-FIND", 0x35),
	NUMBER			("NUMBER", 0x36),
	HISTOGRAM		("HISTOGRAM", 0x37),
	END_HISTOGRAM	("END-HISTOGRAM", 0x38),
	SELECT			("SELECT", 0x39),
	END_SELECT		("END-SELECT", 0x3A),
	EXISTS			("EXISTS", 0x3B),
	UNION			("UNION", 0x3C),
	CALL			("CALL", 0x3D),
	FILE			("FILE", 0x3E),
	LOOP			("LOOP", 0x3F),
	/**
	 * LOOP right after CALL gets its own code 0x40 instead of the 0x3F of a lone LOOP; the
	 * reduction CALL + 0x40 forms the CALL LOOP head.
	 */
	CALL_LOOP		("LOOP", "CALL", 0x40),
	END_FILE		("END-FILE", 0x41),
	END_LOOP		("END-LOOP", 0x42),
	SORT			("SORT", 0x43),
	END_SORT		("END-SORT", 0x44),
	AT				("AT", 0x45),
	/**
	 * END right after AT is coded 0x46 instead of END's 0x23, so AT END OF ... is not read as an
	 * END statement.
	 */
	AT_END			("END", "AT", 0x46),
	BREAK			("BREAK", 0x47),
	END_BREAK		("END-BREAK", 0x48),
	BEFORE			("BEFORE", 0x49),
	END_BEFORE		("END-BEFORE", 0x4A),
	OF				("OF", 0x4B),
	DATA			("DATA", 0x4C),
	PAGE			("PAGE", 0x4D),
	TOP				("TOP", 0x4E),
	START			("START", 0x4F),
	END_ENDDATA		("END-ENDDATA", 0x50),
	END_ENDFILE		("END-ENDFILE", 0x51),
	END_ENDPAGE		("END-ENDPAGE", 0x52),
	END_TOPPAGE		("END-TOPPAGE", 0x53),
	END_START		("END-START", 0x54),
	ON				("ON", 0x55),
	ERROR			("ERROR", 0x56),
	END_ERROR		("END-ERROR", 0x57),
	NO				("NO", 0x58),
	END_NOREC		("END-NOREC", 0x59),
	SKIP			("SKIP", 0x5A),
	DEFINE			("DEFINE", 0x5B),
	SUBROUTINE		("SUBROUTINE", 0x5C),
	END_SUBROUTINE	("END-SUBROUTINE", 0x5D),
	FUNCTION		("FUNCTION", 0x5E),
	END_FUNCTION	("END-FUNCTION", 0x5F),
	END_DEFINE		("END-DEFINE", 0x60),
	CLASS			("CLASS", 0x61),
	END_CLASS		("END-CLASS", 0x62),
	/**
	 * INTERFACE, METHOD and PROPERTY, like FOR, count only at the head of a statement.
	 */
	INTERFACE		("INTERFACE", 0x63, true),
	END_INTERFACE	("END-INTERFACE", 0x64),
	METHOD			("METHOD", 0x65, true),
	END_METHOD		("END-METHOD", 0x66),
	PROPERTY		("PROPERTY", 0x67, true),
	END_PROPERTY	("END-PROPERTY", 0x68),
	USING			("USING", 0x69),
	PROCESS			("PROCESS", 0x6A),
	MODAL			("MODAL", 0x6B),
	UPDATE			("UPDATE", 0x6C),
	FULL			("FULL", 0x6D),
	AND				("AND", 0x6E),
	SEND			("SEND", 0x6F),
	END_PROCESS		("END-PROCESS", 0x70),
	PARSE			("PARSE", 0x71),
	END_PARSE		("END-PARSE", 0x72),
	PARAMETERS		("PARAMETERS", 0x73),
	END_PARAMETERS	("END-PARAMETERS", 0x74),
	REQUEST			("REQUEST", 0x75),
	RESPONSE		("RESPONSE", 0x76),
	DO				("DO", 0x77),
	DOEND			("DOEND", 0x78),
	RETURN			("RETURN", 0x79);

	private final String token;
	private final String previous;
	private final char byteCode;
	private final boolean statementStart;

	private EStructTokenList (String token, int byteCode)
	{
		this (token, null, byteCode, false);
	}

	private EStructTokenList (String token, int byteCode, boolean statementStart)
	{
		this (token, null, byteCode, statementStart);
	}

	private EStructTokenList (String token, String previous, int byteCode)
	{
		this (token, previous, byteCode, false);
	}

	private EStructTokenList (String token, String previous, int byteCode, boolean statementStart)
	{
		this.token = token;
		this.previous = previous;
		// Codes are written as int literals and narrowed to char.
		this.byteCode = (char) byteCode;
		this.statementStart = statementStart;
	}

	public char getByteCode ()
	{
		return this.byteCode;
	}

	public String getToken ()
	{
		return this.token;
	}

	/**
	 * Unlike the other lookups, this scan includes _NONE, so a blank code finds _NONE by match; an
	 * unknown code falls through to _NONE.
	 */
	public static EStructTokenList findByByteCode (char byteCode)
	{
		for (EStructTokenList entry : values ())
		{
			if (entry.byteCode == byteCode)
			{
				return entry;
			}
		}
		return _NONE;
	}

	/**
	 * The byte code of token after the word previous (null for the first word of a line), or
	 * the blank code of _NONE when the word does not count there.
	 */
	public static char getByteCodeByToken (String token, String previous)
	{
		// The blank default stays when the word matches no entry or is not allowed in this
		// position.
		char byteCode = _NONE.byteCode;
		for (EStructTokenList entry : values ())
		{
			if (entry == _NONE || ! entry.token.equals (token))
			{
				continue;
			}
			// An entry bound to a previous word returns at once when that word precedes. For
			// example, "END" after "AT": END (0x23) is met first and only kept, then AT_END
			// matches "AT" and 0x46 is returned. After any other word the result is 0x23.
			if (entry.previous != null)
			{
				if (entry.previous.equals (previous))
				{
					return entry.byteCode;
				}
			}
			else if (! entry.statementStart || previous == null || previous.endsWith ("."))
			{
				// A plain entry is kept and the scan goes on, so a later entry with a matching
				// previous word can still replace it. A statement-start word counts only when
				// there is no previous word or the previous one ends in '.', a label such as
				// "R1.": FOR after "NAME" gives blank, FOR after "R1." gives 0x28.
				byteCode = entry.byteCode;
			}
		}
		return byteCode;
	}
}
