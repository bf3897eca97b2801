package com.calmeto.dev.fs;

import misc.Net;

/**
 * Decodes a 60-byte block (10 * 6 * 8 bits) into text, skipping zero bytes.
 */
public class Fs_binary_hewang_01 extends FieldStruct
{
	public Fs_binary_hewang_01()
	{
		super(10 * 6 * 8);
	}

	/**
	 * Pairs of hex digits become characters; a last unpaired digit is dropped, so "414" gives "A".
	 */
	public static String convertHexToString(String hex)
	{

		StringBuilder sb = new StringBuilder();

		//49204c6f7665204a617661 split into two characters 49, 20, 4c...
		for (int i = 0; i < hex.length() - 1; i += 2)
		{

			//grab the hex in pairs
			String output = hex.substring(i, (i + 2));
			//convert hex to decimal
			int decimal = Integer.parseInt(output, 16);
			//convert the decimal to character
			sb.append((char) decimal);
		}
		return sb.toString();
	}

	@Override
	public Object decode(byte[] data, int offset)
	{
		String temp = Net.byte2HexStrSpace(data, offset, 60);

		// A block of all zeros returns a fixed string of zeros instead of an empty result.
		if (temp.equals("00 00 00 00 00 00 00 00 00 00 " +
				"00 00 00 00 00 00 00 00 00 00 " +
				"00 00 00 00 00 00 00 00 00 00 " +
				"00 00 00 00 00 00 00 00 00 00 " +
				"00 00 00 00 00 00 00 00 00 00 " +
				"00 00 00 00 00 00 00 00 00 00"))
		{
			return "0000000000000000000";
		}

		String[] str = temp.split(" ");

		String result = "";

		for (int i = 0; i < str.length; i++)
		{
			// Zero bytes are skipped wherever they occur, so bytes 41 00 42 give "AB".
			if ((str[i] == "00") || (str[i].equals("00")))
			{
				continue;
			}
			result += convertHexToString(str[i]);
		}

		return result;
	}

	@Override
	public byte[] encode(String input)
	{
		return input.getBytes();
	}
}
