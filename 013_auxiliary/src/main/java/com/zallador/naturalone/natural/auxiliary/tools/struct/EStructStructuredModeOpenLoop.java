/*
 * Maps the byte code of an opening statement head to the loop code of its block. The byte code is
 * either a single word's code from EStructTokenList or a code from
 * EStructTokenReductionList.getToByteCode, so a multi-word head such as AT BREAK is found only
 * after its pair has been reduced. findByByteCode returns _NONE for codes that open nothing. Loop
 * codes are case-sensitive: 's' (READ RESULT) and 'S' (DEFINE SUBROUTINE) are different blocks.
 */
package com.zallador.naturalone.natural.auxiliary.tools.struct;

/**
 * The byte codes that open a block in structured mode, with the loop code of the block: the
 * code kept on the stack of open blocks, which the closer must match (see NaturalStruct.eExam).
 */
public enum EStructStructuredModeOpenLoop
{
	_NONE				(' ', ' '),

	IF					(EStructTokenList.IF, 'I'),
	/**
	 * IF BREAK shares 'I' with IF, so END-IF and ELSE match either.
	 */
	IF__BREAK			(EStructTokenReductionList.IF__BREAK, 'I'),
	/**
	 * IF NO has a loop code of its own and is closed by END-NOREC rather than END-IF.
	 */
	IF__NO				(EStructTokenReductionList.IF__NO, 'J'),
	DECIDE				(EStructTokenList.DECIDE, 'N'),
	FOR					(EStructTokenList.FOR, 'L'),
	REPEAT				(EStructTokenList.REPEAT, 'R'),
	/**
	 * READ SKIP reduces back to READ's code, so it also lands here and opens a 'B' block.
	 */
	READ				(EStructTokenList.READ, 'B'),
	READ__WORK			(EStructTokenReductionList.READ__WORK, 'W'),
	READ__RESULT		(EStructTokenReductionList.READ__RESULT, 's'),
	READLOB				(EStructTokenList.READLOB, 'b'),
	FIND				(EStructTokenList.FIND, 'F'),
	HISTOGRAM			(EStructTokenList.HISTOGRAM, 'H'),
	SELECT				(EStructTokenList.SELECT, 'Y'),
	/**
	 * CALL alone is not listed, so a plain CALL opens no block; only CALL FILE and CALL LOOP do.
	 */
	CALL__FILE			(EStructTokenReductionList.CALL__FILE, 'C'),
	CALL__LOOP			(EStructTokenReductionList.CALL__LOOP, 'G'),
	SORT				(EStructTokenList.SORT, 'K'),
	AT__BREAK			(EStructTokenReductionList.AT__BREAK, 'A'),
	BEFORE__BREAK		(EStructTokenReductionList.BEFORE__BREAK, 'P'),
	/**
	 * The AT END OF heads come from three reductions in a row (AT + END, then OF, then DATA, FILE
	 * or PAGE); only the final codes open blocks.
	 */
	AT_END_OF__DATA		(EStructTokenReductionList.AT_END_OF__DATA, 'Q'),
	AT_END_OF__FILE		(EStructTokenReductionList.AT_END_OF__FILE, 'M'),
	AT_END_OF__PAGE		(EStructTokenReductionList.AT_END_OF__PAGE, 'V'),
	AT__TOP				(EStructTokenReductionList.AT__TOP, 'U'),
	AT__START			(EStructTokenReductionList.AT__START, 'T'),
	ON__ERROR			(EStructTokenReductionList.ON__ERROR, 'E'),
	DEFINE__SUBROUTINE	(EStructTokenReductionList.DEFINE__SUBROUTINE, 'S'),
	DEFINE__FUNCTION	(EStructTokenReductionList.DEFINE__FUNCTION, 'f'),
	DEFINE__DATA		(EStructTokenReductionList.DEFINE__DATA, 'O'),
	DEFINE__CLASS		(EStructTokenReductionList.DEFINE__CLASS, 'c'),
	INTERFACE			(EStructTokenList.INTERFACE, 'i'),
	METHOD				(EStructTokenList.METHOD, 'm'),
	PROPERTY			(EStructTokenList.PROPERTY, 'p'),
	/**
	 * PROCESS PAGE alone and PROCESS PAGE UPDATE are not listed; of the PROCESS heads, only
	 * PROCESS PAGE MODAL opens the 'o' block.
	 */
	PROCESS_PAGE__MODAL	(EStructTokenReductionList.PROCESS_PAGE__MODAL, 'o'),
	PARSE				(EStructTokenList.PARSE, 'r'),
	PARAMETERS			(EStructTokenList.PARAMETERS, 'a'),
	REQUEST				(EStructTokenList.REQUEST, 'q');

	private final char byteCode;
	private final char loopCode;

	private EStructStructuredModeOpenLoop (EStructTokenList token, char loopCode)
	{
		this (token.getByteCode (), loopCode);
	}

	private EStructStructuredModeOpenLoop (EStructTokenReductionList reduction, char loopCode)
	{
		this (reduction.getToByteCode (), loopCode);
	}

	private EStructStructuredModeOpenLoop (char byteCode, char loopCode)
	{
		this.byteCode = byteCode;
		this.loopCode = loopCode;
	}

	public char getLoopCode ()
	{
		return this.loopCode;
	}

	/**
	 * The first match wins and _NONE is the fallback. For example, 0xA7, the reduced code of AT
	 * BREAK, gives AT__BREAK with loop code 'A'.
	 */
	public static EStructStructuredModeOpenLoop findByByteCode (char byteCode)
	{
		for (EStructStructuredModeOpenLoop entry : values ())
		{
			if (entry != _NONE && entry.byteCode == byteCode)
			{
				return entry;
			}
		}
		return _NONE;
	}
}
