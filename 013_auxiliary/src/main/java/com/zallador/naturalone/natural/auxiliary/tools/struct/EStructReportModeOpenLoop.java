/*
 * Pairs each byte code that opens a reporting-mode block with a one-letter loop code for the kind
 * of block; findByByteCode turns a byte code into its entry. Entries built from a reduction take
 * the byte code that reduction yields, not that of a single word.
 */
package com.zallador.naturalone.natural.auxiliary.tools.struct;

/**
 * The byte codes that open a block in reporting mode, with the loop code of the block.
 */
public enum EStructReportModeOpenLoop
{
	_NONE				(' ', ' '),

	/**
	 * The loop codes match those in EStructReportModeCloseLoop, so DOEND closes a 'D' block opened
	 * by DO and RETURN closes an 'S' block opened by DEFINE SUBROUTINE.
	 */
	DO					(EStructTokenList.DO, 'D'),
	DEFINE__SUBROUTINE	(EStructTokenReductionList.DEFINE__SUBROUTINE, 'S'),
	FOR					(EStructTokenList.FOR, 'L'),
	REPEAT				(EStructTokenList.REPEAT, 'R'),
	READ				(EStructTokenList.READ, 'B'),
	READ__WORK			(EStructTokenReductionList.READ__WORK, 'W'),
	FIND				(EStructTokenList.FIND, 'F'),
	HISTOGRAM			(EStructTokenList.HISTOGRAM, 'H'),
	SELECT				(EStructTokenList.SELECT, 'Y'),
	CALL__FILE			(EStructTokenReductionList.CALL__FILE, 'C'),
	CALL__LOOP			(EStructTokenReductionList.CALL__LOOP, 'G'),
	SORT				(EStructTokenList.SORT, 'K');

	private final char byteCode;
	private final char loopCode;

	private EStructReportModeOpenLoop (EStructTokenList token, char loopCode)
	{
		this (token.getByteCode (), loopCode);
	}

	private EStructReportModeOpenLoop (EStructTokenReductionList reduction, char loopCode)
	{
		this (reduction.getToByteCode (), loopCode);
	}

	private EStructReportModeOpenLoop (char byteCode, char loopCode)
	{
		this.byteCode = byteCode;
		this.loopCode = loopCode;
	}

	public char getLoopCode ()
	{
		return this.loopCode;
	}

	/**
	 * A linear search in declaration order that skips _NONE, so the first entry with the byte code
	 * wins; a code that opens no block, blank included, gives _NONE, never null.
	 */
	public static EStructReportModeOpenLoop findByByteCode (char byteCode)
	{
		for (EStructReportModeOpenLoop entry : values ())
		{
			if (entry != _NONE && entry.byteCode == byteCode)
			{
				return entry;
			}
		}
		return _NONE;
	}
}
