package com.belnorex.util;

/**
 * Splits a string on a (possibly multi-character) delimiter string.
 */
public class VaultStringTokenizer
{
	private int startOfNextToken;
	private int endOfThisToken;
	private String parsedString;
	private String delimiterString;
	private String tmpString;
	private boolean moreTokens;
/**
 * Returns the number of tokens that still can be returned.
 */
public int countTokens()
{
	int ret = 0;
	int fromIndex = 0;
	int indexFound;

	String tmpString = getTheRestOfTheString();
	// For example, "token1,," gives 3, because each delimiter adds one token, including empty ones
	// at the end.
	if (tmpString.equals("") == false)
	{
		ret++;
		indexFound = tmpString.indexOf(delimiterString, fromIndex);
		while (indexFound != -1)
		{
			ret++;
			fromIndex = indexFound + delimiterString.length();
			indexFound = tmpString.indexOf(delimiterString, fromIndex);
		}
	}

	return (ret);
}
/**
 * Returns the next token, trimmed, or null if there are no more tokens.
 */
public String nextToken()
{
	if (hasMoreTokens() == false)
	{
		return (null);
	}

	// Searches the full string from the saved position instead of cutting off a substring first.
	endOfThisToken = parsedString.indexOf(delimiterString, startOfNextToken);
	if (endOfThisToken != -1)
	{
		tmpString =  parsedString.substring(startOfNextToken, endOfThisToken);
		startOfNextToken = endOfThisToken + delimiterString.length();
	}
	else
	{
		tmpString =  parsedString.substring(startOfNextToken);
		// The last token is everything after the final delimiter, and it may be empty.
		moreTokens = false;
	}

	return (tmpString.trim());

}
/**
 * Returns the part of the string not yet returned as tokens.
 */
public String getTheRestOfTheString()
{
	if (hasMoreTokens() == false)
	{
		return ("");
	}

	return (parsedString.substring(startOfNextToken));
}
/**
 * init must be called before use, or the calls fail on a null string.
 */
public VaultStringTokenizer()
{
	super();
}
public VaultStringTokenizer(String parsedString, String delimiterString)
{
	super();
	init(parsedString, delimiterString);
}
/**
 * Returns an indication if there are more tokens, or not.
 */
public boolean hasMoreTokens()
{
	return (moreTokens);
}
public static void main(String[] args)
{
	VaultStringTokenizer vst = new VaultStringTokenizer();
	vst.init("token1,token2", ",");
	System.out.println("String=<" + vst.getTheRestOfTheString() + ">");
	System.out.println("CountTokens=" + vst.countTokens());
	for (int ndx2 = vst.countTokens(); ndx2 > 0; ndx2--)
	{
		System.out.println("Token=<" + vst.nextToken() + ">");
	}
	System.out.println();
	vst.init("token1, ", ",");
	System.out.println("String=<" + vst.getTheRestOfTheString() + ">");
	System.out.println("CountTokens=" + vst.countTokens());
	for (int ndx2 = vst.countTokens(); ndx2 > 0; ndx2--)
	{
		System.out.println("Token=<" + vst.nextToken() + ">");
	}
	System.out.println();
	vst.init("token1,,", ",");
	System.out.println("String=<" + vst.getTheRestOfTheString() + ">");
	System.out.println("CountTokens=" + vst.countTokens());
	for (int ndx2 = vst.countTokens(); ndx2 > 0; ndx2--)
	{
		System.out.println("Token=<" + vst.nextToken() + ">");
	}
	System.out.println();
	vst.init("token1", ",");
	System.out.println("String=<" + vst.getTheRestOfTheString() + ">");
	System.out.println("CountTokens=" + vst.countTokens());
	for (int ndx2 = vst.countTokens(); ndx2 > 0; ndx2--)
	{
		System.out.println("Token=<" + vst.nextToken() + ">");
	}
}
/**
 * Sets the string to parse and the delimiter, and restarts from the beginning.
 */
public void init(String parsedString, String delimiterString)
{
	this.parsedString = parsedString;
	this.delimiterString = delimiterString;

	startOfNextToken = 0;
	// Even an empty string reports one token in nextToken, while countTokens reports 0.
	moreTokens = true;
}
}
