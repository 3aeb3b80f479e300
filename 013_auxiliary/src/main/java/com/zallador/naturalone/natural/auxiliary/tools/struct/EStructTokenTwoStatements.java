package com.zallador.naturalone.natural.auxiliary.tools.struct;

/**
 * First words of the statements whose second word NaturalStruct reads as well (AT BREAK, DEFINE
 * DATA, ON ERROR ...). The word is the name with '-' for '_'.
 */
public enum EStructTokenTwoStatements
{
	AT, CLOSE, CREATE, DEFINE, DISPLAY, INSERT, ON, OPEN, SEND, SET, WASTE;

	public static boolean findByToken (String token)
	{
		for (EStructTokenTwoStatements entry : values ())
		{
			if (entry.name ().replace ('_', '-').equals (token))
			{
				return true;
			}
		}
		return false;
	}
}
