/*
 * Re-indents Natural source code line by line, or instead builds a listing that shows block
 * nesting and error markers. doStruct splits the text and passes each line through rausSa and raus
 * to operateLine. operateLine strips comments, strings and bracketed text, reads up to five
 * following lines ahead and finds the statement keyword through tstStmt. It then maps the line's
 * keywords to one-character codes and shrinks code pairs with applyRedNoiList. eExam takes each
 * opening or closing code, pushes or pops the block stack kept in tabH, lnRel and labEl, and
 * updates four nesting counters whose sum sets the indentation of the next line. Nearly all
 * working state lives in fields and carries over from line to line, so each line's result depends
 * on every line before it.
 */
package com.zallador.naturalone.natural.auxiliary.tools.struct;

import com.zallador.naturalone.natural.auxiliary.miscellaneous.external.NaturalStringHelper;
import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;

import java.util.ArrayList;
import java.util.List;

public class NaturalStruct extends NaturalStructConstants 
{

	/**
	 * When true (the default), the listing prints only lines on which eExam set high to 'H', that
	 * is, lines that opened or closed a block; false lists every processed line.
	 */
	private boolean compressed = true;
	/**
	 * Turns on the line-too-long warnings that raus appends to outInfoSource in function 'G'.
	 */
	private boolean 			messages = true;

	/**
	 * Chooses the output. 'G' re-indents the source and collects it in generatedStructSource; any
	 * other value, with a blank turned into 'D', only builds the listing in outInfoSource.
	 */
	private char 			function;
	/**
	 * Columns added per nesting level; setInc keeps it between 1 and 9, otherwise 2.
	 */
	private int				increment = 2;
	private char			comments;
	
// Feldkomponenten
	
	private boolean test = false;
	/**
	 * Static, so every instance shares the value set by the latest doStruct call. Every output and
	 * listing line ends with it.
	 */
	private static String lineSeparator;


	/**
	 * Set by tstStmt to 0 when neither a statement nor an assignment was recognised, 1 for a
	 * statement keyword and 254 for an assignment. operateLine turns 0 into statement 'F'.
	 */
	private int alternateNbr = 0;

	/**
	 * Key of the current line that the shift rules compare against: token1, "token1 token2" for an
	 * accepted two-word statement, or "=" for an assignment.
	 */
	private String token = "";
	/**
	 * First word of the current line after any label, as cut by scanForDelimGetToken.
	 */
	private String token1 = "";
	/**
	 * Second word, kept only for the two-word combinations that checkForStmt accepts; otherwise
	 * empty.
	 */
	private String token2 = "";
	/**
	 * Column in the cleaned read-ahead text where the current token starts; scanForDelimGetToken
	 * moves it past a label dot.
	 */
	private int firstNonBlankCharOfCurrentLine = 0;

	/**
	 * With compressed false, selects the listing layout that also shows the counter column sca.
	 * reset sets it to true.
	 */
	private boolean longOutLine;
	
	/**
	 * Set when the wanted indentation does not fit within sourceLineLength; raus then reports the
	 * line and clears the flag.
	 */
	private boolean 		shiftOverflow = false;
	/**
	 * Set by get1stChar when the first line has no token to scan (blank, or starting with ':' or
	 * '='). It stops tstStmt early.
	 */
	private boolean 		bEnd = false;
	/**
	 * Current line as read. In function 'G', operateLine replaces it with the re-indented text
	 * that rausSa appends.
	 */
	private String 		recTxt;						// Arbeitsbereiche
	/**
	 * Sliding window of the last ten cleaned lines, newest at index 9. It is used to decide
	 * whether a FOR or IGNORE belongs to an EXAMINE, HISTOGRAM or SEPARATE written on an earlier
	 * line.
	 */
	private String [] 	recBackup = new String[10];
	/**
	 * Non-empty recBackup entries joined with single blanks. getNextToken walks it, and offsets
	 * into it are built by summing each non-empty entry's length plus one.
	 */
	private String 		recBackupA;
	/**
	 * 'S' for structured mode, 'R' for reporting mode. It selects the open and close code tables,
	 * the assignment rule and the error messages.
	 */
	private char 		mode = 'S';
	/**
	 * Set by checkForStmt when token1, possibly with token2, is a known statement followed by a
	 * delimiter or the end of the text.
	 */
	private boolean		 statementFound;
	/**
	 * Column of the first token found by tstStmt. The password rule forces column one only when
	 * this is 0.
	 */
	private int			position;
	private StringBuffer generatedStructSource;							// Liste2-Ausgabeteil
	private StringBuffer outInfoSource;
	/**
	 * Last token read by getNextToken. It keeps its old value when a call finds nothing more to
	 * read.
	 */
	private String 		nextToken; 						// PARSEN
	/**
	 * Label text before a dot on the current line. eExam stores it with a pushed block so that a
	 * labelled closing can find that block.
	 */
	private String 		labHlp; 						// ROUTINEN - LABEL-VARIABLEN -
	

	/**
	 * Upper-cased copy of the raw line with its leading blanks kept, so keyword tests ignore case
	 * while column tests still work.
	 */
	private NaturalFixedString work0 = new NaturalFixedString (250);
	/**
	 * work0 with leading blanks removed. It is compared with the cleaned line to spot continuation
	 * and comment lines.
	 */
	private String work1 ="";
	/**
	 * Codes of the current line; after reduction, the stack loop consumes it one code at a time.
	 */
	private String struct;
	/**
	 * Set when a line holds the UNION code, so that a SELECT on a later line is prefixed with
	 * UNION and reduced together with it.
	 */
	private boolean 	unionPending;	 			// UNION-Blockverarbeitung (zwei Kommandos) 

	/**
	 * Code window: positions 0 to 19 hold codes carried over from earlier lines and the current
	 * line's codes start at 20. This lets two-code reductions span line ends.
	 */
	private NaturalFixedString structAll = new NaturalFixedString (40); // STRUK - INTERNE DATEN -  

	/**
	 * First code of the line before reduction. A closing code that differs from it adds one level
	 * back to cTabI, so a closing made only by reduction does not move the line left.
	 */
	private char str1Before;
	/**
	 * Index of the top block in tabH, lnRel and labEl. Pushes start at 1, so slot 0 never holds a
	 * block.
	 */
	private int tabI;
	
	/**
	 * Nesting level used for this line's indentation. operateLine sets it to the counter sum at
	 * the end of each line, so it enters the next line holding the level before that line.
	 */
	private int  cTabI;
	/**
	 * Set to 'H' by eExam whenever a code opens or closes a block; compressed listings print only
	 * such lines.
	 */
	private char high;
	/**
	 * +1 for an opening code and -1 for a closing code. eExam applies it to tabI and to one
	 * counter.
	 */
	private int iMov;
	/**
	 * Block code just pushed, or the code found on the stack when popping. It is compared with
	 * iVal to detect a mismatched closing.
	 */
	private char tVal;
	/**
	 * Loop code of the token being handled, taken from the open or close table.
	 */
	private char iVal;
	/**
	 * Raw code being handled; eExam compares it with the END, SORT, LOOP and ELSE codes.
	 */
	private char currentTokenByteCode =' ';
	/**
	 * Code of the innermost open block, or the _NONE loop code when nothing is open.
	 */
	private char topStack	= EStructStructuredModeOpenLoop._NONE.getLoopCode();

	// Zaehler fuer die Einrueckung
	private int		loopCounter			= 0; 	// Zaehler fuer Do-Loop blocks
	/**
	 * Moved by eExam for stack codes B, F, H, K, W, Y, b and s.
	 */
	private int		readFindCounter		= 0; 	// Zaehler fuer Find-Read-Hist
	/**
	 * Moved for codes S, f and t. It counts toward indentation only when
	 * shouldIncludeSubroutineFunctionCounter returns true.
	 */
	private int		subroutineFuntionCounter	= 0; 	// Zaehler der Subr. / Funk.
	/**
	 * Moved for codes A, D, E, I, J, M, N, P, Q, T, U, V, a, i, m, o, p and q.
	 */
	private int		decideBreakCounter 	= 0; 	// Zaehler fuer Decide-etc
	
	/**
	 * Four characters, each the last digit of one counter: loop, read/find, subroutine/function,
	 * other. For example, counters 12, 3, 0 and 4 give "2304".
	 */
	private NaturalFixedString sc = new NaturalFixedString (4);		// Tabelle fuer Loop-Zaehler
	/**
	 * Copy of sc shown for the current line. eExam and raus write 'E' error markers or dots into
	 * it.
	 */
	private NaturalFixedString sca = new NaturalFixedString (4);	// Tabelle fuer Loop-Zaehler
	  											// alte Zaehler fuer displ.
	private NaturalFixedString sourceLineNumber = new NaturalFixedString (4);		// Arbeitsbereiche
	/**
	 * Listing column for the current line; raus prints its first 14 characters. eExam fills it
	 * with the stack picture or a message such as ">END-IF EXPECTED".
	 */
	private NaturalFixedString tabB = new NaturalFixedString (152);
	/**
	 * Stack of open block codes, one character per level with "*" at slot 0. It is copied to tabB
	 * after every line.
	 */
	private NaturalFixedString tabH = new NaturalFixedString (152);

	/**
	 * Text inside the parentheses of a LOOP statement with dots removed: either a label or a
	 * four-digit line number.
	 */
	private NaturalFixedString loopLabel = new NaturalFixedString (33);				// Label fuer Loop.
	/**
	 * Source line number at which each stack level was opened, indexed like tabH.
	 */
	private String [] lnRel = new String[152];
	/**
	 * Label under which each stack level was opened, when the opening line had one.
	 */
	private String [] labEl = new String[152];
	/**
	 * Line number of the block being closed or matched, shown in the listing; raus resets it after
	 * each line.
	 */
	private NaturalFixedString snOut = new NaturalFixedString (4);				// der Ausgab.sourceLineNumeric
	/**
	 * Stack index of the block last closed or matched by ELSE. Non-zero selects the listing layout
	 * that shows snOut.
	 */
	private int  tIX;

	/**
	 * Number of open DECIDE blocks. The shift rules use it to place VALUE, WHEN, ANY, ALL and NONE
	 * clauses.
	 */
	private int 			decideNumber;

	/**
	 * While true, an opening does not overwrite tabB with the stack picture. doStruct clears it.
	 */
	private boolean 	endAllMissing;
	private boolean		structActive = true;
	/**
	 * Input lines split by doStruct. operateLine reads up to five lines beyond the current one.
	 */
	private String [] 	allSourceLines = null;


	/**
	 * 'T' when the line starts a statement and 'F' when it continues one; 'F' adds one increment
	 * to the shift.
	 */
	private char 		statement;


	/**
	 * Level number minus one of the last DEFINE DATA level line. Following lines of that level
	 * reuse it.
	 */
	private int			defDataShift ;						// Shift for define data levels	
	/**
	 * Column limit for re-indented lines; no shift pushes text past it.
	 */
	private int 		sourceLineLength = 72;
	private boolean     indentDefineData;
	private boolean     indentDefineSubroutine;    
	
	
	public NaturalStruct ()
	{
		// Only the option defaults are set here; doStruct resets the per-run state on every call.
		reset();
	}
	
	public String doStruct (char aFunction,  EProgrammingMode eMode, String source) throws NaturalStructException
	{
		// Any mode other than STRUCTURED_MODE is treated as reporting mode 'R'.
		return this.doStruct(aFunction,  eMode == EProgrammingMode.STRUCTURED_MODE ? 'S' : 'R', source);
	}

	/**
	 * Resets all per-run state, so one instance can process several sources in turn, then handles
	 * the lines strictly in order. A line that still holds '\r' or '\n' after splitting, or is
	 * longer than 250 characters, throws NaturalStructException; lines before it have already been
	 * processed. The result is empty unless function is 'G'.
	 */
	public String doStruct (char aFunction, char aMode, String source) throws NaturalStructException
	{
		int i;
		
		this.token = "";
		this.token1 = "";
		this.token2 = "";
		this.mode = aMode;
		
		this.generatedStructSource = new StringBuffer ();
		this.outInfoSource = new StringBuffer ();

		this.function = aFunction;
		if (function == ' ')
		{
			// A blank function defaults to 'D', which means listing only.
			function = 'D';
		}
		// Counters, stack tables and code window start empty, so nothing from a previous call
		// leaks into this one.
		this.sca.set ("0000");
		this.sc.set ("0000");
		this.tabH.set ("*");
		this.tabB = new NaturalFixedString (152);
		this.loopCounter = 0;
		this.readFindCounter = 0;
		this.subroutineFuntionCounter = 0;
		this.decideBreakCounter = 0;
		this.decideNumber = 0;
		this.tabI = 0;
		this.cTabI = 0;
		this.topStack = EStructStructuredModeOpenLoop._NONE.getLoopCode();
		this.recBackup = new String[10];
		this.structAll = new NaturalFixedString (40);
		this.lnRel = new String[152];
		this.labEl = new String[152];
		this.unionPending = false;
		this.endAllMissing = false;
		this.shiftOverflow = false;
		this.defDataShift = 0;
		this.structActive = true;
		
		// The separator is detected from the input text and reused for every output and listing
		// line.
		lineSeparator = NaturalStringHelper.getLineSeparator (source);
		// Splits on CRLF or LF only, so a lone CR stays inside a line and triggers the exception
		// below. String.split also drops trailing empty lines.
		this.allSourceLines = source.split ("\r\n|\n");
		for (i = 0; i < allSourceLines.length; i++)
		{
			// Inconsistent line separator
			if (this.allSourceLines[i].contains ("\r") || this.allSourceLines[i].contains ("\n"))
			{
				throw new NaturalStructException (3, 2, "Line " + (i+1) + " contains inconsistent end-of-line character");
			}
			else if (this.allSourceLines[i].length () > 250)
			{
				throw new NaturalStructException (3, 2, "Line " + (i+1) + " exceeds maximum source line length of 250");				
			}
			else
			{
				this.recTxt = this.allSourceLines[i];
				// Line numbers are four digits, one-based; for example, index 6 gives "0007".
				this.rausSa (i, String.format ("%04d",i+1));
			}
		}

		// Only function 'G' appends to this buffer.
		return this.generatedStructSource.toString ();
	}
	

