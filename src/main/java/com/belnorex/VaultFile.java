package com.belnorex;

import com.belnorex.util.VaultStringTokenizer;

import java.io.File;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * VaultFile is the complete set of information identifying a file or directory present on
 * a Vault system.
 * <p>
 * A VaultFile consists of an area (the root directory) and a path relative
 * to that area.
 * <p>
 * Throws InvalidPathException when the area or relative path is missing,
 * when a part of the path uses "..." notation, or when the resolved path
 * lies outside of the area.
 */
public class VaultFile implements Serializable  {
	
	public static final long serialVersionUID = 700050000000001L;

    /**
     * the root directory of the file
     */
	private String area;
	
	/**
	 * path of the file relative to the area
	 */
	private String relativePath;
	
	/**
	 * physical file object which represents the vault file
	 */
	private File file;
	
	/**
	 * separator used when file was serialized and that should 
	 * be used to convert separators when localize is executed.
	 */
	private String separatorUsed = null;

	public boolean exists() {
		return file.exists();
	}
	
	public boolean renameTo(VaultFile destFile) {
		return file.renameTo(destFile.file);
	}

	/** Verifies that the path parts are consistant with the rules for a path.
	 *  When verifyPath() returns, the area has been resolved and the
	 *  relativePath has been set to the resolved path relative to the area.
	 *  This function is called after some change in the path parts has been 
	 *  applied.
	 *  @exception InvalidPathException In case the input string for the Vault File does not
	 *  follow the rules defined above.
	 **/
	public void verifyPath() throws InvalidPathException {
		// Cleared first so that a failure below leaves no stale relative path.
		this.relativePath = null;
		
		String resolvedFullPath = null;
		try {
			// The full path comes from the current file object, so updateFileObject or localize
			// must have run before this.
			resolvedFullPath = resolvePath(getPath());
			// The area is resolved in place as well, so the prefix check compares two resolved
			// forms.
			area = resolvePath(area);
		} catch (IllegalArgumentException iae) {
			InvalidPathException e1 = new InvalidPathException(this.getPath());
			e1.setCoreException(iae);
			throw e1;
		}
		// Without this check, ".." parts could resolve to a path outside the area.
		if (!isWithinArea(resolvedFullPath, area)) {
			throw new InvalidPathException(this.getPath());
		}
		// Example: area "/a" and full path "/a/b/c" give "b/c", skipping the separator; a full
		// path equal to the area gives "". An empty area (".") is the current directory.
		if (resolvedFullPath.length() > area.length()) {
			if (area.endsWith(File.separator) || area.length() == 0)
				relativePath = resolvedFullPath.substring(area.length());
			else
				relativePath = resolvedFullPath.substring(area.length() + 1);
		} else {
			relativePath = "";
		}
		// Rebuilt because both the area and the relative path may have changed.
		updateFileObject();
	}
	
	public VaultFile(String path) throws InvalidPathException {
		this(path,"");
	}

	/**
	 * Checks that the resolved path is the area itself or lies below it,
	 * so that a sibling directory sharing the area's name prefix does not match.
	 */
	private static boolean isWithinArea(String path, String base) {
		if (!path.startsWith(base)) {
			return false;
		}
		// An empty base accepts any path, and a base ending in a separator is already bounded.
		if (path.length() == base.length() || base.length() == 0
				|| base.endsWith(File.separator)) {
			return true;
		}
		// Example: base "/a/b" accepts "/a/b/c" but rejects "/a/bc".
		return path.startsWith(File.separator, base.length());
	}

	/**
	 * Builds a VaultFile from an area directory File object.
	 * The first parameter is assumed to contain the begining of the area.
	 * The second parameter is the relative path (or the absolute path with
	 * the area path prepended).
	 * 
	 * @param 	area		first part of the file path.
	 * @param	relativePath	other part of the file path.
	 */
	public VaultFile(File area, String relativePath) throws InvalidPathException {
		// A null area becomes null here, and the next constructor rejects it with
		// InvalidPathException.
		this ( area != null?area.getPath():null, relativePath );
	}
	
	/**
	 * This is the constructor
	 * 
	 * @param 	area		first part of the file path.
	 * @param	relativePath	other part of the file path.
	 */
	public VaultFile(String area, String relativePath) throws InvalidPathException {
		super();
		// The area must be non-empty, while the relative path may be "".
		if ((area == null) || (area.equals("")))
			throw new InvalidPathException(area);
		if (relativePath == null)
			throw new InvalidPathException(relativePath);

		this.area = area;
		this.relativePath = relativePath;
		
		// localize is also called by readObject method.
		this.localize();
		verifyPath();
	}

