package com.zallador.naturalone.natural.auxiliary.tools.struct;

/**
 * Byte codes of words that only count as part of a pair (the second word of a statement head,
 * OF, AND ...). What is left of them after the reductions is removed.
 */
public enum EStructNotOfInterestOneToken
{
	WORK		(EStructTokenList.WORK),
	RESULT		(EStructTokenList.RESULT),
	NUMBER		(EStructTokenList.NUMBER),
	UNION		(EStructTokenList.UNION),
	FILE		(EStructTokenList.FILE),
	CALL_LOOP	(EStructTokenList.CALL_LOOP),
	AT_END		(EStructTokenList.AT_END),
	BREAK		(EStructTokenList.BREAK),
	OF			(EStructTokenList.OF),
	DATA		(EStructTokenList.DATA),
	PAGE		(EStructTokenList.PAGE),
	TOP			(EStructTokenList.TOP),
	START		(EStructTokenList.START),
	ERROR		(EStructTokenList.ERROR),
	NO			(EStructTokenList.NO),
	SKIP		(EStructTokenList.SKIP),
	SUBROUTINE	(EStructTokenList.SUBROUTINE),
	FUNCTION	(EStructTokenList.FUNCTION),
	CLASS		(EStructTokenList.CLASS),
	USING		(EStructTokenList.USING),
	MODAL		(EStructTokenList.MODAL),
	UPDATE		(EStructTokenList.UPDATE),
	FULL		(EStructTokenList.FULL),
	AND			(EStructTokenList.AND),
	SEND		(EStructTokenList.SEND);

	private final char token;

	private EStructNotOfInterestOneToken (EStructTokenList token)
	{
		this.token = token.getByteCode ();
	}

	public char getToken ()
	{
		return this.token;
	}
}
