package com.zallador.naturalone.natural.auxiliary.parser.external;

/**
 * The programming mode of a Natural source: structured mode closes every block with its own
 * END-statement, reporting mode uses DO/DOEND, LOOP and RETURN.
 */
public enum EProgrammingMode
{
	STRUCTURED_MODE,
	REPORTING_MODE
}