	private void reset ()
	{
		// Test output, long listing layout, increment 2, comment policy 'Y' and line length 72 are
		// the defaults until a setter changes them.
		this.test = false;
		
		this.longOutLine = true;
		
		this.increment = 2;
		this.comments = 'Y';  

		this.structActive 	= true;
		this.sourceLineLength	= 72;
	}

 	
	/**
	 * Sets the current line number, lets raus analyse and possibly re-indent recTxt, then in
	 * function 'G' appends the result.
	 */
	private void rausSa (int iLine, String recSnr) throws NaturalStructException
	{
		// Eingabe:  Komplette Programmzeile in [rec]
		// Ausgabe : neue Tab-Pfeilbuffer
		sourceLineNumber.set (recSnr);
		this.raus (iLine);
		if (this.function == 'G')
		{
			// recTxt is the re-indented text when operateLine ran, and the unchanged line
			// otherwise.
			this.generatedStructSource.append (recTxt);
			this.generatedStructSource.append (lineSeparator);
		}			
		return;
	}
	
	private void raus (int iLines) throws NaturalStructException
	{
		// These per-line markers must be cleared before analysis, because eExam and the listing
		// branch read them.
		high = ' ';
		iMov = 0; 
		tIX=0;	
		work0.set (recTxt); // Eingabe naechste Programmzeile
		// Upper-casing once here lets every later keyword test ignore case.
		work0.set (work0.toUpperCase ());

		boolean isStructCard = false;
		if (work0.startsWith ("/*STRUCT "))
		{
			isStructCard = true;
			
			if (work0.length () > 9 && work0.substring (9).trim ().equals ("OFF"))
			{
				structActive 		= false;
			}
			
			if (work0.length () > 9 && work0.substring (9).trim ().equals ("ON"))				
			{
				structActive 		= true;
			}

			tabB.setLeft (15, ">STRUCT-CMD");
		}


		if (recTxt.trim ().isEmpty () ||
			recTxt.equals ("*") ||
			recTxt.startsWith ("* ") ||
			recTxt.startsWith ("**") ||
			recTxt.startsWith ("/*") ||
			recTxt.startsWith ("*/") ||
			this.structActive == false)
		{
			// no operation
		}
		else
		{
			work1=work0.leftTrim (); // ganzes Leerzeichen entfernen vor schauen nach Kommentar
			// With comment policy 'N', indented comment lines are also left untouched.
			if (work1.startsWith ("/*") && this.comments == 'N')
			{
				// no operation
			}
			else
			{
				operateLine (iLines);
			}
		}

		// ~~~~~~ Zeile Ausgeben
		if (this.function == 'G')
		{
			// Trailing blanks are removed before the length check, so only real text counts
			// against sourceLineLength.
			recTxt = NaturalFixedString.rightTrim (recTxt);
			
			// Print warning
			if (this.messages == true && 
					(recTxt.length () > this.sourceLineLength || this.shiftOverflow == true))
			{
				this.outInfoSource.append ("The following line(s) exceed the source line size: "); 
				this.outInfoSource.append (lineSeparator);
				this.outInfoSource.append (this.sourceLineNumber);
				this.outInfoSource.append (' ');
				this.outInfoSource.append (this.allSourceLines[iLines]);
				this.outInfoSource.append (lineSeparator);
			}
			
			// Cleared per line so one overflow does not cause warnings on later lines.
			this.shiftOverflow = false;
		}
		else
		{
			if (this.structActive == false || isStructCard == true)
			{
				// Lines outside structuring and STRUCT cards show dots instead of counter digits.
				this.sca.set ("....");
 			}
			
			// snOut is shown only when it belongs to another line; a block closed on the line that
			// opened it shows no partner number.
			if (this.tIX != 0 && this.snOut.equalData (this.sourceLineNumber.toString ()))
			{
				this.tIX = 0;
				this.snOut.reset ();
			}
			
			// Long layout: counters, partner line number, own line number, the first 52 characters
			// of the trimmed text and the listing column.
			if (this.longOutLine == true && this.compressed == false)
			{
				NaturalFixedString outLine = new NaturalFixedString (52);
				outLine.set (this.allSourceLines[iLines].trim ());
				
				outInfoSource.append (this.sca);
				outInfoSource.append (' ');
				outInfoSource.append (this.snOut);
				outInfoSource.append (' ');
				outInfoSource.append (this.sourceLineNumber);
				outInfoSource.append (' ');
				outInfoSource.append (outLine);
				outInfoSource.append (' ');
				outInfoSource.append (this.tabB.substring (0, 14));
				outInfoSource.append (lineSeparator);
			}
			else
			{
				// Short layout, used for every line when compressed is false and only for
				// block-changing lines otherwise.
				if (this.compressed == false || high == 'H')
				{
					NaturalFixedString outLine = new NaturalFixedString (52);
					outLine.set (allSourceLines[iLines].trim ());

					if (tIX == 0)
					{
						outInfoSource.append (this.sourceLineNumber);
						outInfoSource.append (' ');
						outInfoSource.append ("    ");
						outInfoSource.append (' ');
						outInfoSource.append (outLine);
						outInfoSource.append (' ');
						outInfoSource.append (this.tabB.substring (0, 14));
						outInfoSource.append (lineSeparator);						
					}
					else
					{
						outInfoSource.append (this.sourceLineNumber);
						outInfoSource.append (' ');
						
						outInfoSource.append (this.snOut);
						outInfoSource.append (' ');
						outInfoSource.append (outLine);
						outInfoSource.append (' ');
						outInfoSource.append (this.tabB.substring (0, 14));
						outInfoSource.append (lineSeparator);						
					}
				}
			}
		}
	

		// The stack picture and counter digits for the next line start from the state left by this
		// line.
		this.tabB.set (this.tabH);
		this.sca.set (this.sc);
		this.snOut.reset ();
	} 


