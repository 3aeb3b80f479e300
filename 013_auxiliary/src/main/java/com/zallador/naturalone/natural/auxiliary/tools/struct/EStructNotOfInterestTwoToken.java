package com.zallador.naturalone.natural.auxiliary.tools.struct;

/**
 * Adjacent byte code pairs that open no block and are removed after the reductions: a SELECT
 * inside EXISTS or after UNION, FIND NUMBER, INTERFACE USING.
 */
public enum EStructNotOfInterestTwoToken
{
	EXISTS__SELECT		(EStructTokenList.EXISTS, EStructTokenList.SELECT),
	UNION__SELECT		(EStructTokenList.UNION, EStructTokenList.SELECT),
	FIND__NUMBER		(EStructTokenList.FIND, EStructTokenList.NUMBER),
	INTERFACE__USING	(EStructTokenList.INTERFACE, EStructTokenList.USING);

	private final String token;

	private EStructNotOfInterestTwoToken (EStructTokenList first, EStructTokenList second)
	{
		this.token = "" + first.getByteCode () + second.getByteCode ();
	}

	public String getToken ()
	{
		return this.token;
	}
}
