/*
 * Tests NaturalStruct.doStruct, which re-indents a Natural source by its block structure and
 * writes messages or a listing to getInfoSource. With the first argument 'G' it returns the
 * re-indented source; with ' ' it returns "" and, as with 'D', only fills the listing. The mode is
 * passed as an EProgrammingMode or as its letter. Options are set on a fresh instance before each
 * call.
 */
package com.zallador.naturalone.natural.auxiliary.tools.struct;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;

import org.junit.jupiter.api.Test;

class NaturalStructTest
{
	/**
	 * A trailing "\n" is appended after the join, so every input and expected source ends with a
	 * newline, as the output does.
	 */
	private static String lines (String... lines)
	{
		return String.join ("\n", lines) + "\n";
	}

	@Test
	void reindentsNestedBlocksInStructuredMode () throws NaturalStructException
	{
		NaturalStruct struct = new NaturalStruct ();
		struct.setIndentDefineSubroutine (true);
		// With the default increment of 2, each open block shifts its body two blanks, and the
		// leading blanks of input lines are dropped. With setIndentDefineSubroutine on, the
		// subroutine body is indented as well.
		String result = struct.doStruct ('G', EProgrammingMode.STRUCTURED_MODE, lines (
			"DEFINE DATA LOCAL", "   1 #I (I4)", "1 #GRP", "2 #X (N2)", "  END-DEFINE",
			"FOR #I = 1 TO 3", "IF #I = 2", "        WRITE 'two'", "ELSE", "#X := #I", "END-IF", "   END-FOR",
			"READ EMPLOYEES BY NAME", "EXAMINE #X FOR 'X' GIVING NUMBER #I", "AT END OF DATA", "WRITE 'done'",
			"END-ENDDATA", "END-READ",
			"DEFINE SUBROUTINE SUB", "DECIDE FOR FIRST CONDITION", "WHEN #I = 1", "WRITE 'one'", "WHEN NONE",
			"IGNORE", "END-DECIDE", "END-SUBROUTINE", "END"));

		// A data level 2 sits one increment inside level 1; WHEN lines sit one level inside DECIDE
		// and their statements one more; EXAMINE ... GIVING NUMBER opens no block.
		assertEquals (lines (
			"DEFINE DATA LOCAL", "1 #I (I4)", "1 #GRP", "  2 #X (N2)", "END-DEFINE",
			"FOR #I = 1 TO 3", "  IF #I = 2", "    WRITE 'two'", "  ELSE", "    #X := #I", "  END-IF", "END-FOR",
			"READ EMPLOYEES BY NAME", "  EXAMINE #X FOR 'X' GIVING NUMBER #I", "  AT END OF DATA", "    WRITE 'done'",
			"  END-ENDDATA", "END-READ",
			"DEFINE SUBROUTINE SUB", "  DECIDE FOR FIRST CONDITION", "    WHEN #I = 1", "      WRITE 'one'", "    WHEN NONE",
			"      IGNORE", "  END-DECIDE", "END-SUBROUTINE", "END"), result);
		// A well-formed source leaves the info text empty.
		assertEquals ("", struct.getInfoSource ());

		// With indentDefineData the data area moves one increment right, the levels below it.
		struct = new NaturalStruct ();
		struct.setIndentDefineData (true);
		// The continuation line of an INIT value goes one increment further than its field.
		assertEquals (lines ("DEFINE DATA", "  LOCAL USING L1", "  LOCAL", "  1 #GRP", "    2 #Y (A2) INIT", "      <'AB'>",
				"END-DEFINE", "WRITE #Y"),
			struct.doStruct ('G', 'S', lines ("DEFINE DATA", "LOCAL USING L1", "LOCAL", "1 #GRP", "2 #Y (A2) INIT", "<'AB'>",
				"END-DEFINE", "WRITE #Y")));
	}

	@Test
	void reindentsDoBlocksAndLoopsInReportingMode () throws NaturalStructException
	{
		// LOOP (R1) closes the inner FIND as well; subroutines are indented only on request.
		NaturalStruct struct = new NaturalStruct ();
		// An increment of 3 replaces the default of 2.
		struct.setInc (3);
		// In reporting mode, IF ... DO opens a block that DOEND closes, and LOOP (R1) goes back to
		// the level of the R1 label.
		String result = struct.doStruct ('G', EProgrammingMode.REPORTING_MODE, lines (
			"R1. READ EMPLOYEES", "FIND VEHICLES WITH PERSONNEL-ID = PERSONNEL-ID", "IF MAKE = 'X' DO", "WRITE MAKE",
			"DOEND", "LOOP (R1)", "DEFINE SUBROUTINE S1", "IGNORE", "RETURN", "END"));

		assertEquals (lines (
			"R1. READ EMPLOYEES", "   FIND VEHICLES WITH PERSONNEL-ID = PERSONNEL-ID", "      IF MAKE = 'X' DO",
			"         WRITE MAKE", "      DOEND", "LOOP (R1)", "DEFINE SUBROUTINE S1", "IGNORE", "RETURN", "END"), result);
	}

