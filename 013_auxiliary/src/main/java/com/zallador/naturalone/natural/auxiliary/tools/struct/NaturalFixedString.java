package com.zallador.naturalone.natural.auxiliary.tools.struct;

/**
 * A blank-padded string of fixed width, like an alphanumeric Natural field. set truncates or
 * pads, toString gives the full width, and positions outside the width read as blanks.
 */
public class NaturalFixedString
{
	private final char [] data;

	public NaturalFixedString (int length)
	{
		this.data = new char [length];
		this.reset ();
	}

	public void reset ()
	{
		this.setAllFrom (0, ' ');
	}

	public void set (String value)
	{
		this.reset ();
		this.setSubstring (0, value == null ? "" : value);
	}

	public void set (NaturalFixedString value)
	{
		this.set (value.toString ());
	}

	/**
	 * Sets the first width positions to value, padded or cut to that width.
	 */
	public void setLeft (int width, String value)
	{
		this.setSubstring (0, width, value);
	}

	/**
	 * Writes value from position start on; what lies beyond the width is dropped.
	 */
	public void setSubstring (int start, String value)
	{
		for (int i = 0; i < value.length () && start + i < this.data.length; i++)
		{
			if (start + i >= 0)
			{
				this.data[start + i] = value.charAt (i);
			}
		}
	}

	/**
	 * Sets the positions from start to end (exclusive) to value, padded with blanks or cut.
	 */
	public void setSubstring (int start, int end, String value)
	{
		for (int i = Math.max (start, 0); i < end && i < this.data.length; i++)
		{
			this.data[i] = i - start < value.length () ? value.charAt (i - start) : ' ';
		}
	}

	public void setAllFrom (int start, char c)
	{
		for (int i = Math.max (start, 0); i < this.data.length; i++)
		{
			this.data[i] = c;
		}
	}

	public void setCharAt (int index, char c)
	{
		if (index >= 0 && index < this.data.length)
		{
			this.data[index] = c;
		}
	}

	public char charAt (int index)
	{
		return index >= 0 && index < this.data.length ? this.data[index] : ' ';
	}

	public int length ()
	{
		return this.data.length;
	}

	/**
	 * The length without trailing blanks.
	 */
	public int lengthOfString ()
	{
		return rightTrim (this.toString ()).length ();
	}

	public boolean isBlank ()
	{
		return isBlank (this.toString ());
	}

	public int indexOf (char c)
	{
		return this.toString ().indexOf (c);
	}

	public boolean startsWith (String prefix)
	{
		return this.toString ().startsWith (prefix);
	}

	/**
	 * Compares without the trailing blanks.
	 */
	public boolean endsWith (String suffix)
	{
		return rightTrim (this.toString ()).endsWith (suffix);
	}

	/**
	 * True when value, set into a field of this width, equals this field.
	 */
	public boolean equalData (String value)
	{
		NaturalFixedString other = new NaturalFixedString (this.data.length);
		other.set (value);
		return this.toString ().equals (other.toString ());
	}

	/**
	 * Begin and end are clamped to the width.
	 */
	public String substring (int begin)
	{
		return this.substring (begin, this.data.length);
	}

	public String substring (int begin, int end)
	{
		int b = Math.min (Math.max (begin, 0), this.data.length);
		int e = Math.min (Math.max (end, b), this.data.length);
		return new String (this.data, b, e - b);
	}

	public String leftTrim ()
	{
		String value = this.toString ();
		int i = 0;
		while (i < value.length () && value.charAt (i) == ' ')
		{
			i++;
		}
		return value.substring (i);
	}

	public String toUpperCase ()
	{
		return this.toString ().toUpperCase ();
	}

	public void replace (char oldChar, char newChar)
	{
		this.set (this.toString ().replace (oldChar, newChar));
	}

	/**
	 * Removes every c and closes the gap, like EXAMINE ... DELETE.
	 */
	public void examineDelete (char c)
	{
		this.set (this.toString ().replace (String.valueOf (c), ""));
	}

	/**
	 * Removes every adjacent pair first, second and closes the gap; true when one was found.
	 */
	public boolean examineDeletePair (char first, char second)
	{
		String value = this.toString ();
		String pair = "" + first + second;
		if (value.indexOf (pair) < 0)
		{
			return false;
		}
		this.set (value.replace (pair, ""));
		return true;
	}

	@Override
	public String toString ()
	{
		return new String (this.data);
	}

	public static boolean isBlank (String value)
	{
		return value == null || value.chars ().allMatch (c -> c == ' ');
	}

	public static String rightTrim (String value)
	{
		int end = value.length ();
		while (end > 0 && value.charAt (end - 1) <= ' ')
		{
			end--;
		}
		return value.substring (0, end);
	}

	/**
	 * Blanks the positions from start to end, both included and clamped to the string.
	 */
	public static String replaceWithBlanks (String value, int start, int end)
	{
		char [] chars = value.toCharArray ();
		for (int i = Math.max (start, 0); i <= end && i < chars.length; i++)
		{
			chars[i] = ' ';
		}
		return new String (chars);
	}
}
