package com.belnorex.client;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/**

 * VaultPipedInputStream extends PipedInputStream.

 * The responsibility of this class is to construct a PipedInputStream with

 * an input buffer of a certain size.

 *

 */

public class VaultPipedInputStream extends PipedInputStream {

    

  /** Create an unconnected piped input stream with a buffer of a certain size.

   * @param  bufferSize the pre allocated buffer size.

   */

    public VaultPipedInputStream(int bufferSize) {

        // Replaces the inherited buffer field. bufferSize must be positive, because
        // PipedInputStream indexes its buffer circularly.
        buffer = new byte[bufferSize];

    }



  /** Create a piped input stream of a certain size, connected to src.

   * The superclass constructor allocates its default buffer,

   * which is then replaced by a buffer of the requested size.

   * @param  src the buffer filler

   * @param  bufferSize the pre allocated buffer size.

   * @exception IOException IOException is thrown when the OutputStream is not correctly set.

   */

    public VaultPipedInputStream(PipedOutputStream src, int bufferSize) throws IOException {

        // Connecting first and then swapping the buffer is safe only while no data has been
        // written yet, which holds during construction.
        super(src);

        buffer = new byte[bufferSize];

    }



}