	/**
	 * Works out the nesting change and the indentation for one line. It cleans the line and up to
	 * five following lines, recognises the statement, turns keywords into codes, reduces them,
	 * feeds each opening or closing code to eExam and, in function 'G', rewrites recTxt with the
	 * computed shift. cTabI, the counters and the stack carry the result to the next line.
	 */
	private void operateLine (int iLines)  throws NaturalStructException
	{
		// Start and end indexes of quoted strings, as returned by getStrings.
		Integer [][] strArr = null; // Start/End marks of strings in current line
		char convStr = ' ';
		boolean 	inList = false;
		String work3 = "";

		// remove line comment at the end and replace lower with upper case letters
		String linesReadAhead = this.removeStringComments (this.removeLineComments (this.allSourceLines[iLines].toUpperCase ()));


		
		// Fill the BACKUP line buffer
		for (int ix1 = 0; ix1 < this.recBackup.length - 1; ix1++)
		{
			// Shifts the ten-line window up by one; empty slots become "" so that length checks
			// never meet null.
			this.recBackup[ix1]= this.recBackup[ix1 + 1];
			if (this.recBackup[ix1] == null)
			{
				this.recBackup[ix1]= "";
			}
		}
		// The newest slot holds the current cleaned line.
		this.recBackup[this.recBackup.length - 1] = linesReadAhead;
	

		// remove brackets in recBackup			
		strArr = this.getStrings (linesReadAhead);
		// Bracket contents of the newest line are blanked, skipping brackets inside strings, so
		// that keyword searches in the window do not hit operands.
		this.recBackup[this.recBackup.length - 1] = this.removeBrackets (this.recBackup[this.recBackup.length - 1], strArr, true);

		// Only non-empty slots are joined, which matches how the offset loops below skip empty
		// slots.
		this.recBackupA = "";
		for (int ix1 = 0; ix1 < this.recBackup.length; ix1++)
		{
			if (this.recBackup[ix1].length () > 0)
			{
				this.recBackupA += this.recBackup[ix1] + " ";
			}
		}

		// Set the line (array) ready
		strArr = null;
		// Marks where the current line ends inside the joined read-ahead text; later token
		// searches stay before this point.
		int lineLengthFirstLine = linesReadAhead.length ();
		
		// Build the line with up to 5 following lines next to the current one
		List<String> lineContentsList = new ArrayList<String>();
		// The current line comes first, followed by up to five later lines, each prefixed with a
		// blank so that words do not run together across line ends.
		lineContentsList.add (new String (linesReadAhead));
		
		for (int currentLineOffset = 1; currentLineOffset < 6; currentLineOffset++)
		{
			int currentLineNumber = iLines + currentLineOffset;
			// Near the end of the source, fewer than five lines are appended.
			if (currentLineNumber < this.allSourceLines.length)
			{
				String currentLineContents = 
					" " + this.removeStringComments (this.removeLineComments (this.allSourceLines[currentLineNumber].toUpperCase ()));				
				lineContentsList.add (currentLineContents);
				linesReadAhead += currentLineContents;
			}
		}
		
		if (this.test)
		{
			this.outInfoSource.append ("S:  ");
			this.outInfoSource.append (linesReadAhead);
			this.outInfoSource.append (lineSeparator);

			int currentLineOffset = 1;
			for (String currentLineContents : lineContentsList)
			{		
				this.outInfoSource.append ("S" + currentLineOffset + ": ");
				this.outInfoSource.append (currentLineContents);
				this.outInfoSource.append (lineSeparator);
				currentLineOffset++;
			}
		}
	
		// Strings are blanked first, so the bracket pass can skip the string check, and quotes or
		// brackets inside literals cannot disturb the token scan.
		strArr = this.getStrings (linesReadAhead);
		linesReadAhead = this.removeStrings (linesReadAhead, strArr);
		linesReadAhead = this.removeBrackets (linesReadAhead, strArr, false);
		if (this.test)
		{
			this.outInfoSource.append ("B: ");
			this.outInfoSource.append (this.recBackupA);
			this.outInfoSource.append (lineSeparator);
		}
		
		linesReadAhead = this.removeStringComments (linesReadAhead);
		
		if (this.test)
		{
			this.outInfoSource.append ("N1-3: ");
			this.outInfoSource.append (linesReadAhead);
			this.outInfoSource.append (lineSeparator);			
		}

		// Sets token, token1, token2, alternateNbr and position from the cleaned text.
		this.tstStmt (linesReadAhead, lineLengthFirstLine);
		
		if (this.test)
		{
			this.outInfoSource.append ("T0: '");
			this.outInfoSource.append (this.token);
			this.outInfoSource.append ("'; T1: '");
			this.outInfoSource.append (this.token1);
			this.outInfoSource.append ("'; T2: '");
			this.outInfoSource.append (this.token2);
			this.outInfoSource.append ('\'');
			this.outInfoSource.append (lineSeparator);			
		}

		// A line becomes a continuation ('F') when tstStmt found neither a statement nor an
		// assignment.
		this.statement = 'T';
		if (this.alternateNbr == 0)
		{
			this.statement = 'F';
		}

		// Kommentarzeilen haben kein Token
		if (this.work1.startsWith ("/*"))
		{
			// Comment lines carry no token, so no statement-specific shift rule applies to them.
			this.token="";
		}
		
		// ELSE THEN
		if (this.token.equals ("THEN") ||
			this.token.equals ("END-TOP") ||
			this.token.equals ("END-DEFINE") ||
			this.token.equals ("CLOSE") ||
			this.token1.equals ("ENTER") ||
			this.token.equals ("UNION") ||
			this.token.equals ("END-CLASS"))
		{
			// Lines with these tokens always count as statement starts, and token falls back to
			// the first word.
			this.statement = 'T';
			this.token = this.token1;
		}


		// LOOP - Variable speichern
		if (this.token.equals ("LOOP"))
		{
			// Stores the label or line number named in "LOOP (...)" so eExam can close every block
			// above the matching one.
			this.loopLabel.reset ();
			int openBracketIndex = this.work0.indexOf ('(');
			if (openBracketIndex >= 0)
			{
				int closingBracketIndex = this.work0.indexOf (')');
				if (closingBracketIndex >= 0)
				{
					closingBracketIndex++;
					this.loopLabel.set (this.work0.substring (openBracketIndex + 1, closingBracketIndex - 1).trim ());
					this.loopLabel.examineDelete ('.');
				}
			}
		}

		// FOR/RETURN in REQUEST ROUTINE
		if (this.topStack == EStructStructuredModeOpenLoop.REQUEST.getLoopCode () ||
			this.token.equals ("REQUEST"))
		{
			// Inside a REQUEST block, the first RETURN and FOR are blanked with spaces of equal
			// length, so they produce no codes and columns stay aligned.
			linesReadAhead = linesReadAhead.replaceFirst ("RETURN","      ");
			linesReadAhead = linesReadAhead.replaceFirst ("FOR","   ");
		}

		// Decides whether a FOR on this line is the FOR clause of an EXAMINE begun on this or an
		// earlier line.
		if (this.token.equals ("FOR"))
		{
			int pos = -1;
			int ix1 = 0;
			// Searches the window from the newest slot downward; slot 0 is never searched.
			for (ix1= this.recBackup.length - 1; ix1 > 0; ix1--)
			{
				pos = this.recBackup[ix1].indexOf ("EXAMINE"); // BACKUP Zeile: Unterdrueckung ML-Anweisungen
				if (pos >= 0)
				{
					break;
				}
			}
			if (pos >= 0)
			{
				int ix1t;
				int ix1Len = 0;
				// Offset of the found slot inside recBackupA: each non-empty earlier slot adds its
				// length plus one blank.
				for (ix1t = 0; ix1t < ix1; ix1t++)
				{
					if (this.recBackup[ix1t].length () > 0)
					{
						ix1Len += this.recBackup[ix1t].length () + 1;
					}
				}
				int ix2 = ix1Len + pos;
				// The first call reads EXAMINE itself and the second reads the operand or FULL.
				ix2 = this.getNextToken (ix2);	 
				ix2 = this.getNextToken (ix2);
				
				// Skips the optional words FULL, VALUE and OF before the operand.
				if (this.nextToken.equals ("FULL"))
				{
					ix2 = this.getNextToken (ix2);
					
					if (this.nextToken.equals ("VALUE"))
					{
						ix2 = this.getNextToken (ix2);	 
						
						if (this.nextToken.equals ("OF"))
						{
							ix2 = this.getNextToken (ix2);
						}
					}
				}
				
				if (! this.nextToken.startsWith ("SUBSTR"))
				{
					// For a plain operand name, moves to the next blank in recBackupA before
					// reading the following word.
					if (isNaturalName (this.nextToken))
					{
						for (ix1= ix2; ix1 < this.recBackupA.length (); ix1++)
						{
							if (this.recBackupA.charAt (ix1) == ' ')
							{
								ix2 = ix1;
								break;
							}
						}
					}
				}
				ix2 = this.getNextToken (ix2);
				// A FOR found at or beyond the start of the newest slot lies on the current line,
				// so the line is treated as a continuation of the EXAMINE.
				if (this.nextToken.equals ("FOR"))
				{
					ix1Len = 0;
					for (ix1t = 0; ix1t < this.recBackup.length - 1; ix1t++)
					{
						if (this.recBackup[ix1t].length () > 0)
						{
							ix1Len += this.recBackup[ix1t].length () + 1;
						}
					}
					if (ix2 >= ix1Len)
					{
						this.statement = 'F';
					}
				}
			}
		}

		// FOR innerhalb von HISTOGRAM ausschliessen
		if (this.token.equals ("HISTOGRAM"))
		{
			// HISTOGRAM is parsed from the start of the newest slot, so a FOR clause on the same
			// line is not taken as a FOR loop.
			int ix1 = this.recBackup.length - 1;
			int pos = 0;
			
			int ix1t;
			int ix1Len = 0;
			for (ix1t = 0; ix1t < ix1; ix1t++)
			{
				if (this.recBackup[ix1t].length () > 0)
				{
					ix1Len += this.recBackup[ix1t].length () + 1;
				}
			}
			int ix2 = ix1Len + pos;
			ix2 = this.getNextToken (ix2);
				
			// A first word containing a dot is a label; the HISTOGRAM keyword follows it.
			if (this.nextToken.contains ("."))
			{
				ix2 = this.getNextToken (ix2);
			}
			// Walks the optional words in the order the checks list them; each optional word that
			// is present costs one getNextToken call.
			ix2 = this.getNextToken (ix2);
			if (this.nextToken.equals ("ALL"))
			{
				ix2 = this.getNextToken (ix2);
			}
			if (this.nextToken.equals ("MULTI-FETCH"))
			{
				ix2 = this.getNextToken (ix2);
				if (this.nextToken.equals ("OF"))
				{
					ix2 = this.getNextToken (ix2);
				}
				ix2 = this.getNextToken (ix2);
			}
			if (this.nextToken.equals ("VALUE"))
			{
				ix2 = this.getNextToken (ix2);
			}
			if (this.nextToken.equals ("IN"))
			{
				ix2 = this.getNextToken (ix2);
			}
			if (this.nextToken.equals ("FILE"))
			{
				ix2 = this.getNextToken (ix2);
			}
			// The view name must look like a Natural name; otherwise no FOR is blanked.
			if (this.isNaturalName (this.nextToken))
			{
				ix2 = this.getNextToken (ix2);
				if (this.nextToken.equals ("PASSWORD"))
				{
					ix2 = this.getNextToken (ix2);
					if (this.nextToken.equals ("="))
					{
						ix2 = this.getNextToken (ix2);
					}
				}
				
				if (this.nextToken.equals ("IN"))
				{
					ix2 = this.getNextToken (ix2);
				}
				if (this.nextToken.startsWith ("ASC")||this.nextToken.startsWith ("DESC"))
				{
					ix2 = this.getNextToken (ix2);
				}
				else
				{
					// VARIABLE and DYNAMIC are each followed by one operand, so two words are
					// skipped.
					if (this.nextToken.equals ("VARIABLE") || this.nextToken.equals ("DYNAMIC"))
					{
						ix2 = this.getNextToken (ix2);
						ix2 = this.getNextToken (ix2);
					}
				}
				if (this.nextToken.equals ("SEQUENCE"))
				{
					ix2 = this.getNextToken (ix2);
				}
				if (this.nextToken.equals ("VALUE"))
				{
					ix2 = this.getNextToken (ix2);
				}
				if (this.nextToken.equals ("FOR"))
				{
					ix1Len = 0;
					for (ix1t = 0; ix1t < this.recBackup.length - 1; ix1t++)
					{
						if (this.recBackup[ix1t].length () > 0)
						{
							ix1Len += this.recBackup[ix1t].length () + 1;
						}
					}
					// A FOR found on the current line is blanked in the read-ahead text only, so
					// it yields no loop code.
					if (ix2 >= ix1Len)
					{
						linesReadAhead = linesReadAhead.replaceFirst ("FOR","   ");
					}
				}
			}
		}
		
		
		// FOR einer HISTOGRAM-Anweisung aus vorherigen Zeilen ausschliessen
		if (this.token.equals ("FOR") && this.statement == 'T')
		{
			// Handles a FOR line whose HISTOGRAM began on an earlier line, using the same clause
			// walk as above.
			int pos = -1;
			int ix1 = 0;
			int ix1t;
			// The search text includes a leading blank, so HISTOGRAM is matched only at a word
			// start.
			for (ix1= this.recBackup.length - 1; ix1 > 0; ix1--)
			{
				pos = this.recBackup[ix1].indexOf (" " + "HISTOGRAM"); // BACKUP Zeile: Unterdrueckung ML-Anweisungen
				if (pos >= 0)
				{
					break;
				}
			}
			if (pos >= 0)
			{
				int ix1Len = 0;
				for (ix1t = 0; ix1t < ix1; ix1t++)
				{
					if (this.recBackup[ix1t].length () > 0)
					{
						ix1Len += this.recBackup[ix1t].length () + 1;
					}
				}
				int ix2 = ix1Len + pos;
				// Here the first call reads HISTOGRAM itself, since the match starts at the blank
				// before it.
				ix2 = this.getNextToken (ix2);
				ix2 = this.getNextToken (ix2);
				if (this.nextToken.equals ("ALL"))
				{
					ix2 = this.getNextToken (ix2);
				}
				if (this.nextToken.equals ("MULTI-FETCH"))
				{
					ix2 = this.getNextToken (ix2);
					
					if (this.nextToken.equals ("OF"))
					{
						ix2 = this.getNextToken (ix2);
					}
					ix2 = this.getNextToken (ix2);
				}
				if (this.nextToken.equals ("VALUE"))
				{
					ix2 = this.getNextToken (ix2);
				}
				
				if (this.nextToken.equals ("IN"))
				{
					ix2 = this.getNextToken (ix2);
				}
				
				if (this.nextToken.equals ("FILE"))
				{
					ix2 = this.getNextToken (ix2);
				}
				
				if (this.isNaturalName (this.nextToken))
				{
					ix2 = this.getNextToken (ix2);
					if (this.nextToken.equals ("PASSWORD"))
					{
						ix2 = this.getNextToken (ix2);
						if (this.nextToken.equals ("="))
						{
							ix2 = this.getNextToken (ix2);
						}
					}
					
					if (this.nextToken.equals ("IN"))
					{
						ix2 = this.getNextToken (ix2);
					}
					if (this.nextToken.startsWith ("ASC")||this.nextToken.startsWith ("DESC"))
					{
						ix2 = this.getNextToken (ix2);
					}
					else
					{
						if (this.nextToken.equals ("VARIABLE") || this.nextToken.equals ("DYNAMIC"))
						{
							ix2 = this.getNextToken (ix2);
							ix2 = this.getNextToken (ix2);
						}
					}
					if (this.nextToken.equals ("SEQUENCE"))
					{
						ix2 = this.getNextToken (ix2);
					}
					if (this.nextToken.equals ("VALUE"))
					{
						ix2 = this.getNextToken (ix2);
					}
					if (this.nextToken.equals ("FOR"))
					{
						ix1Len = 0;
						for (ix1t = 0; ix1t < this.recBackup.length - 1; ix1t++)
						{
							if (this.recBackup[ix1t].length () > 0)
							{
								ix1Len += this.recBackup[ix1t].length () + 1;
							}
						}
						// Only a FOR that lies on the current line is blanked.
						if (ix2 >= ix1Len)
						{
							linesReadAhead = linesReadAhead.replaceFirst ("FOR", "   ");
						}
					}
				}
			}
		}
		
		// IGNORE innerhalb von SEPARATE ausschliessen
		if (this.token.equals ("IGNORE") && this.statement=='T')// kann nur eingehn, falls statement 'T'  
		{
			// An IGNORE that belongs to a SEPARATE statement, even one begun on an earlier line,
			// makes this line a continuation.
			int pos = -1;
			int ix1 = 0;
			int ix1t;
			for (ix1 = this.recBackup.length - 1; ix1 > 0; ix1--)
			{
				pos = this.recBackup[ix1].indexOf("SEPARATE"); // BACKUP Zeile: Unterdrueckung ML-Anweisungen
				if (pos >= 0)
				{
					break;
				}
			}
			if (pos >= 0)
			{
				int ix1Len = 0;
				for (ix1t = 0; ix1t < ix1; ix1t++)
				{
					if (this.recBackup[ix1t].length () > 0)
					{
						ix1Len += this.recBackup[ix1t].length () + 1;
					}
				}
				int ix2 = ix1Len + pos;
				// Reads SEPARATE and then its operand; SUBSTR and plain names are handled as in
				// the EXAMINE case.
				ix2 = this.getNextToken (ix2);
				ix2 = this.getNextToken (ix2);
				
				if (! this.nextToken.startsWith ("SUBSTR"))
				{
					if (isNaturalName (this.nextToken))
					{
						for (ix1= ix2; ix1 < this.recBackupA.length (); ix1++)
						{
							if (this.recBackupA.charAt(ix1) == ' ')
							{
								ix2 = ix1;
								break;
							}
						}
					}
				}

				ix2 = this.getNextToken (ix2);
				// Skips the optional LEFT JUSTIFIED before INTO.
				if (this.nextToken.equals ("LEFT"))
				{
					ix2 = this.getNextToken (ix2);
					if (this.nextToken.equals ("JUSTIFIED"))
					{
						ix2 = this.getNextToken (ix2);
					}
				}

				if (this.nextToken.equals ("INTO"))
				{
					// Steps over INTO and its target to reach the word that may be IGNORE.
					ix2 = this.getNextToken (ix2);
					ix2 = this.getNextToken (ix2);
					
					if (this.nextToken.equals ("IGNORE"))
					{
						ix1Len = 0;
						for (ix1t = 0; ix1t < this.recBackup.length - 1; ix1t++)
						{
							if (this.recBackup[ix1t].length () > 0)
							{
								ix1Len += this.recBackup[ix1t].length () + 1;
							}
						}
						if (ix2 >= ix1Len)
						{
							this.statement = 'F';
						}
					}
				}
			}
		}

		// Teste auf Label bei Statementzeilen mit Anweisungstext auf Folgezeile
		this.labHlp = "";
		// work2 is the cleaned current line without the read-ahead part.
		String work2 = linesReadAhead.substring (0, lineLengthFirstLine).trim ();

		int dotPos = work2.indexOf ('.');
		// A dot within the first 33 characters is taken as a label end; a label alone on a line
		// counts as a statement start.
		if (dotPos >= 0 && dotPos < 33)
		{
			this.labHlp = work2.substring (0, dotPos);
			work2 = work2.substring (dotPos+1);
			work2 = this.removeStringComments (work2); // falls kommentar geladen wurde
			// The check reads nextToken as left by the latest getNextToken call; when nextToken is
			// a Natural name, the label is dropped.
			if (! isNaturalName (this.nextToken))
			{
				if (work2.trim ().isEmpty ())
				{
					this.statement = 'T';
				}
			}
			else
			{
				this.labHlp = "";
			}
		}

		work2 = linesReadAhead.substring (0, lineLengthFirstLine).trim ();
		
		// Fortsetzung einer Bedingung mit OR
		if (this.token.equals ("=") && work2.startsWith ("OR "))
		{
			// A line that starts with OR after an assignment continues a condition.
			this.statement = 'F';
		}

		if (this.work0 != null)
		{
			work1 = this.work0.leftTrim ();
		}
		else
		{
			this.work1 = "";
		}
		
		// With policy 'Y', comment lines are statements and get no continuation shift.
		if (this.work1.startsWith ("/*") && comments=='Y')
		{
			statement = 'T';
		}
		else
		{
			if (this.work1.length () > 0 && work2.length () > 0)
			{
				// A first character that differs between the raw and the cleaned text means the
				// line starts with a string or bracket, so it is a continuation.
				if (this.work1.charAt (0) != work2.charAt (0))	// Startspalte verschieden, dann statement='F'
				{
					this.statement = 'F';
				}
			}
			else
			{
				this.statement = 'F';
			}
		}
		
		// SPEZIAL: RETURN in Programmzeile abfangen
		int posR = work2.indexOf ("RETURN ");
		// RETURN is blanked in work2 so it adds no code; a line whose own token is RETURN becomes
		// a continuation.
		if ( posR >= 0)
		{
			posR += 7;
			for (int ix1 = 0; ix1 < work2.length (); ix1++)
			{
				if (work2.charAt (ix1) != ' ')
				{
					if (this.token.equals ("RETURN"))
					{
						this.statement = 'F';
					}
					work2 = work2.replaceFirst ("RETURN", "      ");
					break;
				}
			}
		}


		// Routine PSEUDOSTRING
		String line = work2;
		// Turns the cleaned line into one code per known keyword.
		this.struct = this.buildPseudoString (line);
		
		if (this.test)
		{
			this.outInfoSource.append ("~~~~~~~~~~~~~~~~~~~");
			this.outInfoSource.append (lineSeparator);
			this.outInfoSource.append (work2.length () < 33 ? work2 : work2.substring (0, 32));
			this.outInfoSource.append (lineSeparator);
			this.outInfoSource.append (this.statement);
			this.outInfoSource.append (lineSeparator);
			this.outInfoSource.append (this.toStatement (this.struct, 0, 8));
			this.outInfoSource.append (lineSeparator);
			this.outInfoSource.append (this.tabB.substring (0, 15));
			this.outInfoSource.append (lineSeparator);
			this.outInfoSource.append ("~~~~~~~~~~~~~~~~~~~");
			this.outInfoSource.append (lineSeparator);
		}
		
		// A SELECT following a pending UNION gets the UNION code in front; the pending state ends
		// unless this line opens another UNION.
		if (this.token.equals ("SELECT") && this.unionPending == true)
		{
			if (this.struct.indexOf (EStructTokenList.UNION.getByteCode ()) < 0)
			{
				this.unionPending = false;
			}
			this.struct = EStructTokenList.UNION.getByteCode () + this.struct;
		}
		else
		{
			if (this.struct.indexOf (EStructTokenList.UNION.getByteCode ()) >= 0)
			{
				this.unionPending = true;
			}
		}

		// Keeps only the last 20 codes of history in front of position 20, dropping older ones.
		int lens = this.structAll.lengthOfString ()-20;
		if (lens > 0)
		{
			this.structAll.set (this.structAll.substring (lens, lens+20));
		}
		
		// The current line's codes always start at position 20.
		this.structAll.setSubstring (20, struct);
		
		if (struct.length () > 0)
		{
			// Remembered before reduction, for the closing-code check in the stack loop.
			this.str1Before=struct.charAt (0);
		}
		else
		{
			this.str1Before=' ';
		}

		//=============================================  Redduktionsliste ausfuehren
		if (! NaturalFixedString.isBlank (struct))
		{				
			// Reductions run only when the line produced codes.
			if (this.test)
			{
				this.outInfoSource.append ("Vor.: ["); this.outInfoSource.append (this.structAll.lengthOfString ()); this.outInfoSource.append ("]");
				this.outInfoSource.append (this.toStatement (this.structAll.toString (), 0, this.structAll.lengthOfString ()));
				this.outInfoSource.append (lineSeparator);
			}

			
			// PROPERTY and METHOD count as blocks only inside a class or interface definition, or
			// on a DEFINE CLASS line.
			if (this.topStack == EStructStructuredModeOpenLoop.DEFINE__CLASS.getLoopCode() || 
				this.topStack == EStructStructuredModeOpenLoop.INTERFACE.getLoopCode() ||
				this.token.equals("DEFINE CLASS"))
			{
				// no operation
			}
			else
			{
				// Outside such definitions these codes become _NONE, so the words open nothing.
				this.structAll.replace(EStructTokenList.PROPERTY.getByteCode(), EStructTokenList._NONE.getByteCode());
				this.structAll.replace(EStructTokenList.METHOD.getByteCode(), EStructTokenList._NONE.getByteCode());				
			}
			this.applyRedNoiList();
			
			if (this.test)
			{
				this.outInfoSource.append ("Nach: ["); this.outInfoSource.append (this.structAll.lengthOfString ()); this.outInfoSource.append ("]");
				this.outInfoSource.append (this.toStatement (this.structAll.toString (), 0, this.structAll.lengthOfString ()));
				this.outInfoSource.append (lineSeparator);				
			}
		}

		// What remains from position 20 on is what this line contributes after reduction.
		this.struct = this.structAll.substring (20);
		
		
		// testFirst records what the first code did: 1 means none or a leading blank, 2 opening, 3
		// closing and 4 neither.
		int testFirst = 0;
		if (this.struct.length () == 0 || this.struct.charAt (0) == ' ')
		{
			testFirst = 1;
		}
		
		
		//================================================= Stackmanagement und DO-TAB Routine
		if (! NaturalFixedString.isBlank (this.struct))
		{
			// Consumes the reduced codes from the left, one per pass, until only blanks are left.
			for (;;)
			{
				boolean backToTop = false;
				if (this.struct.charAt (0) == ' ')
				{ 
					this.struct = this.struct.substring (1);
				}
				
				// Inside DEFINE DATA, every code except END_DEFINE is blanked, so data definitions
				// open no blocks.
				if (this.topStack == EStructStructuredModeOpenLoop.DEFINE__DATA.getLoopCode () && 
					this.struct.charAt (0) != EStructTokenList.END_DEFINE.getByteCode())
				{
					this.struct = " " + this.struct.substring (1);
					if (NaturalFixedString.isBlank (this.struct) == false)
					{
						backToTop = true;
					}
					else
					{
						break;
					}					
				}
				if (backToTop == true) continue;
				
				convStr = this.struct.charAt (0); // ^^^^ ein Zeichen aus Liste nehmen
				this.currentTokenByteCode = this.struct.charAt (0);
				inList = false;
				// Mode-specific tables map an opening code to the loop code pushed on the stack.
				if (this.mode == 'S')
				{
					EStructStructuredModeOpenLoop pos = EStructStructuredModeOpenLoop.findByByteCode(convStr);
					if (pos != EStructStructuredModeOpenLoop._NONE)
					{
						convStr = pos.getLoopCode();
						inList = true;
					}
				}
				else
				{					
					EStructReportModeOpenLoop pos = EStructReportModeOpenLoop.findByByteCode(convStr);
					if (pos != EStructReportModeOpenLoop._NONE)
					{
						convStr = pos.getLoopCode();
						inList = true;
					}
				}
				if (inList == true)
				{
					if (testFirst == 0)
					{
						testFirst = 2;
					}
					this.iMov = 1; 
					this.iVal = convStr; 
					// Pushes the block.
					this.eExam ();
				}
				else
				{
					if (this.mode == 'S')
					{
						EStructStructuredModeCloseLoop pos = EStructStructuredModeCloseLoop.findByByteCode(convStr);
						// A RESPONSE closing counts only inside a REQUEST block; elsewhere it is
						// ignored.
						if (pos != EStructStructuredModeCloseLoop._NONE && 
							// Wenn in REQUEST ROUTINE, dann nehme irgendein RESPONSE als RESPONSE hin, sonst darf es natuerlich nicht passieren
							(this.topStack == EStructStructuredModeOpenLoop.REQUEST.getLoopCode() || pos.getLoopCode () != EStructStructuredModeCloseLoop.RESPONSE.getLoopCode()))
						{
							convStr = pos.getLoopCode();
							inList = true;
						}			
					}
					else
					{
						EStructReportModeCloseLoop pos = EStructReportModeCloseLoop.findByByteCode(convStr);
						if (pos != EStructReportModeCloseLoop._NONE)
						{
							convStr = pos.getLoopCode();
							inList = true;
						}
					}
					
					if (inList == true)
					{
						if (testFirst == 0)
						{
							testFirst = 3;
						}
						// Undoes the later one-level left move when the closing code came only
						// from reduction.
						if (this.struct.charAt (0) != this.str1Before && testFirst == 3)
						{
							this.cTabI ++;
						}
											
						this.iMov = -1; 
						this.iVal = convStr; 
						// Pops the block.
						this.eExam ();
					}
				}

				if (this.struct != null)
				{
					if (this.struct.length () > 1)
					{
						if (this.struct.length () > 20)
						{
							// The rest is capped at 19 codes after removing the one just handled.
							this.struct = this.struct.substring (1, 20);
						}
						else
						{
							this.struct = this.struct.substring (1);
						}
					}
					else
					{
						this.struct = "";
					}
				}
				if (testFirst == 0)
				{
					testFirst = 4;
				}
				
				if (NaturalFixedString.isBlank (this.struct))
				{
					break;
				}
			}
			
			
			// Zeile mit schliessendem Token eine Stufe nach links
			if (testFirst == 3)
			{
				// A line whose first code closes a block is moved one level left, except for a
				// subroutine closing when indentDefineSubroutine is off and for the 't' closing.
				boolean fck = true;
				if (this.iVal == 'S' && this.indentDefineSubroutine == false)
				{
					fck = false;
				}
				if (this.iVal == 't')
				{
					fck = false;
				}
				if (fck == true)
				{
					this.cTabI --;
				}
			}
		}
		
		if (this.test)
		{
			this.outInfoSource.append ("testFirst: ");
			this.outInfoSource.append (testFirst);
			this.outInfoSource.append (" cTabI: ");
			this.outInfoSource.append (this.cTabI);
			this.outInfoSource.append (" iVal: ");			
			this.outInfoSource.append (this.iVal);
			this.outInfoSource.append (" LC/RC/FC/DC"); 
			this.outInfoSource.append (this.loopCounter); 
			this.outInfoSource.append ('/');			
			this.outInfoSource.append (this.readFindCounter);
			this.outInfoSource.append ('/');			
			this.outInfoSource.append (this.subroutineFuntionCounter);
			this.outInfoSource.append ('/');			
			this.outInfoSource.append (this.decideBreakCounter);
			this.outInfoSource.append (lineSeparator);
		}
		
		// Only the generate function re-indents; otherwise the analysis just updates the listing
		// state.
		if (this.function == 'G') // Generat. Modus, sonst Markieren
		{
			if (this.token.equals ("SORT") || this.token.equals ("END-ALL"))  // Akt. Zeile immer einen nach Links
			{
				// SORT and END-ALL lines sit one level below the counters left after eExam closed
				// loops and read blocks.
				this.cTabI = this.loopCounter + this.readFindCounter + 
					(this.shouldIncludeSubroutineFunctionCounter () ? this.subroutineFuntionCounter : 0) +
					this.decideBreakCounter - 1;
			}
			
			if (this.token.equals ("LOOP") &&! this.loopLabel.isBlank ())// Spalte vom Originalloop Kommando
			{
				// A labelled LOOP line sits at the level left after all blocks above the named one
				// were closed.
				this.cTabI = this.loopCounter + 
						this.readFindCounter + 
						(this.shouldIncludeSubroutineFunctionCounter () ? this.subroutineFuntionCounter : 0) +
						this.decideBreakCounter;
			}
		
			// ========================================= BEGINN <- VERSCHIEBEN
			if (this.cTabI < 0)
			{
				// Extra closings never push text left of the base column.
				this.cTabI = 0; 
			}
			
			int shifts = 0;
			if (this.statement == 'T')
			{
				shifts = 0; 
			}
			else
			{
				shifts = 1; 
			}

			int shift = 0;
			int shiftDone = 0;

			// For example, increment 2, level 3 and a continuation line give 2 * (3 + 1) = 8
			// columns.
			shift = this.increment * (this.cTabI + shifts);

			// In DEFINE DATA the indentation follows level numbers instead of block nesting.
			if (this.topStack == EStructStructuredModeOpenLoop.DEFINE__DATA.getLoopCode ())
			{
				boolean isNewLevel = false;
				// A line such as "2 #A (A10)" is a new level unless a ',' or '>' directly follows
				// the number; level 2 with increment 2 gives defDataShift 1.
				if (this.token.matches ("[0-9].*"))
				{
					work3 = this.work0.toString ();
					work3 = work3.replace (this.token, " ");
					work3 = work3.trim ();
					if (work3.length () <= 0 || (work3.charAt (0) != ',' && work3.charAt (0) != '>'))
					{
						if (this.token.trim ().matches ("[0-9]"))
						{
							this.defDataShift = Integer.parseInt (this.token.substring (0, 1)) - 1;
							isNewLevel = true;
						}
						else
						{
							if (this.token.trim ().matches ("[0-9][0-9]"))
							{
								int tokenN2 = Integer.parseInt (this.token.substring (0, 2));
								// Two- and three-digit level numbers count only when below 99.
								if (tokenN2 < 99)
								{
									this.defDataShift = tokenN2 - 1;
									isNewLevel = true;
								}
							}
							else
							{
								if (this.token.trim ().matches ("[0-9][0-9][0-9]"))
								{
									int tokenN3 = Integer.parseInt (this.token.substring (0, 3));
									if (tokenN3 < 99)
									{
										this.defDataShift = tokenN3 - 1;
										isNewLevel = true;
									}
								}
							}
						}
					}
				}
				
				if (isNewLevel == true)
				{
					// Level lines: with increment 2, level 2 and indentDefineData off, the shift
					// is 2.
					shift = this.increment * (this.defDataShift + (this.indentDefineData ? 1 : 0));
				}
				else
				{
					// Other lines inside DEFINE DATA go one level deeper than the last level line;
					// continuing the example, 2 * (1 + 1) = 4.
					shift = this.increment * (this.defDataShift + 1 + (this.indentDefineData ? 1 : 0));
				
					if (this.token.equals ("DEFINE DATA") ||
						this.token.equals ("PARAMETER") || 
						this.token.equals ("LOCAL") ||
						this.token.equals ("GLOBAL") ||
						this.token.equals ("INDEPENDENT") ||
						this.token.equals ("OBJECT") ||
						this.token.equals ("CONTEXT"))
					{
						// Define data is not indented. Shift right is only done when option is set
						shift = this.indentDefineData ? this.increment : 0; 
						// DEFINE DATA itself stays at column one; the section keywords move only
						// when indentDefineData is set.
						if (this.token.equals ("DEFINE DATA"))
						{
							shift = 0; 
						}
					}
				}
			}

			// Adds one level when the stack picture ends with "fO" or "tO"; the addition is
			// skipped when, outside DEFINE DATA, the subroutine counter is already counted.
			if (this.tabB.endsWith ("fO") || this.tabB.endsWith ("tO"))
			{		
				boolean addNrtIndent = true;
				if (this.topStack != EStructStructuredModeOpenLoop.DEFINE__DATA.getLoopCode () &&
					(testFirst != 3 || this.iVal != EStructStructuredModeOpenLoop.DEFINE__DATA.getLoopCode ())) 
				{
					if (this.shouldIncludeSubroutineFunctionCounter ())
					{
						addNrtIndent = false;
					}
				}
				
				if (addNrtIndent)
				{
					shift += this.increment;					
				}
			}

			if (this.topStack == EStructStructuredModeOpenLoop.REQUEST.getLoopCode ())
			{
				// Within REQUEST, WITH and RETURN move one level left and their sub-clauses one
				// level right.
				if (this.token.equals ("WITH") || this.token.equals ("RETURN"))
				{
					shift -= this.increment; 
				}
				if (this.token.equals ("ALL") || this.token.equals ("NAME") || 
					this.token.equals ("VALUE") || this.token.equals ("ENCODED") ||
					this.token.equals ("FOR") || this.token.equals ("TYPE") ||
					this.token.equals ("TYPES") || this.token.equals ("IN") ||
					this.token.equals ("CODEPAGE"))
				{
					shift += this.increment; 
				}
			}

			// sub-statement update/send
			if (this.structAll.charAt(19) == EStructTokenReductionList.PROCESS_PAGE_UPDATE__AND.getToByteCode() && this.token.equals("UPDATE"))
			{
				// Position 19 holds the last carried code; after a PROCESS PAGE UPDATE reduction,
				// an UPDATE or SEND sub-statement is indented one more level.
				shift += this.increment; 
			}
			if (this.structAll.charAt(19) == EStructTokenReductionList.PROCESS_PAGE_UPDATE__SEND.getToByteCode() && this.token1.equals("SEND"))
			{
				shift += this.increment;		
			}
						
			// DECIDE
			if (this.decideNumber > 0)
			{
				// With one DECIDE open and increment 2, the DECIDE line adds 0, WHEN and similar
				// clauses add -2, and other lines add 2.
				if (this.token.equals ("DECIDE"))
				{
					shift += this.increment * (this.decideNumber - 1); 
				}
				else
				{
					// Because && binds tighter than ||, the PARAMETERS exception applies only to
					// VALUE.
					if (this.token.equals ("VALUE") && 
						this.topStack != EStructStructuredModeOpenLoop.PARAMETERS.getLoopCode () || 
						this.token.equals ("VALUES") || this.token.equals ("ANY") || this.token.equals ("ALL") || this.token.equals ("NONE") || 
						this.token.equals ("WHEN"))
					{
						shift += this.increment * (this.decideNumber - 2);
					}
					else
					{
						shift += this.increment * this.decideNumber;
					}
				}
			}
		
			// Password and cipher clauses go to column one only when their token started in column
			// one; otherwise they get at least one blank.
			if ((work1.length () > 6 && work1.substring (0,6).equals ("PASSW=")) || 
			    (work1.length () > 9 && work1.substring (0, 9).equals ("PASSWORD=")) ||
				(work1.length () > 7 && work1.substring (0, 7).equals ("CIPHER=")))
			{
				if (this.position == 0)
				{
					shift = 0; // Einschraenkung: wirkt nur in erster Spalte
				}
				else
				{
					if (shift == 0)
					{
						shift = 1;
					}				
				}
			}
			
			if (shift < 0)
			{
				shift = 0;
			}
			
			// Kommentare in Spalte 1
			if (work1.length () > 2 && work1.substring (0,2).equals ("/*") && comments=='L')
			{
				// Policy 'L' keeps comment lines at column one regardless of nesting.
				shift = 0; 
			}
			
			// Schiebeausfuehrung
			this.work0.set (recTxt);
			
			// The line is trimmed on both sides, so its original indentation is dropped and
			// replaced by the computed shift.
			int limit = this.sourceLineLength;
			int len = 0;
			recTxt = this.work0.toString ().trim ();
			
			if (work0 != null)
			{
				len = recTxt.length ();
			}
			else
			{
				len = 0;
			}
			
			int slen = len + shift;
			// A NaturalFixedString of width sd is prepended as the indentation.
			if (slen <= limit)
			{
				int sd = shift;
				recTxt = new NaturalFixedString (sd) + recTxt;
				shiftDone = shift;
			}
			else
			{
				// When the full shift would pass the limit, only the columns that fit are used.
				// For example, limit 72, text length 65 and shift 10 give sd 7; text already at
				// the limit is not moved.
				int sd = limit - len; 
				if (sd > 0)
				{
					recTxt = new NaturalFixedString (sd) + recTxt;
					shiftDone = sd; 
				}
				else
				{
					shiftDone = 0; // shift ohne Wirkung
				}
			}	

			if (this.test)
			{
				this.outInfoSource.append ("->" + recTxt);
				this.outInfoSource.append (lineSeparator);			
			}
			
			// A partial shift is logged as wanted/done and flagged for the overflow warning in
			// raus.
			if (shift != shiftDone)
			{
				this.outInfoSource.append ("shift: ");
				this.outInfoSource.append (shift);
				this.outInfoSource.append ('/');
				this.outInfoSource.append (shiftDone);
				this.outInfoSource.append (lineSeparator);
				shiftOverflow=true;
			}
		}
			
		// =========================================== ENDE <- VERSCHIEBEN
		
		this.cTabI = this.loopCounter + 
						this.readFindCounter + 
						(this.shouldIncludeSubroutineFunctionCounter () ? this.subroutineFuntionCounter : 0) +
						this.decideBreakCounter;

		// Base level for the next line: the sum of the counters, including the subroutine counter
		// only when enabled.
		this.currentTokenByteCode = ' ';
		this.tVal = ' ';
	}
	
