package com.belnorex;

import java.io.Serializable;

/**
 * <b>VaultFileInfo</b> is useful for the
 * <a href="VaultFSService">VaultFSService</a>
 * to describe a node file.
 */
    public class VaultFileInfo implements Serializable {
        
        public static final long serialVersionUID = 700060000000001L;

        private String owner = "" ;
        private String names = "" ;
        /**
         * 0 means no mode flags are set.
         */
        private int mode = 0 ;
        /**
         * Stays false until setExists is called, so a fresh object describes a file that does not
         * exist.
         */
        private boolean exists = false ;
        
    /**
        Mode field modifiers
    */
        public static final int READ = 1 ;
        /**
         * READ, WRITE, ARCHIVE and HIDDEN are separate bits.
         */
        public static final int WRITE = 2 ;
        public static final int ARCHIVE = 4 ;
        public static final int HIDDEN = 8 ;
                
        /**
        Sets whether the file exists.
        */
        public void setExists (boolean exists) {
        	this.exists = exists ;
        }
        
        /**
        Exists property tells a file exists on the node service.
        @return true if the file described by this object exists on the node service.
        */
        public boolean getExists() {
        	return exists ;
        }        	

        /**
        Sets the file's owner.
        */
        public void setFileOwner (String owner) {
            this.owner = owner ;
        }

        /**
        File owner property.
        @return the owner of the file.
        */
        public String getFileOwner () {
            return owner ;
        }

       /**
        Set the file's mode.
        */
        public void setFileMode (int mode) {
            this.mode = mode ;
        }

        /**
        File mode property.
		@return the mode of the file.
        */
        public int getFileMode () {
            return mode ;
        }

   	    /**
   	    Sets the file's names attribute.
   	    */
   	    public void setFileNames (String names) {
   	        this.names = names ;
   	    }

        /**
        File names property asociated with the file.
        */
        public String getFileNames () {
            return names ;
        }


}