	/**
	 *  Resolves "." and ".." parts of the path. A part starting with "..."
	 *  is illegal.
	 *  Cases:
	 *  . . ./../.
	 *  aa .. cc /vault/dir/raw/mdoc/nnn/nnn/./ccc/bbb/aa/../cc 
	 **/
	private String resolvePath(String pathName) throws IllegalArgumentException {
		
		VaultStringTokenizer pathSplitter = new VaultStringTokenizer(pathName, File.separator);
		int currentIndex = 0;
		// The array is sized to the token count, which is the most it can hold, since ".." only
		// lowers the index.
		String[] tokensToBeUsed = new String[pathSplitter.countTokens()];

		while (pathSplitter.hasMoreTokens()) {
			String currentToken = pathSplitter.nextToken();
			if (currentToken.equals(".")) {
				// do nothing
			} else if (currentToken.equals("..")) {
				// A leading ".." is dropped instead of climbing above the root.
				if (currentIndex == 0) {
					continue; // C:..
				} else {
					// ".." never removes a drive part ending in ":" or an empty root token.
					if ((tokensToBeUsed[currentIndex - 1].endsWith(":")) || 
							(tokensToBeUsed[currentIndex - 1].equals("")))
						continue;
					currentIndex--;
				}
			} else if (currentToken.startsWith("...")) {
				// Any token beginning with three dots is rejected, even a longer name such as
				// "....x".
				throw new IllegalArgumentException(currentToken);
			} else {
				tokensToBeUsed[currentIndex] = currentToken;
				currentIndex++;
			}
		}

		// The joined result has no leading or trailing separator, so the area and the full path
		// can be compared as equals.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < currentIndex; i++) {
			buffer.append(tokensToBeUsed[i]);
			if (i < currentIndex - 1)
				buffer.append(File.separator);
		}