	/**
	 * Applies one opening (iMov 1) or closing (iMov -1) to the block stack. It checks the closing
	 * against the top block, writes error markers into tabB and sca, and moves the counter for the
	 * block's category. An END resets or checks everything, SORT and END-ALL drop all loop and
	 * read blocks, a labelled LOOP closes down to its target, and ELSE inside an IF only notes the
	 * partner line.
	 */
	private void eExam() throws NaturalStructException // Routine verwaltet den Stack der offenen Bloecke und macht Fehleranzeigen
	{
		int lIx; 
		boolean runOnce = true;
		
		this.high = 'H';
		// Stack index before this code; pops read the block from here.
		int tabIo = this.tabI;

		if (runOnce)
		{
				
			if (this.currentTokenByteCode == EStructTokenList.END.getByteCode ()) // Endebefehl
			{
				// In reporting mode, END clears all nesting; in structured mode it only reports
				// blocks still open.
				if (this.mode == 'R')
				{
					this.tabB.set ("*");
					this.sca.set ("00000");
					
					this.loopCounter 			= 0;
					this.readFindCounter		= 0;
					this.subroutineFuntionCounter	= 0;
					this.decideBreakCounter		= 0;
					this.tabI                     = 0;
				}
				else
				{
					this.tabB.set ("*");
					if (this.loopCounter != 0 || this.readFindCounter != 0 || this.subroutineFuntionCounter != 0 || this.decideBreakCounter != 0)
					{
						this.tabB.setLeft (15, ">CLOSES MISSING"); 
					}	
				}
			}
			else
			{
				// SORT and END-ALL close every open loop and read/find block at once.
				if (this.currentTokenByteCode == EStructTokenList.SORT.getByteCode () || this.iVal == EStructStructuredModeCloseLoop.END_ALL.getLoopCode ()) // SORT
				{
					// In structured mode, SORT with such blocks still open is an error and leaves
					// the stack unchanged.
					if (this.currentTokenByteCode == EStructTokenList.SORT.getByteCode () && this.mode == 'S' && (this.loopCounter != 0 || this.readFindCounter != 0)) 
					{
						this.tabB.setLeft (15, ">END-ALL EXPECT.");
						if (this.loopCounter != 0)
						{
							this.sca.setCharAt (0, 'E');
							return;
						}
						else
						{
							this.sca.setCharAt (1, 'E');
							return;
						}
					}

					// offene Loops und Read/Find-Bloecke loeschen
					this.tabI = this.tabI - this.loopCounter - this.readFindCounter;
					
					// The entries above the remaining stack are blanked; END-ALL stops here
					// because it pushes nothing.
					this.loopCounter 			= 0;
					this.readFindCounter		= 0;
					lIx = this.tabI + 2;
					this.tabH.setAllFrom (lIx, ' ');
					if (this.iVal == EStructStructuredModeCloseLoop.END_ALL.getLoopCode ())
					{
						return;
					}
				}

				// Marke pruefen Tabelle Loops
				if (this.currentTokenByteCode == EStructTokenList.LOOP.getByteCode () &&! this.loopLabel.isBlank ())// Spalte vom Originalloop Kommando
				{		
					// A four-digit label is matched against opening line numbers; any other label
					// is matched against the stored labels.
					lIx = 0;
					NaturalFixedString loopLNr = new NaturalFixedString (4);
					loopLNr.set (this.loopLabel);
					if (loopLNr.toString ().matches ("[0-9][0-9][0-9][0-9]"))
					{
						for(lIx = 0; lIx < tabI && (lnRel[lIx] == null || ! loopLNr.equalData (lnRel[lIx])); lIx++);
					}
					else
					{
						for(lIx = 0; lIx < tabI && (labEl[lIx] == null || ! this.loopLabel.equalData (labEl[lIx])); lIx++);
					}		

					
					if (lIx < tabI)
					{
						int lIx2;
						// Every block above the target is discarded, with its counter moved back
						// by category; the target itself is popped by the normal path below.
						for(lIx2 = tabIo; lIx2 > lIx; lIx2--)
						{
							if (this.tabH.charAt (lIx2) == 'B' || this.tabH.charAt (lIx2) == 'F' || this.tabH.charAt (lIx2) == 'H' || this.tabH.charAt (lIx2) == 'Y' || this.tabH.charAt (lIx2) == 'W') 
							{
								this.readFindCounter --;
							}
							
							if (this.tabH.charAt (lIx2) == 'C' || this.tabH.charAt (lIx2) == 'G' || this.tabH.charAt (lIx2) == 'L' || this.tabH.charAt (lIx2) == 'R' ||
								this.tabH.charAt (lIx2) == 'r') 
							{
								this.loopCounter --;
							}
						}
						tabIo = lIx;	
						
						this.tabI = lIx;
						lIx = tabIo + 1;
						this.tabH.setAllFrom (lIx, ' ');
					}
				}

				if (this.currentTokenByteCode == EStructTokenList.ELSE.getByteCode () && tabIo > 0)
				{
					// ELSE inside an IF only records the IF's line as partner for the listing and
					// leaves the stack as it is.
					if (this.topStack == EStructStructuredModeOpenLoop.IF__BREAK.getLoopCode ())
					{
						this.snOut.set (this.lnRel[tabIo]);
						this.lnRel[tabIo] = this.snOut.toString ();
						this.tIX = tabIo;
						return;
					}
					else
					{
						// Otherwise the stack index is set to zero before the move is applied.
						this.tabI = 0;
					}
				}

				this.tabI += this.iMov;
				// A closing with nothing open clears the stack and marks the line with ">NO
				// STRUCTURE.".
				if (this.tabI < 0)
				{
					this.tabI = 0; 
					this.struct = ""; 
					this.tabH.setSubstring (1, 150, " ");
					this.sc.reset ();
					this.tabB.setLeft (15, ">NO STRUCTURE.");
					this.sca.set ("EEEEE");
				}
				else
				{
					// The stack tables hold 152 entries; deeper nesting aborts the run, and in
					// reporting mode the message points to the mode setting.
					if (this.tabI >= 152)
					{
						if (this.mode == 'R')
						{
							throw new NaturalStructException (3, 2, "Internal open loop stack overflow. Please check programming mode.");
						}
						else
						{
							throw new NaturalStructException (3, 2, "Internal open loop stack overflow.");							
						}
					}
	
					// A push stores the code, its line number and any label, and it becomes the
					// top block.
					if (this.iMov == 1)
					{
						this.tVal = this.iVal;
						this.tabH.setCharAt (this.tabI, this.iVal);
						this.lnRel[this.tabI] = this.sourceLineNumber.toString ();
						if (! this.labHlp.trim ().isEmpty ())
						{
							this.labEl[this.tabI] = this.labHlp;
						}
						this.topStack = this.iVal;
					}
					else
					{
						// A pop takes the block from the old top, blanks its slot and shows its
						// opening line. With no block left at index 1 or above, topStack becomes
						// _NONE.
						this.tVal = this.tabH.charAt (tabIo);
						this.tabH.setCharAt(tabIo,' ');
						this.snOut.set (this.lnRel[tabIo]);
						if (this.tabI >= 1)
						{
							this.topStack = this.tabH.charAt (this.tabI);
						}
						else
						{
							this.topStack = EStructStructuredModeCloseLoop._NONE.getLoopCode();
						}
						this.tIX = tabIo;
					}
	
					// In reporting mode, a mismatch marks the counter column of the open block's
					// category and names the expected closing.
					if (this.mode == 'R' && this.tVal != this.iVal) 
					{
						if (this.iVal != ' ')
						{
							if (this.tVal == 'B' || this.tVal == 'F' || this.tVal == 'H' || this.tVal == 'K' || this.tVal == 'Y') 
							{
								this.sca.setCharAt(1,'E');
							}
							else
							{
								this.sca.setCharAt(0,'E');
							}
							this.tabB.setLeft (15, ">LOOP EXPECTED");
						}
						switch (tVal)
						{
							case 'D':
							this.sca.setCharAt(3,'E');
							this.tabB.setLeft (15, ">DOEND  EXPECTED");
							break;
							case 'S':
							this.sca.setCharAt(2,'E');
							this.tabB.setLeft (15, ">RETURN EXPECTED");
							break;
						}
					}
					// In structured mode, the open block's code selects both the marked counter
					// column and the expected END statement.
					if (this.mode == 'S' && this.tVal != this.iVal) 
					{
						switch (this.tVal)
						{
							case 'A':
							this.sca.setCharAt(3,'E');
							this.tabB.setLeft (15, ">END-BREAK EXPE.");
							break;
							case 'B':
							this.sca.setCharAt(1,'E');
							this.tabB.setLeft (15, ">END-READ EXPEC.");
							break;
		
							case 'C':
							this.sca.setCharAt(0,'E');
							this.tabB.setLeft (15, ">END-FILE EXPEC.");
							break;
							
							case 'E':
							this.sca.setCharAt(3,'E');
							this.tabB.setLeft (15, ">END-ERROR EXPE.");
							break;
		
							case 'F':
							this.sca.setCharAt(1,'E');
							this.tabB.setLeft (15, ">END-FIND EXPEC.");
							break;
		
							case 'G':
							this.sca.setCharAt(0,'E');
							this.tabB.setLeft (15, ">END-LOOP EXPEC.");
							break;
		
							case 'H':
							this.sca.setCharAt(1,'E');
							this.tabB.setLeft (15, ">END-HISTO EXPE.");
							break;
		
							case 'I':
							this.sca.setCharAt(3,'E');
							this.tabB.setLeft (15, ">END-IF EXPECTED");
							break;
		
							case 'J':
							this.sca.setCharAt(3,'E');
							this.tabB.setLeft (15, ">END-NOREC EXPE.");
							break;
		
							case 'K':
							this.sca.setCharAt(1,'E');
							this.tabB.setLeft (15, ">END-SORT EXPEC.");
							break;
		
							case 'L':
							this.sca.setCharAt(0,'E');
							this.tabB.setLeft (15, ">END-FOR EXPECT.");
							break;
		
							case 'M':
							this.sca.setCharAt(3,'E');
							this.tabB.setLeft (15, ">END-ENDFILE EX.");
							break;
		
							case 'N':
							this.sca.setCharAt(3,'E');
							this.tabB.setLeft (15, ">END-DECIDE EXP.");
							break;
		
							case 'P':
							this.sca.setCharAt(3,'E');
							this.tabB.setLeft (15, ">END-BEFORE EXP.");
							break;
		
							case 'Q':
							this.sca.setCharAt(3,'E');
							this.tabB.setLeft (15, ">END-ENDDATA EX.");
							break;
		
							case 'R':
							this.sca.setCharAt(0,'E');
							this.tabB.setLeft (15, ">END-REPEAT EXP.");
							break;
		
							case 'S':
							this.sca.setCharAt(2,'E');
							this.tabB.setLeft (15, ">RETURN EXPECTED");
							break;
		
							case 'T':
							this.sca.setCharAt(3,'E');
							this.tabB.setLeft (15, ">END-START EXPE.");
							break;
							
							case 'U':
							this.sca.setCharAt(3,'E');
							this.tabB.setLeft (15, ">END-TOP EXPECT.");							
							break;

							case 'V':
							this.sca.setCharAt(3,'E');
							this.tabB.setLeft (15, ">END-ENDPAGE EX.");							
							break;

							case 'W':
							this.sca.setCharAt(1,'E');
							this.tabB.setLeft (15, ">END-WORK EXPEC.");
							break;
		
							case 'Y':
							this.sca.setCharAt(1,'E');
							this.tabB.setLeft (15, ">END-SELECT EXP.");
							break;

							case 'a':
							this.sca.setCharAt(3,'E');
							this.tabB.setLeft (15, ">END-PARAME. EX.");
							break;

							case 'b':
							this.sca.setCharAt(1,'E');
							this.tabB.setLeft (15, ">END-READLOB EX.");
							break;

							case 'c':
							this.sca.setCharAt(1,'E');
							this.tabB.setLeft (15, ">END-CLASS EXPE.");
							break;

							case 'f':
							this.sca.setCharAt(2,'E');
							this.tabB.setLeft (15, ">RETURN EXPECTED");
							break;

							case 'i':
							this.sca.setCharAt(3,'E');
							this.tabB.setLeft (15, ">END-INTERF. EX.");
							break;
							
							case 'm':
							this.sca.setCharAt(3,'E');
							this.tabB.setLeft (15, ">END-METHOD EXP.");
							break;

							case 'o':
							this.sca.setCharAt(1,'E');
							this.tabB.setLeft (15, ">END-PROCESS EX.");
							break;

							case 'p':
							this.sca.setCharAt(3,'E');
							this.tabB.setLeft (15, ">END-PROPER. EX.");
							break;

							case 'q':
							this.sca.setCharAt(1,'E');
							this.tabB.setLeft (15, ">RESPONSE EXPEC.");
							break;
		
							case 'r':
							this.sca.setCharAt(0,'E');
							this.tabB.setLeft (15, ">END-PARSE EXPE.");
							break;
	
							case 's':
							this.sca.setCharAt(1,'E');
							this.tabB.setLeft (15, ">END-RESULT EXP.");
							break;
	
							case 't':
							this.sca.setCharAt(2,'E');
							this.tabB.setLeft (15, ">RETURN EXPECTED");
							break;
						}
					}
					
					// Zaehlerverarbeitung
					
					switch (this.tVal)
					{
						// Each block code moves exactly one counter, by category; after a
						// mismatched closing, the counter of the block actually open is the one
						// reduced.
						case 'A':// Break
						this.decideBreakCounter += this.iMov;
						break;
		
						case 'B':// Read
						this.readFindCounter += this.iMov;
						break;
		
						case 'C':
						this.loopCounter += this.iMov;
						break;
		
						case 'D':// Do-End
						this.decideBreakCounter += this.iMov;
						break;
		
						case 'E':// On Error
						this.decideBreakCounter += this.iMov;
						break;
		
						case 'F':// Find
						this.readFindCounter += this.iMov;
						break;
		
						case 'G':// Loop
						this.loopCounter += this.iMov;
						break;
		
						case 'H':// Histogram
						this.readFindCounter += this.iMov;
						break;
		
						case 'I':// If
						this.decideBreakCounter += this.iMov;
						break;
		
						case 'J':// NoRecord
						this.decideBreakCounter += this.iMov;
						break;
		
						case 'K':// Sort
						this.readFindCounter += this.iMov;
						break;
		
						case 'L':// For
						this.loopCounter += this.iMov;
						break;

						case 'M':// EndFile
						this.decideBreakCounter += this.iMov;
						break;
						
						case 'N':// Decide
						// DECIDE also changes decideNumber, which the WHEN and VALUE shift rules
						// use.
						this.decideBreakCounter += this.iMov;
						this.decideNumber += this.iMov;
						break;
		
						case 'O':
						this.sc.set (String.format("%04d", Integer.parseInt(this.sc.toString()) + this.iMov));						
						break;
		
						case 'P':
						this.decideBreakCounter += this.iMov;
						break;
		
						case 'Q':// EndData
						this.decideBreakCounter += this.iMov;
						break;
	
						case 'R':// Repeat
						this.loopCounter += this.iMov;
						break;

						case 'S': // Subroutine
						this.subroutineFuntionCounter += this.iMov;
						break;

						case 'T':// Start - EndStart
						this.decideBreakCounter += this.iMov;
						break;
		
						case 'U':// TOP
						this.decideBreakCounter += this.iMov;
						break;

						case 'V':// EndPage
						this.decideBreakCounter += this.iMov;
						break;
		
						case 'W':// Work-Work
						this.readFindCounter += this.iMov;
						break;
		
						case 'Y':// Select-End
						this.readFindCounter += this.iMov;
						break;

						case 'a':// PARAMETER
						this.decideBreakCounter += this.iMov;
						break;
						
						case 'b':  //ReadLob
						this.readFindCounter += this.iMov;
						break;
						
						case 'c':  // Class
						this.sc.set (String.format("%04d", Integer.parseInt(this.sc.toString()) + this.iMov));						
						break;

						case 'f': // funct
						this.subroutineFuntionCounter += this.iMov;
						break;

						case 'i': // ENDINTERFACE
						this.decideBreakCounter += this.iMov;
						break;

						case 'm': // ENDMETHOD
						this.decideBreakCounter += this.iMov;
						break;

						case 'o': // PROCESS 
						this.decideBreakCounter += this.iMov;
						break;

						case 'p': // ENDPROPERTY
						this.decideBreakCounter += this.iMov;
						break;

						case 'q': // Request
						this.decideBreakCounter += this.iMov;
						break;
						
						case 'r': // Parse
						this.loopCounter += this.iMov;
						break;

						case 's':  //ResultSet
						this.readFindCounter += this.iMov;						
						break;

						case 't':  //Method
						this.subroutineFuntionCounter += this.iMov;
						break;
					}
					
					// sc is rebuilt from the counters' last digits.
					this.sc.setCharAt(0,(String.format("%03d", this.loopCounter)).charAt(2));
					this.sc.setCharAt(1,(String.format("%03d", this.readFindCounter)).charAt(2));
					this.sc.setCharAt(2,(String.format("%03d", this.subroutineFuntionCounter)).charAt(2));
					this.sc.setCharAt(3,(String.format("%03d", this.decideBreakCounter)).charAt(2));

					// Only openings refresh the stack picture and counter column of the current
					// line.
					if (this.iMov == 1)
					{
						if (this.endAllMissing)
						{ 
							this.endAllMissing = false;
						}
						else
						{
							this.tabB.setLeft (15, this.tabH.toString ()); 
						}
						this.sca.set (this.sc);
					}
					runOnce = false;
				}
			}
		}
	}
	
