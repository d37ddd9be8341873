package com.garrarix.baanvm;

/**
 * A message unit with a text header and a byte content.
 */
public interface IBucket {
    /**
      * Returns the header string of Bucket.
      *
      * @return  String : header String of the bucket.
      */
    String getHeader();
	/**
      * Sets the header string of Bucket.
      *
      * @param header Header String to be put.
      */
    void setHeader(String header);
    /**
      * Returns the contents of Bucket as byte array.
      *
      * @return  byte[]  : Bucket contents.
      */
    byte[] getBucket();
	/**
      * Sets the contents of Bucket.
      *
      * @param  data : Data String to be put.
      */
    void setBucket(String data);
    /**
      * Sets the contents of Bucket as byte array.
      *
      * @param  data : Data byte array to be put.
      */
    void setBucket(byte data[]);
	/**
      * Returns textual representation of the bucket header+contents.
      *
      * @return  string : String representing bucket contents.
      */
    String toString();
}
