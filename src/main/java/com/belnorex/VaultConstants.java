package com.belnorex;

/**
   Vault-wide constants.
   Classes use category constants to identify data being 
   sent across the network.  They also use category constants
   to specify special data.
*/
public interface VaultConstants {
    /**
	Start of transmission value.
	*/
	static final public int START_CODE = -10;

	/**
	End of transmission value.
	 
	@see START_CODE
	*/
	static final public int END_CODE = -11;

	/**
	Initial category indicates the data comes from a VAULT service.
	*/
	static final public int SERVICE_CODE = -20;
 
	/**
	Secondary category.  Indicates the next item left on stream is an exception.
	*/
    static final public int EXCEPTION_CODE=-21;

	/**
	Initial category indicates the data arive in byte array packets. 
	*/
	static final public int PACKET_CODE = -22;

	/**
	Initial category indicates some vault file system information is 
	being transmitted.
	*/
	static final public int FILE_INFO_CODE = -23;
	
	/**
	To specify that data are compressed.
	*/
	static final public int COMPRESSED_PACKET_CODE = -24 ;
 	
}
