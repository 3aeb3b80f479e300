package com.zallador.naturalone.natural.auxiliary.tools.struct;

/**
 * The byte codes that close a block in reporting mode, with the loop code of the block they
 * close. LOOP closes any processing loop (loop code blank); END is handled apart.
 */
public enum EStructReportModeCloseLoop
{
	_NONE				(' ', ' '),

	DOEND				(EStructTokenList.DOEND, 'D'),
	RETURN				(EStructTokenList.RETURN, 'S'),
	LOOP				(EStructTokenList.LOOP, ' '),
	END					(EStructTokenList.END, ' ');

	private final char byteCode;
	private final char loopCode;

	private EStructReportModeCloseLoop (EStructTokenList token, char loopCode)
	{
		this (token.getByteCode (), loopCode);
	}

	private EStructReportModeCloseLoop (EStructTokenReductionList reduction, char loopCode)
	{
		this (reduction.getToByteCode (), loopCode);
	}

	private EStructReportModeCloseLoop (char byteCode, char loopCode)
	{
		this.byteCode = byteCode;
		this.loopCode = loopCode;
	}

	public char getLoopCode ()
	{
		return this.loopCode;
	}

	public static EStructReportModeCloseLoop findByByteCode (char byteCode)
	{
		for (EStructReportModeCloseLoop entry : values ())
		{
			if (entry != _NONE && entry.byteCode == byteCode)
			{
				return entry;
			}
		}
		return _NONE;
	}
}
