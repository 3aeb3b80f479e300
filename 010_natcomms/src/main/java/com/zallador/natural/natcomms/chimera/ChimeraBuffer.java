package com.zallador.natural.natcomms.chimera;

import com.zallador.natural.unicode.utilities.NUException;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Codec of the Chimera frames over a big-endian ByteBuffer.
 * <p>
 * The frame head is raw: the eye catcher (<code>put</code>), the int32 size slot
 * (<code>putInt</code>, filled by <code>addSizeToBuffer</code>) and the int16 command
 * (<code>addCommandToBuffer</code>). Every field is tagged with its int16 data type from
 * {@link ProtocolDefinitions}, then the value: PROT_BYTE and PROT_BOOL one byte, PROT_INT16 two,
 * PROT_INT32 four; strings PROT_UTF8, PROT_UTF16BE or PROT_UTF16LE with an int16 byte length (the
 * _4BYTE kinds with an int32 length), then the encoded bytes. Writing leaves the position at the
 * end of the data.
 */
public class ChimeraBuffer
{
	private final ByteBuffer buffer;

	/**
	 * @param buffer the frame buffer
	 * @param newFrame true for a frame built from scratch; the coding is the same either way
	 */
	public ChimeraBuffer(ByteBuffer buffer, boolean newFrame)
	{
		this.buffer = buffer;
	}

	public ByteBuffer getBuffer()
	{
		return buffer;
	}

	public void put(byte[] bytes)
	{
		buffer.put(bytes);
	}

	public void putInt(int value)
	{
		buffer.putInt(value);
	}

	public void addCommandToBuffer(short command)
	{
		buffer.putShort(command);
	}

	/**
	 * Writes the frame size into the size slot at <code>offset</code>: the bytes from the slot to
	 * the current position.
	 */
	public void addSizeToBuffer(int offset)
	{
		buffer.putInt(offset, buffer.position() - offset);
	}

	public void addByteToBuffer(byte value)
	{
		buffer.putShort(ProtocolDefinitions.PROT_BYTE);
		buffer.put(value);
	}

	public void addInt16ToBuffer(short value)
	{
		buffer.putShort(ProtocolDefinitions.PROT_INT16);
		buffer.putShort(value);
	}

	public void addInt32ToBuffer(int value)
	{
		buffer.putShort(ProtocolDefinitions.PROT_INT32);
		buffer.putInt(value);
	}

	/**
	 * @param value the string
	 * @param stringType STRING_TYPE_UTF8, STRING_TYPE_UTF16BE or STRING_TYPE_UTF16LE
	 */
	public void addStringToBuffer(String value, int stringType)
	{
		short type = ProtocolDefinitions.PROT_UTF8;
		if (stringType == ProtocolDefinitions.STRING_TYPE_UTF16BE)
			type = ProtocolDefinitions.PROT_UTF16BE;
		else if (stringType == ProtocolDefinitions.STRING_TYPE_UTF16LE)
			type = ProtocolDefinitions.PROT_UTF16LE;
		byte[] bytes = value.getBytes(charset(type));
		if (bytes.length > 0xFFFF)
		{
			buffer.putShort((short) (type + ProtocolDefinitions.PROT_UTF8_4BYTE - ProtocolDefinitions.PROT_UTF8));
			buffer.putInt(bytes.length);
		}
		else
		{
			buffer.putShort(type);
			buffer.putShort((short) bytes.length);
		}
		buffer.put(bytes);
	}

	public byte getByteFromBuffer() throws NUException
	{
		expect(ProtocolDefinitions.PROT_BYTE);
		return get(1).get();
	}

	public boolean getBoolFromBuffer() throws NUException
	{
		expect(ProtocolDefinitions.PROT_BOOL);
		return get(1).get() != 0;
	}

	public short getInt16FromBuffer() throws NUException
	{
		expect(ProtocolDefinitions.PROT_INT16);
		return get(2).getShort();
	}

	public int getInt32FromBuffer() throws NUException
	{
		expect(ProtocolDefinitions.PROT_INT32);
		return get(4).getInt();
	}

	/**
	 * @return the next string without trailing blanks
	 */
	public String getStringFromBuffer() throws NUException
	{
		return getStringFromBuffer(true);
	}

	/**
	 * @param strip true to remove trailing blanks and zero characters
	 */
	public String getStringFromBuffer(boolean strip) throws NUException
	{
		short type = get(2).getShort();
		int length;
		switch (type)
		{
		case ProtocolDefinitions.PROT_UTF8:
		case ProtocolDefinitions.PROT_UTF16BE:
		case ProtocolDefinitions.PROT_UTF16LE:
			length = get(2).getShort() & 0xFFFF;
			break;
		case ProtocolDefinitions.PROT_UTF8_4BYTE:
		case ProtocolDefinitions.PROT_UTF16BE_4BYTE:
		case ProtocolDefinitions.PROT_UTF16LE_4BYTE:
			length = get(4).getInt();
			type = (short) (type - ProtocolDefinitions.PROT_UTF8_4BYTE + ProtocolDefinitions.PROT_UTF8);
			break;
		default:
			throw new NUException("Data type error: string expected, found type " + type);
		}
		if (length < 0 || length > buffer.remaining())
			throw new NUException("Data type error: string length " + length + " exceeds the buffer");
		byte[] bytes = new byte[length];
		buffer.get(bytes);
		String value = new String(bytes, charset(type));
		if (strip)
		{
			int end = value.length();
			while (end > 0 && (value.charAt(end - 1) == ' ' || value.charAt(end - 1) == '\u0000'))
				end--;
			value = value.substring(0, end);
		}
		return value;
	}

	private void expect(short type) throws NUException
	{
		short found = get(2).getShort();
		if (found != type)
			throw new NUException("Data type error: expected type " + type + ", found type " + found);
	}

	/** Checks that <code>length</code> more bytes are there. */
	private ByteBuffer get(int length) throws NUException
	{
		if (buffer.remaining() < length)
			throw new NUException("Data type error: buffer ends at " + buffer.position());
		return buffer;
	}

	private static Charset charset(short type)
	{
		if (type == ProtocolDefinitions.PROT_UTF16BE)
			return StandardCharsets.UTF_16BE;
		if (type == ProtocolDefinitions.PROT_UTF16LE)
			return StandardCharsets.UTF_16LE;
		return StandardCharsets.UTF_8;
	}
}
