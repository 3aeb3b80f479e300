/*
 * Reduces pairs of adjacent byte codes in a line's pseudo string. A pair is looked up as a
 * two-character string and replaced by one code. Results fall in 0xA1 to 0xB9 and can be the first
 * half of the next pair, so a long head builds up one step at a time. For example, AT END OF DATA:
 * 0x45 + 0x46 gives 0xA9, then with OF (0x4B) 0xAA, then with DATA (0x4C) 0xAB, which
 * EStructStructuredModeOpenLoop maps to 'Q'. When several entries share the same target, both
 * lookups return the first in declaration order.
 */
package com.zallador.naturalone.natural.auxiliary.tools.struct;

import static com.zallador.naturalone.natural.auxiliary.tools.struct.EStructTokenList.*;

/**
 * Pairs of adjacent byte codes that together form one statement head, and the byte code they
 * are reduced to. A name X__Y is the reduction of X followed by Y; a result can be reduced again
 * with the next code (AT END, OF, DATA).
 */
public enum EStructTokenReductionList
{
	/**
	 * _NONE's pair is two blanks; getToByteCodeByFromByteCode skips it, while findByToByteCode can
	 * match its blank target.
	 */
	_NONE						(' ', ' ', ' '),

	IF__BREAK					(IF.getByteCode (), BREAK.getByteCode (), 0xA1),
	IF__NO						(IF.getByteCode (), NO.getByteCode (), 0xA2),
	/**
	 * READ SKIP reduces to READ's own code, which drops SKIP and still leaves a READ head.
	 */
	READ__SKIP					(READ.getByteCode (), SKIP.getByteCode (), READ.getByteCode ()),
	READ__WORK					(READ.getByteCode (), WORK.getByteCode (), 0xA3),
	READ__RESULT				(READ.getByteCode (), RESULT.getByteCode (), 0xA4),
	CALL__FILE					(CALL.getByteCode (), FILE.getByteCode (), 0xA5),
	CALL__LOOP					(CALL.getByteCode (), CALL_LOOP.getByteCode (), 0xA6),
	AT__BREAK					(AT.getByteCode (), BREAK.getByteCode (), 0xA7),
	BEFORE__BREAK				(BEFORE.getByteCode (), BREAK.getByteCode (), 0xA8),
	AT__END						(AT.getByteCode (), AT_END.getByteCode (), 0xA9),
	/**
	 * Chained entries name the earlier result by its literal code, so changing AT__END's target to
	 * anything other than 0xA9 means changing these first codes too; the PROCESS PAGE chain
	 * depends on 0xB5 and 0xB7 in the same way.
	 */
	AT_END__OF					((char) 0xA9, OF.getByteCode (), 0xAA),
	AT_END_OF__DATA				((char) 0xAA, DATA.getByteCode (), 0xAB),
	AT_END_OF__FILE				((char) 0xAA, FILE.getByteCode (), 0xAC),
	AT_END_OF__PAGE				((char) 0xAA, PAGE.getByteCode (), 0xAD),
	AT__TOP						(AT.getByteCode (), TOP.getByteCode (), 0xAE),
	AT__START					(AT.getByteCode (), START.getByteCode (), 0xAF),
	ON__ERROR					(ON.getByteCode (), ERROR.getByteCode (), 0xB0),
	DEFINE__DATA				(DEFINE.getByteCode (), DATA.getByteCode (), 0xB1),
	DEFINE__SUBROUTINE			(DEFINE.getByteCode (), SUBROUTINE.getByteCode (), 0xB2),
	DEFINE__FUNCTION			(DEFINE.getByteCode (), FUNCTION.getByteCode (), 0xB3),
	DEFINE__CLASS				(DEFINE.getByteCode (), CLASS.getByteCode (), 0xB4),
	PROCESS__PAGE				(PROCESS.getByteCode (), PAGE.getByteCode (), 0xB5),
	PROCESS_PAGE__MODAL			((char) 0xB5, MODAL.getByteCode (), 0xB6),
	PROCESS_PAGE__UPDATE		((char) 0xB5, UPDATE.getByteCode (), 0xB7),
	/**
	 * FULL reduces to the same 0xB7 code, so it is absorbed and a following AND still pairs with
	 * 0xB7.
	 */
	PROCESS_PAGE_UPDATE__FULL	((char) 0xB7, FULL.getByteCode (), 0xB7),
	PROCESS_PAGE_UPDATE__AND	((char) 0xB7, AND.getByteCode (), 0xB8),
	PROCESS_PAGE_UPDATE__SEND	((char) 0xB8, SEND.getByteCode (), 0xB9);

	private final String fromByteCode;
	private final char toByteCode;

	private EStructTokenReductionList (char first, char second, int toByteCode)
	{
		// The empty string first makes this a two-character string, not a sum of the two chars.
		this.fromByteCode = "" + first + second;
		this.toByteCode = (char) toByteCode;
	}

	public String getFromByteCode ()
	{
		return this.fromByteCode;
	}

	public char getToByteCode ()
	{
		return this.toByteCode;
	}

	public String getToken ()
	{
		return this.name ();
	}

	/**
	 * The code that the pair fromByteCode is reduced to, or the blank code of _NONE.
	 */
	public static char getToByteCodeByFromByteCode (String fromByteCode)
	{
		for (EStructTokenReductionList entry : values ())
		{
			if (entry != _NONE && entry.fromByteCode.equals (fromByteCode))
			{
				return entry.toByteCode;
			}
		}
		return _NONE.toByteCode;
	}

	/**
	 * The first entry with the target wins. 0xB7 is the target of two entries, so it gives
	 * PROCESS_PAGE__UPDATE; READ's code gives READ__SKIP.
	 */
	public static EStructTokenReductionList findByToByteCode (char toByteCode)
	{
		for (EStructTokenReductionList entry : values ())
		{
			if (entry.toByteCode == toByteCode)
			{
				return entry;
			}
		}
		return _NONE;
	}
}