	/**
	 * Collapses adjacent code pairs in structAll into single reduced codes, then deletes pairs and
	 * single codes that do not affect nesting. Some reductions mark the line as a continuation.
	 */
	private void applyRedNoiList()
	{
		int index = 0;
		String nextTwoTokens;
		int firstNonBlankIndex=0, i2=0;
		
		// find first non blank character
		for (index = 0; index < this.structAll.lengthOfString () 
				&&(this.structAll.charAt (index) == ' '); index++);

		// The last code has no partner, so scanning stops one short of the end.
		while (index < this.structAll.lengthOfString () - 1) // last token should not have subsequent token
		{
			nextTwoTokens = this.structAll.substring (index, index + 2);
			if (nextTwoTokens.length () == 2)
			{
				if (this.test)
				{
					this.outInfoSource.append (index + ": "  + this.toStatement (nextTwoTokens,  0, 2) + "\n");
				}
				if (firstNonBlankIndex == 0)
				{
					firstNonBlankIndex=index;
				}					

				char reducedToken = EStructTokenReductionList.getToByteCodeByFromByteCode(nextTwoTokens);
				// A pair found in the reduction table is replaced by its one reduced code.
				if (reducedToken != EStructTokenReductionList._NONE.getToByteCode())
				{
					// BREAK following IF, and SKIP following READ, continue the statement before
					// them.
					if (this.token.equals("BREAK") && 
						nextTwoTokens.equals(EStructTokenReductionList.IF__BREAK.getFromByteCode()))
					{
						this.statement = 'F';
					}
					if (this.token.equals("SKIP") &&
						nextTwoTokens.equals(EStructTokenReductionList.READ__SKIP.getFromByteCode()))
					{
						this.statement = 'F'; 
					}
					String structAllString = this.structAll.toString ();

					// Up to index 18 the buffer gets a leading blank, so the current line's codes
					// still start at position 20.
					if (index > 18)
					{
						this.structAll.set (structAllString.substring (0,index) + reducedToken + structAllString.substring (index+2)); 
					}							
					else
					{
						this.structAll.set (" " + structAllString.substring (0,index) + reducedToken + structAllString.substring (index+2));
					}
					// The position is not advanced, so the new code is tested against its
					// neighbour again and chains of pairs can collapse.
					index--;					
				}
			}
			else
			{
				index++;
			}
			index++;
			if (firstNonBlankIndex!=0)
			{
				i2 = index + 1;
				// Stops once everything after the scan position is blank or the 40-code window is
				// passed.
				if (i2 > 40 || NaturalFixedString.isBlank (this.structAll.substring (i2)))
				{
					break;
				}
			}			
		}
		
		//  Entfernen 2-Zeichen Konstrukte: 
		for (EStructNotOfInterestTwoToken noi : EStructNotOfInterestTwoToken.values ())
		{
			// Not-of-interest pairs are removed after reduction; EXISTS SELECT also marks the line
			// as a continuation.
			if (structAll.examineDeletePair (noi.getToken ().charAt (0), noi.getToken ().charAt (1)))
			{
				if (noi.getToken ().equals (EStructNotOfInterestTwoToken.EXISTS__SELECT.getToken ()))
				{
					this.statement='F';
				}
			}			
		}
		
		// Entfernen 1-Zeichen konstrukte (last so keine Redukt.Konflikte auftreten)
		for (EStructNotOfInterestOneToken noi : EStructNotOfInterestOneToken.values ())
		{
			// Single codes go last, so they could not block any reduction above.
			structAll.examineDelete (noi.getToken ());
		}
		
		//===============================================================
		if (this.test)
		{
			this.outInfoSource.append ("structall2: " + this.toStatement (this.structAll.toString (), 19, this.structAll.lengthOfString ()) + "\n");
		}
	}
	
