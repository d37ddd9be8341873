package com.nortenex;

/**
 * Constants used by the DMFS.
 */
public interface DMFSDefinitions {
		
	/**
	 * Shown in the unsupported-service message raised by DMFS.
	 */
	static final String PRODUCTVERSION = "2.02";
		
	/* 
	** Gives the version of this product in the form "2.02"...
	*/
	
	
	
	
	static final String DMFSJAVA2RNIDLLVERSION = "2.01";
	
		
	
	static final String PRODUCT_MAJOR_VERSION = "2";
        
	/* 
	** These constants indicate the major, minor and the build 
	** version numbers and version information of the current product.
	*/
	
	static final String PRODUCT_MINOR_VERSION = "02";
    
	static final String PRODUCT_BUILD_VERSION = "0006";
	
	/**
	 * Built from the constants above, giving "BaanODM File Services version 2.02.0006.".
	 */
	static final String PRODUCT_VERSION_INFO = 
							"BaanODM File Services version " + 
							PRODUCT_MAJOR_VERSION + "." + 
							PRODUCT_MINOR_VERSION + "." + 
							PRODUCT_BUILD_VERSION + ".";


	
	static final String COMPONENT_MAJOR_VERSION = "2";
        
	/* 
	** These constants indicate the major, minor and the build 
	** version numbers and version information of the current component.
	*/
	
	static final String COMPONENT_MINOR_VERSION = "02";
    
	static final String COMPONENT_BUILD_VERSION = "0004";
	
	/**
	 * A literal text, not built from the component version constants, so it must be edited by hand
	 * when they change.
	 */
	static final String COMPONENT_VERSION_INFO = 
							"BaanODM File Server version 2.01.0004. " +
							"Compatible with FS Client version 2.x";

	
	/**
	 * Integer flags for boolean values passed to and from services.
	 */
	static final int DMFS_SRVC_TRUE		= 1;	
	static final int DMFS_SRVC_FALSE	= 0;


	/*
	** Return values of Functions and Services.
	*/

    static final int DMFS_SRVC_OK = 0;
    static final int DMFS_SRVC_NOT_OK = 1;

    /*
	** Error Parameters...
	*/

    static final short	ERROR_CODE_LN 		= 50;
    static final short	ERROR_STRING_LN 	= 1024;
    static final short	ERROR_PARAM_LN 		= 512;

	/*
	** Error Output Style...
	*/

    static final int ERRMSGBOXSTYLE = 0x00000010; 

	/**
	 * Selectors for the form of file name to return: absolute, relative or local.
	 */
	static final int GETABSFILENAME = 1;
	static final int GETRLTVFILENAME = 2;
	static final int GETLCLFILENAME = 3;

    /*
	** Error output destinations.
	*/

    static final String STDOUT	= "stdout";

    /**
     * Error destination DMFS passes to ProduceException so errors go to the Baan client; STDOUT is
     * the other destination.
     */
    static final String BaanCLIENT	= "baanclient";
	
}