	@Test
	void statementHeadsOpenOnlyTheirOwnBlocks () throws NaturalStructException
	{
		// Two-word heads open their blocks; FIND NUMBER, the FOR of EXAMINE, a plain CALL and a
		// SELECT after EXISTS or UNION open none.
		NaturalStruct struct = new NaturalStruct ();
		// Neither SELECT inside the outer SELECT opens a block, so END-SELECT closes the outer one
		// and returns to column 1.
		assertEquals (lines (
			"READ EMPLOYEES BY NAME", "  FIND NUMBER VEHICLES WITH PERSONNEL-ID = PERSONNEL-ID",
			"  EXAMINE NAME FOR 'A' GIVING NUMBER #N", "  AT BREAK OF NAME", "    IGNORE", "  END-BREAK", "END-READ",
			"FIND EMPLOYEES WITH NAME = 'X'", "  IF NO RECORDS FOUND", "    IGNORE", "  END-NOREC", "END-FIND",
			"READ WORK FILE 1 #REC", "  ON ERROR", "    IGNORE", "  END-ERROR", "END-WORK",
			"CALL 'X' #A", "CALL LOOP 'X' #A", "END-LOOP",
			"SELECT * INTO VIEW V FROM T WHERE EXISTS", "    SELECT * FROM U", "  UNION", "  SELECT * FROM W", "END-SELECT",
			"END"),
			struct.doStruct ('G', 'S', lines (
			"READ EMPLOYEES BY NAME", "FIND NUMBER VEHICLES WITH PERSONNEL-ID = PERSONNEL-ID",
			"EXAMINE NAME FOR 'A' GIVING NUMBER #N", "AT BREAK OF NAME", "IGNORE", "END-BREAK", "END-READ",
			"FIND EMPLOYEES WITH NAME = 'X'", "IF NO RECORDS FOUND", "IGNORE", "END-NOREC", "END-FIND",
			"READ WORK FILE 1 #REC", "ON ERROR", "IGNORE", "END-ERROR", "END-WORK",
			"CALL 'X' #A", "CALL LOOP 'X' #A", "END-LOOP",
			"SELECT * INTO VIEW V FROM T WHERE EXISTS", "SELECT * FROM U", "UNION", "SELECT * FROM W", "END-SELECT",
			"END")));
	}

	@Test
	void commentLinesFollowTheCommentsOption () throws NaturalStructException
	{
		String source = lines ("IF #A = 1", "      /* note", "WRITE 'X' /* trailing", "END-IF");
		// Comment lines are indented with the code under 'Y', kept as written under 'N' and moved
		// to column 1 under 'L'; a trailing comment always moves with its statement.
		String [][] expected = {
			{ "Y", "  /* note" },
			{ "N", "      /* note" },
			{ "L", "/* note" } };
		for (String [] option : expected)
		{
			NaturalStruct struct = new NaturalStruct ();
			struct.setComments (option[0].charAt (0));
			assertEquals (lines ("IF #A = 1", option[1], "  WRITE 'X' /* trailing", "END-IF"),
				struct.doStruct ('G', 'S', source), option[0]);
		}
	}

	@Test
	void overLongLinesAreReportedUnlessMessagesAreOff () throws NaturalStructException
	{
		String source = lines ("IF #A = 1", "WRITE 'a longer line'", "END-IF");
		NaturalStruct struct = new NaturalStruct ();
		// WRITE 'a longer line' has 21 characters, so the normal 2-blank indent would give 23,
		// over the limit of 22; it gets 1 blank and is reported.
		struct.setSourceLineLength (22);
		assertEquals (lines ("IF #A = 1", " WRITE 'a longer line'", "END-IF"), struct.doStruct ('G', 'S', source));
		// The report names the line with a four-digit number.
		assertTrue (struct.getInfoSource ().contains ("exceed the source line size: \n0002 WRITE 'a longer line'"),
			struct.getInfoSource ());

		struct = new NaturalStruct ();
		struct.setSourceLineLength (22);
		// With messages off, the over-long line is not reported.
		struct.setMessages (false);
		struct.doStruct ('G', 'S', source);
		assertFalse (struct.getInfoSource ().contains ("exceed"), struct.getInfoSource ());
	}

