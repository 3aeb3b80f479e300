import com.zallador.naturalone.natural.auxiliary.parser.external.EProgrammingMode;
import com.zallador.naturalone.natural.auxiliary.tools.struct.NaturalStruct;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Re-indents a Natural source (structured mode) and prints its structure listing.
 * Usage: java -cp 013_auxiliary/target/classes StructExample.java SOURCE
 */
public class StructExample
{
	public static void main (String [] args) throws Exception
	{
		String source = Files.readString (Path.of (args[0]));

		NaturalStruct struct = new NaturalStruct ();
		struct.setIndentDefineSubroutine (true);
		System.out.print (struct.doStruct ('G', EProgrammingMode.STRUCTURED_MODE, source));

		NaturalStruct listing = new NaturalStruct ();
		listing.doStruct ('D', EProgrammingMode.STRUCTURED_MODE, source);
		System.out.println ();
		System.out.print (listing.getInfoSource ());
	}
}
