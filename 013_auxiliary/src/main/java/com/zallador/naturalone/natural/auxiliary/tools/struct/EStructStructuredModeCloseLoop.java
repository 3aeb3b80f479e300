/*
 * Maps the byte code of a closing word to the loop code of the block it closes, so a closer found
 * in a line's pseudo string can be checked against the loop code its opener left on the stack.
 * Each constant reads its byte code from an EStructTokenList entry when the enum is initialised,
 * so a change to a code there carries over here. findByByteCode scans the constants in declaration
 * order and returns _NONE for any code that closes nothing. ELSE and END_IF share 'I', so both
 * match a block opened by IF or by IF BREAK.
 */
package com.zallador.naturalone.natural.auxiliary.tools.struct;

/**
 * The byte codes that close a block in structured mode, with the loop code of the block they
 * close. ELSE closes nothing but is checked against an open IF; END and END-ALL are handled
 * apart (loop codes blank and 'Z').
 */
public enum EStructStructuredModeCloseLoop
{
	/**
	 * _NONE is skipped by findByByteCode and is returned only as its fallback; its blank loop code
	 * is the same as END's.
	 */
	_NONE				(' ', ' '),

	ELSE				(EStructTokenList.ELSE, 'I'),
	END_IF				(EStructTokenList.END_IF, 'I'),
	/**
	 * END-NOREC closes 'J', the block opened by IF NO, and not a plain IF.
	 */
	END_NOREC			(EStructTokenList.END_NOREC, 'J'),
	END_DECIDE			(EStructTokenList.END_DECIDE, 'N'),
	END_FOR				(EStructTokenList.END_FOR, 'L'),
	END_REPEAT			(EStructTokenList.END_REPEAT, 'R'),
	END_READ			(EStructTokenList.END_READ, 'B'),
	END_WORK			(EStructTokenList.END_WORK, 'W'),
	END_RESULT			(EStructTokenList.END_RESULT, 's'),
	END_READLOB			(EStructTokenList.END_READLOB, 'b'),
	END_FIND			(EStructTokenList.END_FIND, 'F'),
	END_HISTOGRAM		(EStructTokenList.END_HISTOGRAM, 'H'),
	END_SELECT			(EStructTokenList.END_SELECT, 'Y'),
	END_FILE			(EStructTokenList.END_FILE, 'C'),
	END_LOOP			(EStructTokenList.END_LOOP, 'G'),
	END_SORT			(EStructTokenList.END_SORT, 'K'),
	END_BREAK			(EStructTokenList.END_BREAK, 'A'),
	END_BEFORE			(EStructTokenList.END_BEFORE, 'P'),
	END_ENDDATA			(EStructTokenList.END_ENDDATA, 'Q'),
	END_ENDFILE			(EStructTokenList.END_ENDFILE, 'M'),
	END_ENDPAGE			(EStructTokenList.END_ENDPAGE, 'V'),
	END_TOPPAGE			(EStructTokenList.END_TOPPAGE, 'U'),
	END_START			(EStructTokenList.END_START, 'T'),
	END_ERROR			(EStructTokenList.END_ERROR, 'E'),
	END_SUBROUTINE		(EStructTokenList.END_SUBROUTINE, 'S'),
	END_FUNCTION		(EStructTokenList.END_FUNCTION, 'f'),
	END_DEFINE			(EStructTokenList.END_DEFINE, 'O'),
	END_CLASS			(EStructTokenList.END_CLASS, 'c'),
	END_INTERFACE		(EStructTokenList.END_INTERFACE, 'i'),
	END_METHOD			(EStructTokenList.END_METHOD, 'm'),
	END_PROPERTY		(EStructTokenList.END_PROPERTY, 'p'),
	END_PROCESS			(EStructTokenList.END_PROCESS, 'o'),
	END_PARSE			(EStructTokenList.END_PARSE, 'r'),
	END_PARAMETERS		(EStructTokenList.END_PARAMETERS, 'a'),
	/**
	 * RESPONSE is the one closer whose word does not start with END-; it closes the 'q' block that
	 * REQUEST opens.
	 */
	RESPONSE			(EStructTokenList.RESPONSE, 'q'),
	/**
	 * No opener carries 'Z' or a blank loop code, so END-ALL and END never match an open block by
	 * loop code.
	 */
	END_ALL				(EStructTokenList.END_ALL, 'Z'),
	END					(EStructTokenList.END, ' ');

	private final char byteCode;
	private final char loopCode;

	/**
	 * The token's byte code is taken, so this enum follows the token table.
	 */
	private EStructStructuredModeCloseLoop (EStructTokenList token, char loopCode)
	{
		this (token.getByteCode (), loopCode);
	}

	/**
	 * A reduced head is stored by the code it reduces to, the same code the open-loop table uses.
	 */
	private EStructStructuredModeCloseLoop (EStructTokenReductionList reduction, char loopCode)
	{
		this (reduction.getToByteCode (), loopCode);
	}

	private EStructStructuredModeCloseLoop (char byteCode, char loopCode)
	{
		this.byteCode = byteCode;
		this.loopCode = loopCode;
	}

	public char getLoopCode ()
	{
		return this.loopCode;
	}

	/**
	 * Linear scan in which the first matching constant wins. For example, 0x25, the END-IF code,
	 * gives END_IF with loop code 'I'. Callers test the result against _NONE, because the method
	 * does not return null.
	 */
	public static EStructStructuredModeCloseLoop findByByteCode (char byteCode)
	{
		for (EStructStructuredModeCloseLoop entry : values ())
		{
			if (entry != _NONE && entry.byteCode == byteCode)
			{
				return entry;
			}
		}
		return _NONE;
	}
}