	@Test
	void listingMarksMissingAndSurplusClosers () throws NaturalStructException
	{
		NaturalStruct struct = new NaturalStruct ();
		// The FOR is never closed and two END-IFs are surplus; option ' ' returns "" and fills
		// only the listing.
		assertEquals ("", struct.doStruct (' ', 'S', lines (
			"IF #A = 1", "FOR #I = 1 TO 2", "END-IF", "END-IF", "END-IF", "END")));

		String [] listing = struct.getInfoSource ().split ("\n");
		// The listing has one line per source line.
		assertEquals (6, listing.length, struct.getInfoSource ());
		// An opening line shows its number, a blank column, the statement and a marker with the
		// loop code, here *I.
		assertTrue (listing[0].matches ("0001      IF #A = 1 +\\*I +"), listing[0]);
		// The first END-IF also shows 0002, the line of the FOR that is still open, and says that
		// END-FOR was expected.
		assertTrue (listing[2].startsWith ("0003 0002 END-IF") && listing[2].contains (">END-FOR EXPEC"), listing[2]);
		// The third END-IF finds no open block.
		assertTrue (listing[4].startsWith ("0005      END-IF") && listing[4].contains (">NO STRUCTURE."), listing[4]);

		struct = new NaturalStruct ();
		// An IF still open at END is reported as missing closers.
		struct.doStruct ('D', 'S', lines ("IF #A = 1", "END"));
		assertTrue (struct.getInfoSource ().contains (">CLOSES MISSIN"), struct.getInfoSource ());
	}

	@Test
	void blocksAfterAnErrorMarkerAreCheckedAgainstTheOpenBlocks () throws NaturalStructException
	{
		// The marker of line 3 must not overwrite the stack: line 4 then closes the first IF.
		NaturalStruct struct = new NaturalStruct ();
		// The uncompressed listing gives the error line an E001 prefix and shows both line
		// numbers.
		struct.setCompressed (false);
		struct.doStruct ('D', 'S', lines (
			"IF #A = 1", "FOR #I = 1 TO 2", "END-IF", "END-IF", "IF #B = 2", "WRITE 1", "END-IF", "END"));

		String [] listing = struct.getInfoSource ().split ("\n");
		assertTrue (listing[2].startsWith ("E001 0002 0003 END-IF") && listing[2].contains (">END-FOR EXPEC"), listing[2]);
		// After the error the first IF is still open, so the second END-IF closes it and no later
		// line has a marker or an E prefix.
		for (int i = 3; i < listing.length; i++)
		{
			assertFalse (listing[i].contains (">") || listing[i].substring (0, 4).contains ("E"), listing[i]);
		}
		assertTrue (listing[4].endsWith ("*I            "), listing[4]);
	}

	@Test
	void closedBlocksLeaveTheStack () throws NaturalStructException
	{
		// After END-DEFINE the data area of the function is closed: its next statement no longer
		// gets the data area's extra increment.
		NaturalStruct struct = new NaturalStruct ();
		// Inside DEFINE FUNCTION, RETURNS and the DEFINE DATA block get one increment, while the
		// body statements start again at column 1.
		assertEquals (lines ("DEFINE FUNCTION F", "  RETURNS (L)", "  DEFINE DATA PARAMETER", "  1 #P (A10)", "  END-DEFINE",
				"F := TRUE", "IF #P = ' '", "  F := FALSE", "END-IF", "END-FUNCTION", "END"),
			struct.doStruct ('G', 'S', lines ("DEFINE FUNCTION F", "RETURNS (L)", "DEFINE DATA PARAMETER", "1 #P (A10)",
				"END-DEFINE", "F := TRUE", "IF #P = ' '", "F := FALSE", "END-IF", "END-FUNCTION", "END")));
	}

	@Test
	void aSecondSourceStartsFromAnEmptyStack () throws NaturalStructException
	{
		NaturalStruct struct = new NaturalStruct ();
		// This source leaves IF and FOR open and has no END.
		struct.doStruct ('G', 'S', lines ("IF #A = 1", "FOR #I = 1 TO 2", "WRITE 1"));
		// The second result starts at column 1, so none of the first call's open blocks were kept.
		assertEquals (lines ("IF #A = 1", "  WRITE 1", "END-IF", "END"),
			struct.doStruct ('G', 'S', lines ("IF #A = 1", "WRITE 1", "END-IF", "END")));
	}

	@Test
	void refusesBadLineEndsOverLongLinesAndTooDeepNesting ()
	{
		NaturalStruct struct = new NaturalStruct ();
		// A lone '\r' in a source whose first line ends with '\n' is refused, and the message
		// names the line that breaks the pattern.
		assertEquals ("Line 2 contains inconsistent end-of-line character",
			assertThrows (NaturalStructException.class, () -> struct.doStruct ('G', 'S', "WRITE 1\nWRITE 2\rWRITE 3\n")).getMessage ());
		// 1 + 250 characters is one over the 250 limit.
		assertEquals ("Line 1 exceeds maximum source line length of 250",
			assertThrows (NaturalStructException.class, () -> struct.doStruct ('G', 'S', "*" + " ".repeat (250))).getMessage ());
		// In reporting mode, 152 nested DO blocks that are never closed overflow the open-loop
		// stack.
		assertEquals ("Internal open loop stack overflow. Please check programming mode.",
			assertThrows (NaturalStructException.class, () -> new NaturalStruct ().doStruct ('G', 'R', "DO\n".repeat (152))).getMessage ());
	}
}