		return buffer.toString();
	}

	//==========================================================================
	/*
	 * replaceString
	 *
	 * replaces stringToReplace by newString in sourceString
	 */
	public static String replaceString(String sourceString, String stringToReplace, String newString) {
        StringBuffer stringBuffer = new StringBuffer();
        int oldLocation = 0;
       	// An empty stringToReplace would never advance past a match, so the loop would not end.
       	int newLocation = sourceString.indexOf(stringToReplace);
       	while (newLocation != -1) {
       		stringBuffer.append(sourceString.substring(oldLocation,newLocation));
       		stringBuffer.append(newString);
       		oldLocation = newLocation + stringToReplace.length();
       		newLocation = sourceString.indexOf(stringToReplace,oldLocation);
       	}
   		stringBuffer.append(sourceString.substring(oldLocation,sourceString.length()));
       	return stringBuffer.toString();
    }

	/**
	 * This method gets the area itself, as a string
	 */
	public String getAreaAsString() {
		return area;
	}
	
	/**
	 * This method gets the path relative to the area as a VaultFile.
	 */
	public VaultFile getRelativePath() {
		try {
			// The new VaultFile uses the relative path alone as its area, so an empty relative
			// path gives null.
			return new VaultFile(this.relativePath);
		} catch (InvalidPathException fe) {
			return null;
		}
	}

	public String getParentDirAsString() {
		return this.file.getParent();
	}
	
	/**
	 * This method gets the parent dir of vaultFile, or null if there is none.
	 */
	public VaultFile getParentDir() {
		String parentString = this.getParentDirAsString();
		if (parentString != null) {
			try {
				// The parent becomes the area of the new VaultFile, so its relative path is "".
				return new VaultFile(parentString);
			} catch (InvalidPathException ie) {
				return null;
			}
		} else
			return null;
	}

    /** Function to print a path of the file for debugging with detailed information about
     *  the file, the area and the relative path.
     */
    public String toString() {
        return new StringBuffer().
                append("file=<"). append(this.file.getPath()). 
                append(">\n").
                append("area=<").append(this.area).
                append(">\n").
                append("relativePath=<").append(this.relativePath).
                append(">\n").
                toString();
    }
    
    /** 
	 * Call localize after parsing from stream to make sure the
	 * separators of the object are correct for current system. 
	 * @see java.io.Serializable
	 */
	private void readObject(ObjectInputStream stream)
		throws IOException, ClassNotFoundException {

		stream.defaultReadObject();
		// Checks the same rules as the constructor, since deserialized fields skip constructor
		// checks.
		if ((area == null) || (area.equals("")) || (relativePath == null)) {
			throw new InvalidObjectException(String.valueOf(area));
		}
		// The path is localised first so that separators from another system are converted before
		// verification.
		localize();
		try {
			verifyPath();
		} catch (InvalidPathException e) {
			InvalidObjectException ioe = new InvalidObjectException(e.getMessage());
			ioe.initCause(e);
			throw ioe;
		}
	}
	
    /**
     * list
     * similar to File.list
     * return array of strings.
     */
    public String[] list() {
        return file.list();
    }

    // A testing method.
    public static void main(String[] args) {
        try {
        	String area = "c:\\classes\\com\\vault\\area";
        	String relative = "sub1\\sub2\\file1.txt";

        	System.out.println(area + " " + relative);
   
            VaultFile vf = new VaultFile (area, relative);
            
            System.out.println(new StringBuffer().
                    append("file=<").append(vf.getPath()).append(">\n").
                    append("area=<").append(vf.getAreaAsString()).
                    append(">\n").
                    append("relativePath=<").append(vf.getRelativePathAsString()).
                    append(">").toString());
            System.out.println();
            System.out.println("getFile().getParent(): " + vf.getFile().getParent());
            System.out.println();
            System.out.println("Parent VF: " + vf.getParentDir().toString());
            System.out.println();

        } catch (VaultException e) {
            System.out.println(e.getExceptionList());
        }
    }

	/**
	 * checks if the file is a directory.
	 */
	public boolean isDirectory() {
		return file.isDirectory();
	}

	
	public String getPath() {
		return file.getPath();
	}

	/* 
	 * WARNING WARNING WARNING WARNING WARNING WARNING WARNING WARNING WARNING
	 * 
	 * Whenever the separator used inside this class is changed, the method
	 * "localize" should be completed to do the necessary convertions. 
	 */
	public void updateFileObject() {
		// An empty relative path means the file is the area itself, with no separator added.
		if (relativePath.equals(""))
			file = new File(area);
		else if (area.endsWith(File.separator) || area.length() == 0)
			file = new File(area + relativePath);
		else
			file = new File(area + File.separator + relativePath);
	}

	/* 
	 *	The path info kept in control structures according to File.separator
	 * (according to the current system). This function will drop any other
	 * separator some times used, and update all fields to be consistent with
	 * the current system.
	 */
	public void localize() {
		// The area keeps its leading separator so that an absolute root such as "/x" stays
		// absolute.
		area = convertSeparators(area, false, true);
		relativePath = convertSeparators(relativePath, true, true);
		separatorUsed = File.separator;
		updateFileObject();
	}

	/**
	 * VaultFile's area getter.
	 */
	public VaultFile getArea() {
		try {
			return new VaultFile(this.area);
		} catch (InvalidPathException fe) {
			return null;
		}
	}

	/**
	 * Returns the name of the file.
	 * @return name of the file.
	 */
	public String getName() {
	    return file.getName();
	}
	
	/**
	 * Creates the directory.
	 */
	public boolean mkdir() {
		return this.file.mkdir();
	}

	/**
	 * Creates the directory including missing parent directories.
	 */
	public boolean mkdirs() {
		return this.file.mkdirs();
	}

	/**
	 * Deletes the file or directory.
	 */
	public boolean delete() {
		return this.file.delete();
	}

	/* 
	 *	Converts separators in a file relative path
	 * Converts first all '\\' and '/' to File.separator
	 * then if this.separatorUsed is not null, convert that separator also to
	 * File.separator.
	 * Also when requested from first order parameters, removes leading and/or
	 * trailing separators. If only one of them is requested, it is removed only
	 * if it is not the only separator in the string.
	 */
	private String convertSeparators(String path, 
								boolean removeLeadingSeparator,
								boolean removeTrailingSeparator) {
		path = replaceString(path, "\\", File.separator);
		path = replaceString(path, "/", File.separator);
		if (separatorUsed != null) {
			// The separator saved at serialization time is converted too, in case it is neither
			// "\\" nor "/".
			path = replaceString(path, separatorUsed, File.separator);
		}

		if (!(removeLeadingSeparator | removeTrailingSeparator)) {
			// remove nothing
			return path;
		}
		
		int firstOccurrenceIndex = path.indexOf(File.separator);
		int lastOccurrenceIndex = path.lastIndexOf(File.separator);
		
		// Single-sided removal leaves a separator alone when it is the only one in the string.
		if (!removeLeadingSeparator & removeTrailingSeparator) {
			if (path.endsWith(File.separator)) { 
				// removeTrailingSeparator - only if is not the only separator
				if (firstOccurrenceIndex != lastOccurrenceIndex) {
					path = path.substring(0, path.length() - File.separator.length());
				} 
			}
			return path;
		}

		if (removeLeadingSeparator & !removeTrailingSeparator) {
			if (path.startsWith(File.separator)) { 
				// removeLeadingSeparator - only if is not the only separator
				if (firstOccurrenceIndex != lastOccurrenceIndex) {
					path = path.substring(File.separator.length(), path.length());
				} 
			}
			return path;
		}

		if (removeLeadingSeparator & removeTrailingSeparator) {
			// With both flags set, a lone separator "/" becomes "".
			if (path.startsWith(File.separator)) {
				// removeLeadingSeparator - even if is the only symbol created
				path = path.substring(File.separator.length(), path.length());
			}
			if (path.endsWith(File.separator)) { 
				// removeTrailingSeparator - even if is the only symbol created
				path = path.substring(0, path.length() - File.separator.length());
			}
			return path;
		}
			
		return path;
	}

	/**
	 * This function gets the relative path only as a string
	 */
	public String getRelativePathAsString() {
		return this.relativePath;
	}

	public long length() { 
		return file.length();
	}

    
    public File getFile () {
        return file;
    }
	
    public boolean isFile() {
        return file.isFile() ;
    }

}
