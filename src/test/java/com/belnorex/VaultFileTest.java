package com.belnorex;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class VaultFileTest {

	@Test
	public void theCurrentDirectoryAsAreaKeepsTheWholeRelativePath() throws Exception {
		// With "." as the area, the relative path and the path are the same, written with the
		// platform separator.
		VaultFile f = new VaultFile(".", "sub/x.txt");
		assertEquals("sub" + File.separator + "x.txt", f.getRelativePathAsString());
		assertEquals("sub" + File.separator + "x.txt", f.getPath());
	}
}