	/**
	 * Test output only: names each code in the inclusive range [startIndex, endIndex] with its hex
	 * value and character, using the reduction table for codes that are not plain tokens.
	 */
	private String toStatement (String tokenlist, int startIndex, int endIndex)
	{
		StringBuffer result = new StringBuffer ();
		if (tokenlist != null)
		{
			for (int i = 0; i < tokenlist.length (); i++)
			{
				if (i >= startIndex && i <= endIndex)
				{
					if (EStructTokenList.findByByteCode (tokenlist.charAt (i)).getToken ().equals(EStructTokenList._NONE.getToken ()) == false)
					{
						result.append (EStructTokenList.findByByteCode (tokenlist.charAt (i)).getToken ());
						result.append ('(');
						result.append (Integer.toHexString (tokenlist.charAt (i)));
						result.append ('/');
						result.append (tokenlist.charAt (i));
						result.append (") ");
					}
					else
					{
						result.append (EStructTokenReductionList.findByToByteCode (tokenlist.charAt (i)).getToken ());
						result.append ('(');
						result.append (Integer.toHexString (tokenlist.charAt (i)));
						result.append ('/');
						result.append (tokenlist.charAt (i));
						result.append (") ");
					}					
				}
 			}
		}
		return result.toString ();
	}
	
