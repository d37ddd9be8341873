/*
 * Looks up the request hash value for "CompressFile" through DMFS and prints any exception the
 * lookup throws.
 */
package com.nortenex;

public class TestingFunctions implements DMFSDefinitions {

    public TestingFunctions() {
    }
	public static void main(String args[]){
	try {

	    int hashValue=DMFS.GetRequestHashValue("CompressFile");

	} catch (Exception e) {
	    System.out.println(e);
	}
    }
}