	/**
	 * Builds one code per known word, looked up together with the word before it. Runs of unknown
	 * words become a single blank and leading unknown words are dropped; for known K1 and K2, "K1
	 * X Y K2" gives K1's code, a blank and K2's code.
	 */
	private String buildPseudoString (String line)
	{
		String pseudoString = "";
		String localLine = line.trim ();
		// ';' and '(' act as word separators, so "PAGE;" or "FORMAT(" still match their keywords.
		localLine = localLine.replace (';', ' ');  // PROCESS NEW PAGE
		localLine = localLine.replace ('(', ' ');  // AT START OF FORMAT
		String tokenArr[] = localLine.split ("\\s+");

		if (this.test)
		{
			this.outInfoSource.append ("buildPsdoStr: ");
			this.outInfoSource.append (localLine);
			this.outInfoSource.append (lineSeparator);
		}
		for (int index = 0; index < tokenArr.length; index++)
		{
			char nextPseudoCharacter = EStructTokenList.getByteCodeByToken (tokenArr[index], index == 0 ? null : tokenArr[index - 1]);
			if (nextPseudoCharacter != ' ')
			{ // normales Zeichen
				pseudoString = pseudoString + nextPseudoCharacter;								
			}
			else
			{
				if (pseudoString.length () > 0 && pseudoString.charAt (pseudoString.length () - 1) != ' ')
				{
					pseudoString = pseudoString + nextPseudoCharacter;
				}
			}
			if (this.test)
			{
				this.outInfoSource.append ("buildPsdoStr: ");
				this.outInfoSource.append (index);
				this.outInfoSource.append (' ');
				this.outInfoSource.append (tokenArr[index]);
				this.outInfoSource.append (" > ");
				this.outInfoSource.append (this.toStatement (pseudoString, 0, 8));
				this.outInfoSource.append (lineSeparator);
			}
		}
		return pseudoString;
	}

	public void setTest (boolean test)
	{
		this.test = test;
	}

	public void setIndentDefineData (boolean indentDefineData)
	{
		this.indentDefineData = indentDefineData;
	}

	public void setIndentDefineSubroutine (boolean indentDefineSubroutine)
	{
		this.indentDefineSubroutine = indentDefineSubroutine;
	}

	/**
	 * True only when indentDefineSubroutine is set and a subroutine block ('S') is open anywhere
	 * from slot 1 to the top.
	 */
	private boolean shouldIncludeSubroutineFunctionCounter ()
	{
		for (int i = 1; i <= this.tabI; i++)
		{
			char stackItem = this.tabH.charAt (i);
			if (stackItem == 'S' && this.indentDefineSubroutine == true)
			{
				return true;
			}
		}
		return false;		
	}

	// ===============================================
	private boolean isNaturalName (String name)
	{
		if (name != null)
		{					
			// A letter followed by up to 32 name characters, or '#' or '+' followed by 1 to 32.
			// For example, "#CNT" and "EMPLOYEES" match, while "1ABC" and "SUBSTR(X" do not.
			if (name.matches ("[A-Z]{1}[A-Z0-9&#+\\x2D_@$]{0,32}") ||
				name.matches ("[#+]{1}[A-Z0-9&#+\\x2D_@$]{1,32}"))
			{
				return true;
			}
		}
		return false;
	}
	
	// ===============================================
	private int getNextToken (int givenPosition)
	{
		// Reads the next word of recBackupA from givenPosition into nextToken and returns where
		// reading stopped. A word starting with a quote runs to the next quote of either kind, and
		// the position after it is returned; any other word ends at the next blank, whose index is
		// returned.
		int currentPosition = givenPosition;
		if (currentPosition < recBackupA.length ()) // Bei Zeilenende
		{
			int depth = 0;
			int index = 0;

			if (this.test)
			{
				this.outInfoSource.append ("getNextToken: ");
				this.outInfoSource.append (recBackupA.substring (currentPosition));
				this.outInfoSource.append (lineSeparator);			
			}
			for (index= currentPosition; index < recBackupA.length (); index++)
			{
				if (recBackupA.charAt (index) != ' ')
				{
					if (recBackupA.charAt (index) == '\'' || recBackupA.charAt (index) == '"') 
					{
						depth = 1;
					}
					break;
				}
			}
	
			currentPosition = index;
			// When only blanks remain, nextToken keeps its previous value.
			if (currentPosition < recBackupA.length ()) // Bei Zeilenende
			{
				this.nextToken = "";
				for (index = currentPosition; index < recBackupA.length (); index++)
				{					
					// An unquoted word that runs to the end of recBackupA returns its own start
					// position.
					if (depth == 0 && recBackupA.charAt (index) == ' ')
					{
						currentPosition = index;
						break;
					}
					
					this.nextToken = this.nextToken + recBackupA.charAt (index);
					
					if (depth != 0 && 
						(recBackupA.charAt (index)=='\'' || recBackupA.charAt (index)== '"') && index!=currentPosition) 
					{
						currentPosition = index+1;
						break;
					}
				}
			}
		}
		return currentPosition;
	}
	
	//====================== Zeile und Stringkommentare abregeln
	private String removeLineComments (String line)
	{
		// Whole-line comments in their several forms become "", and other lines are trimmed, so
		// the current line starts at column 0 of the read-ahead text.
		String returnLine;

		if (line.equals ("*") || line.startsWith ("* ") || 
			line.startsWith ("/*") || 
			line.startsWith ("*/") || line.startsWith ("**") )
		{
			returnLine = "";
		}
		else
		{
			returnLine = line.trim ();
			if (returnLine.startsWith ("/*"))
			{
				returnLine = "";
			}
		}
		return returnLine;
	}
	
	private String removeStringComments (String line)
	{
		int ix1 = line.indexOf ("/*");
		if (ix1 >= 0)
		{
			return line.substring (0, ix1);
		}
		else
		{
			return line;
		}
	}
	
	/**
	 * Returns row 0 with the start indexes and row 1 with the end indexes of quoted parts,
	 * apostrophe pairs first and then double-quote pairs. An unclosed quote gets end -1. For
	 * example, "A 'X' B" gives starts [2] and ends [4].
	 */
	private Integer [][] getStrings (String line)
	{
		boolean sIndic = false;
		int hlp;
		ArrayList<Integer> strArrStartArrayList = new ArrayList<Integer>();
		ArrayList<Integer> strArrEndArrayList = new ArrayList<Integer>();

		for (int ix1 = 0; ix1 < line.length (); ix1++)
		{
			hlp = line.indexOf ('\'', ix1);
			if (hlp <  0)
			{
				break;	
			}
			// The next search begins after the quote just found.
			ix1 = hlp;			
			if (! sIndic)
			{
				sIndic = true;
				strArrStartArrayList.add (ix1);
			}
			else
			{
				sIndic = false;
				strArrEndArrayList.add (ix1);
			}
		}
		if (sIndic)
		{
			strArrEndArrayList.add (-1);
		}
		sIndic = false;
		
		for (int ix1 = 0; ix1 < line.length (); ix1++)
		{
			hlp = line.indexOf ('"', ix1);
			if (hlp < 0)
			{
				break;	
			}
			ix1=hlp;
			
			if (! sIndic)
			{
				sIndic = true;
				strArrStartArrayList.add (ix1);
			}
			else
			{
				sIndic = false;
				strArrEndArrayList.add (ix1);
			}			
		}
		
		if (sIndic)
		{
			strArrEndArrayList.add (-1);
		}		
			
		if (strArrStartArrayList.isEmpty ()) 
		{
			return new Integer [2][0];
		}
		else
		{
			Integer result[][] = new Integer [2] [strArrStartArrayList.size ()];
			result[0] = strArrStartArrayList.toArray (new Integer [0]);
			result[1] = strArrEndArrayList.toArray (new Integer [0]);
			return result;
		}
	}	

	private String removeBrackets (String line, Integer [][]strArr , boolean checkString)
	{
		int currentIndex = 0;
		int bracketDepth = 0;
		
		String lineWithoutBrackets = line;
		int indexOfLineComment = lineWithoutBrackets.indexOf ("/*", currentIndex);
		int indexOfOpeningBracket = -1;
		int indexOfClosingBracket = -1;
		int nextOpeningBracketIndex = -1;

		while (currentIndex < lineWithoutBrackets.length ())
		{
			indexOfOpeningBracket = lineWithoutBrackets.indexOf ('(', currentIndex);
			indexOfClosingBracket = lineWithoutBrackets.indexOf (')', currentIndex);
			if (indexOfOpeningBracket < 0 && indexOfClosingBracket < 0)
				break;
			// Brackets behind the comment start are treated as absent.
			if (indexOfLineComment >= 0 && indexOfLineComment < indexOfOpeningBracket)
				indexOfOpeningBracket = -1;
			if (indexOfLineComment >= 0 && indexOfLineComment < indexOfClosingBracket)
				indexOfClosingBracket = -1;
			if (indexOfOpeningBracket < 0 && indexOfClosingBracket < 0)
				break;
			// Moves to whichever bracket comes first.
			if (indexOfOpeningBracket < 0 )
				currentIndex = indexOfClosingBracket;
			else if (indexOfClosingBracket < 0)
				currentIndex = indexOfOpeningBracket;
			else if (indexOfClosingBracket > indexOfOpeningBracket)
				currentIndex = indexOfOpeningBracket;
			else
				//indexOfClosingBracket < indexOfOpeningBracket
				currentIndex = indexOfClosingBracket;

			boolean bracketInString = false;

			if (checkString)
			{
				for (int index = 0; index < strArr[0].length; index++)
				{
					// A bracket between a string's start and end quote is skipped; an unclosed
					// string (end -1) never matches.
					if (currentIndex > strArr[0][index] && currentIndex < strArr[1][index])
					{
						currentIndex=currentIndex+1;
						bracketInString=true;
						break;
					}
				}
			}
			if (bracketInString)
				continue;

			// nextOpeningBracketIndex is set only at depth 0, so it marks the outermost group's
			// start.
			if (currentIndex == indexOfClosingBracket)
				bracketDepth--;
			else if (bracketDepth == 0)
				nextOpeningBracketIndex = currentIndex;

			if (currentIndex == indexOfOpeningBracket)
				bracketDepth++;

			// Depth back at 0 means a complete outer group has just closed.
			if (bracketDepth == 0)
				lineWithoutBrackets = NaturalFixedString.replaceWithBlanks (lineWithoutBrackets, nextOpeningBracketIndex, currentIndex);

			if (bracketDepth < 0)
			{
				if (currentIndex <= lineWithoutBrackets.length ())
					lineWithoutBrackets = NaturalFixedString.replaceWithBlanks (lineWithoutBrackets, 0, currentIndex);
				bracketDepth = 0;
			}
			
			currentIndex++;
		}
		// An unclosed group is blanked to the end; if no start was recorded, the whole line is
		// blanked.
		if (bracketDepth > 0)
		{
			if (nextOpeningBracketIndex < lineWithoutBrackets.length ())
			{
				lineWithoutBrackets = NaturalFixedString.replaceWithBlanks (lineWithoutBrackets, nextOpeningBracketIndex, lineWithoutBrackets.length ());
			}
			else
			{
				lineWithoutBrackets = NaturalFixedString.replaceWithBlanks (lineWithoutBrackets, 0, lineWithoutBrackets.length ());
			}
		}
	
		return lineWithoutBrackets;
	}	
	
	/**
	 * Blanks every complete quoted range, working from the last pair back; unclosed strings (end
	 * -1) are left.
	 */
	private String removeStrings (String line, Integer [][]strArr)
	{
		String outLine = line;
		for (int ix1 = strArr[0].length - 1; ix1 >= 0; ix1--)
		{
			if (strArr[0][ix1] >= 0 && strArr[0][ix1] < strArr[1][ix1])
			{
				outLine = NaturalFixedString.replaceWithBlanks (outLine, strArr[0][ix1], strArr[1][ix1]);
			}
		}
		return outLine;
	}	

	/**
	 * Finds the statement key of the first line. A digit-first word is returned as-is for DEFINE
	 * DATA levels, a '#', '+' or '*' word is checked for an assignment, and other words are
	 * checked against the statement tables and then for an assignment.
	 */
	private void tstStmt (String line, int lineLengthFirstLine)
	{
		int le = -1;
		int t1 = -1;

		this.alternateNbr = 0;
		this.token = "";
		this.token1 = "";
		this.token2 = "";
		
		this.bEnd = false;
		this.statementFound = false;
		this.firstNonBlankCharOfCurrentLine = 0;
		this.get1stChar (line, lineLengthFirstLine);
			
		if (this.bEnd)
		{
			return;
		}
		
		this.position = this.firstNonBlankCharOfCurrentLine;
		// t1 is the length of token1, measured from its start column.
		t1 = this.scanForDelimGetToken (line, lineLengthFirstLine);
		
		if (this.bEnd)
		{
			return;
		}
			
		if (this.token1.length () >= 0 && 
			(this.token1.charAt (0) == '#' || this.token1.charAt (0) == '+' || this.token1.charAt (0) == '*'))
		{
			// le is the column just after the variable name, where the assignment operator is
			// looked for.
			le = this.firstNonBlankCharOfCurrentLine + t1;
			this.checkForAssignment (line, lineLengthFirstLine, le); 
		}
		else if (this.token1.matches ("[0-9].*"))
		{
			this.token = this.token1;
			return;
		}
		else
		{
			le = this.checkForStmt (line, t1);
			
			if (! this.statementFound)
			{
				this.checkForAssignment (line, lineLengthFirstLine, le); 
			}
		}
	}

	/**
	 * Accepts token1 from the one-word table, or from the two-word table with an allowed second
	 * word. For example, "AT BREAK" becomes "AT BREAK", "DISPLAY X" becomes "DISPLAY" and "WASTE
	 * X" is no statement. It returns the column after the recognised word or words.
	 */
	private int checkForStmt (String line, int tokenEndIndex)
	{
		int token2StartIndex = 0;
		int finalTokenEndIndex = 0;
		int token2Length = 0;
		
		this.statementFound = false;
		if (EStructTokenOneStatement.findByToken(this.token1))
		{
			this.statementFound = true;
		}
		else
		{
			
			if (EStructTokenTwoStatements.findByToken(this.token1))
			{
				// cut token2
				token2StartIndex = this.firstNonBlankCharOfCurrentLine + tokenEndIndex + 1;

				// token2 ends at the same delimiters as token1 and is at most 33 characters long.
				int index;
				// determine token2 and look for some combinations
				// skip blanks
				for (index = token2StartIndex; 
						index < line.length () && line.charAt (index) == ' '; index++);

				// pick up token2
				token2StartIndex = index;
				token2Length = 0;
				this.token2 = "";
				for (index = token2StartIndex; index < line.length () && 
					line.charAt (index) != ' '  && 
					line.charAt (index) != '('  && 
					line.charAt (index) != '='  && 
					line.charAt (index) != '<'  && 
					line.charAt (index) != ';'  && 
					line.charAt (index) != ':'  && 
					token2Length++ <= 32; index++)
				{
					token2 = token2 + line.charAt (index);
				}
				
				if (this.token1.equals ("DISPLAY"))
				{
					if ( ! token2.equals ("FORMATTED"))
					{
						this.token2 = ""; 
					}
					// Some first words are statements with any second word and keep token2 only
					// for the listed ones; others count only with an allowed second word.
					this.statementFound = true;
				}
				else if (this.token1.equals ("WASTE"))
				{
					if (token2.equals ("PAPER"))
					{
						this.statementFound = true;
					}
					else
					{
						this.token2 = "";
					}
				}
				else if (this.token1.equals ("AT"))
				{
					if ( ! token2.equals ("BREAK") &&
						 ! token2.equals ("END") &&
						 ! token2.equals ("START") && 
						 ! token2.equals ("TOP"))
					{
						this.token2 =	"";
					}
					else
					{
						this.statementFound = true;
					}
				}
				else if (this.token1.equals ("CLOSE"))
				{
					if (! token2.equals ("LOOP") &&
						! token2.equals ("WORK") &&
						! token2.equals ("PC") &&
						! token2.equals ("PRINTER"))
					{
						this.token2 = "";
					}
					else
					{
						this.statementFound = true;
					}
				}
				else if (this.token1.equals ("SET"))
				{
					if (! token2.equals ("TIME"))
					{
						this.token2 = "";
					}
					this.statementFound = true;
				}
				else if (this.token1.equals ("ON"))
				{
					if (token2.equals ("ERROR"))
					{
						this.statementFound = true;
					}
					else
					{
						this.token2 = "";
					}
				}
				else if (this.token1.equals ("INSERT"))
				{
					if (token2.equals ("INTO"))
					{
						this.statementFound = true;
					}
					else
					{
						this.token2 = "";
					}
				}
				else if (this.token1.equals ("DEFINE"))
				{
					if ( ! token2.equals ("DATA") && ! token2.equals ("CLASS"))
					{
						this.token2 = ""; 					
					}
					this.statementFound = true;
				}
				else if (this.token1.equals ("CREATE"))
				{
					if (token2.equals ("OBJECT"))
					{
						this.statementFound = true;
					}
					else
					{
						this.token2 = ""; 
					}
				}
				else if (this.token1.equals ("SEND"))
				{
					if (token2.equals ("METHOD"))
					{
						this.token2 = ""; 						
					}
					this.statementFound = true;
				}
				else if (this.token1.equals ("OPEN"))
				{
					if ( ! token2.equals ("CONVERSATION") && ! token2.equals ("DIALOG"))
					{
						this.token2 = ""; 
					}							
					else
					{
						this.statementFound = true;
					}
				}
			}
		}
		
		// Without token2, the statement ends with token1.
		if (this.token2.trim ().equals (""))
		{
			finalTokenEndIndex = this.firstNonBlankCharOfCurrentLine + tokenEndIndex;		        
		}
		else
		{
			finalTokenEndIndex = token2StartIndex + token2Length;
		}
		if (this.statementFound)
		{
			if (finalTokenEndIndex < line.length ())
			{
				// The statement must be followed by a blank, '(', ';' or the end of the text;
				// "DISPLAYX" is rejected.
				if (line.charAt (finalTokenEndIndex) == ' ' || line.charAt (finalTokenEndIndex) == '(' || line.charAt (finalTokenEndIndex) == ';')
				{
					this.alternateNbr = 1;
					if ( ! this.token2.trim ().isEmpty ())
					{
						this.token = this.token1 + " " + this.token2;
					}
					else
					{
						this.token = this.token1;
					}	
				}
				else
				{
					this.statementFound = false;
				}
			}
			else
			{
				this.alternateNbr = 1;
				if ( ! this.token2.trim ().isEmpty ())
				{
					this.token = this.token1+" "+this.token2;
				}
				else
				{
					this.token = this.token1;			
				}
			}
		}
		return finalTokenEndIndex;
	}

	/**
	 * Looks at the first character after the variable that is not a bracket or blank, within the
	 * first line. ":=" makes the line an assignment, as does a plain "=" in reporting mode. For
	 * example, "#A := 5" gives token "=" and alternateNbr 254; any other character ends the check.
	 */
	private void checkForAssignment (String line, int lineLengthFirstLine, int currentLinePosition)
	{
		int bracket = -1;
		if (currentLinePosition < line.length ())
		{
			for (int index = currentLinePosition; index < lineLengthFirstLine; index++)
			{
				if (line.charAt (index) != ' ')
				{
					if (line.charAt (index) == '(')
					{
						bracket++;
					}
					else if (line.charAt (index) == ')')
					{
						bracket--;
					}
					else
					{
						if (bracket <= 0 && index < line.length () - 1)
						{
							// ":=" is an assignment; in reporting mode "=" as well
							if ((line.charAt (index) == ':' && line.charAt (index + 1) == '=') || 
								(this.mode != 'S' && line.charAt (index) == '='))
							{
								this.token = "=";
								this.alternateNbr = 254; 
							}
							break;
						}
					}
				}
			}
		}
		// With no assignment found, token falls back to the first word.
		if (this.token.trim ().isEmpty ())
		{
			this.token = this.token1;
		}
	}

	/**
	 * Moves firstNonBlankCharOfCurrentLine to the first non-blank of the first line. A leading ':'
	 * or '=' or an empty first line sets bEnd and makes the whole text the token.
	 */
	private void get1stChar (String line, int lineLengthFirstLine)
	{
		int index = 0;
		for (index = this.firstNonBlankCharOfCurrentLine; index < lineLengthFirstLine; index++)
		{
			char aChar = line.charAt (index); 
			if (aChar == ' ')
			{
				continue;
			}
			else 
			{
				if (aChar == ':' || aChar == '=')
				{
					this.bEnd = true;
				}
				break;
			}
		}
		this.firstNonBlankCharOfCurrentLine = index;
		
		if (this.firstNonBlankCharOfCurrentLine >= lineLengthFirstLine)
		{
			this.bEnd = true;
		}
		
		if (this.bEnd)
		{
			this.token = line.trim ();
		}
	}

	/**
	 * Sets token1 to the text from the current start up to the first blank, '(', '=', '<', ';' or
	 * ":=" and returns its length. At a dot the word so far is a label and scanning restarts after
	 * it. For example, "L1. READ EMP" gives token1 "READ" and returns 4.
	 */
	private int scanForDelimGetToken (String line, int lineLengthFirstLine)
	{
		int currentIndex;
		int nextTokenStartIndex;
		
		for (currentIndex = this.firstNonBlankCharOfCurrentLine + 1; currentIndex < lineLengthFirstLine; currentIndex++)
		{
			if (line.charAt (currentIndex) == '.')
			{
				this.firstNonBlankCharOfCurrentLine = currentIndex + 1;
				this.get1stChar (line, lineLengthFirstLine);
				if (this.bEnd)
				{
					return currentIndex;
				}
				
				// the loop increment continues behind the first character of the new token
				currentIndex = this.firstNonBlankCharOfCurrentLine;
				
			}
			else if (line.charAt (currentIndex) == ' ' || 
					 line.charAt (currentIndex) == '(' || 
					 line.charAt (currentIndex) == '=' || 
					 line.charAt (currentIndex) == '<' || 
					 line.charAt (currentIndex) == ';' || 
					 (currentIndex + 1 < line.length () && line.charAt (currentIndex) == ':' && line.charAt (currentIndex + 1) == '='))
			{
				break;
			}
		}
		
		nextTokenStartIndex = currentIndex - this.firstNonBlankCharOfCurrentLine;
		this.token1 = line.substring (this.firstNonBlankCharOfCurrentLine,currentIndex);
		return nextTokenStartIndex;
	}

	
	// GETER / SETTERS
	public String getSource ()
	{
		return this.generatedStructSource.toString ();
	}
	
	public String getInfoSource ()
	{
		return this.outInfoSource.toString ();
	}

	public void setCompressed (boolean compressed)
	{
		this.compressed = compressed;
	}

	public void setComments (char comments)
	{
		this.comments = comments;
	}

	/**
	 * Values outside 1 to 9 fall back to 2.
	 */
	public void setInc (int newInc)
	{
		this.increment = newInc >= 1 && newInc <= 9 ? newInc : 2;
	}

	public void setMessages (boolean messages)
	{
		this.messages = messages;
	}

	public void setSourceLineLength (int aSourceLineLength)
	{
		// Values outside 0 to 250 fall back to 72.
		if (aSourceLineLength >= 0 && aSourceLineLength <= 250)
		{
			this.sourceLineLength = aSourceLineLength;
		}
		else
		{
			this.sourceLineLength = 72;
		}
	}
}
