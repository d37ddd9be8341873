package com.belnorex;

import com.belnorex.server.service.VaultService;
import com.belnorex.util.CompressedPacket;
import com.belnorex.util.EndObject;
import com.belnorex.util.StartObject;
import com.belnorex.util.VaultLog;
import com.belnorex.util.VaultProperties;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.zip.Deflater;

/**
 * This class allows a user to represent properly objects or data
 * streams as Vault objects or data streams.
 *
 * @see         VaultInputStream
 */

public class VaultOutputStream implements VaultConstants {
  protected ObjectOutputStream objectOutputStream;

  /**
   * The deflater and compressedPacket are set only when Compression.use is true, and stay null
   * otherwise.
   */
  boolean useCompression;
  Deflater deflater;
  byte[] compressedPacket;
  int numOfBytesCompressed = 0;
  boolean bytesWereCompressed = false;
  /**
   * Used only in debug logs. It counts both plain and compressed packets.
   */
  int packetNum = 1;

  /**
  * Closes this output stream and releases any system resources
  * associated with this stream.
  *
  * @exception    IOException             if an I/O error occurs.
  */
  public void close() throws IOException {
	// The deflater is null when compression is off.
	if (deflater != null) deflater.end();
	objectOutputStream.close();
  } // close()

  /**
   * Writes code, length and bytes without flushing. The counter is bumped before the null check,
   * so a null array still counts but sends nothing.
   */
  public void writeCompressedPacket(byte[] compressedPacket, int len)
      throws IOException
  {
      VaultLog.debug("VaultOutputStream.writeCompressedPacket", VaultLog.DEBUG, "Sending " + len + " (compressed) bytes [packetNum="+(packetNum++)+"]");

      if (compressedPacket != null)
      {
          objectOutputStream.writeInt(COMPRESSED_PACKET_CODE);
          objectOutputStream.writeInt(len);
          objectOutputStream.write(compressedPacket, 0, len);
      }
  }

	/**
	* Creates the <code>VaultOutputStream</code> to save objects onto the
	* specified <code>ObjectOutputStream</code> stream.
	* 
	* @param objectOutputStream      the <code>ObjectOutputStream</code> to write to.
	* @exception IOException if an I/O error occurs.
	*/
	public VaultOutputStream(ObjectOutputStream objectOutputStream) throws IOException {
		this.objectOutputStream = objectOutputStream;

		// True only for "true" in any case. A missing property turns compression off.
		useCompression = new Boolean(VaultProperties.getInstance().getProperty("Compression.use")).booleanValue();
		VaultLog.debug("VaultOutputStream", VaultLog.DEBUG, "useCompression=" + useCompression);

		if (useCompression) {
		    deflater = new Deflater();

	        int preferredPacketSize = -1;

		    try {
		      // Must be a positive integer when compression is on, or the buffer allocation below
		      // throws.
		      preferredPacketSize = Integer.parseInt(VaultProperties.getInstance().getProperty("Packet.preferredSize"));
		    } catch (Exception e) {
		      VaultLog.log("VaultOutputStream", VaultLog.CRITICAL, "Missing property in Properties file: Packet.preferredSize");
		    }

            compressedPacket = new byte[preferredPacketSize];
		}
	} // VaultOutputStream(objectOutputStream)

	/**
	* Writes an object that is represented as a VaultFileInfo
	* to this stream.
	*
	* @param fileInfo   the object represented as a VaultFileInfo 
	* 	to be written.
	* @exception    IOException             if an I/O error occurs
	* 	during writing.
	*/
	public void writeFileInfo(VaultFileInfo fileInfo)
		throws IOException
	{
		if (fileInfo != null)
		{
			objectOutputStream.writeInt(FILE_INFO_CODE);
			objectOutputStream.writeObject(fileInfo);
			// Flushes the object stream so the peer blocked in readObject sees the item. This does
			// not end a pending compressed stream.
			objectOutputStream.flush();
		}
	}

	/**
	* Writes an object to this stream, choosing the encoding by
	* the object's type.
	*
	* @param o   the object written.
	* @exception    IOException             if an I/O error occurs
	* 	during writing or the object type is not supported.
	*/
	public void writeObject(Object o)
		throws IOException
	{
		// A null or unlisted type matches no branch and is rejected with an IOException.
		if (o instanceof byte[])
			writePacket((byte[])o);
		else if (o instanceof CompressedPacket)
			writePacket((CompressedPacket)o);
		else if (o instanceof VaultService)
			writeService((VaultService)o);
		else if (o instanceof StartObject)
			writeStart();
		else if (o instanceof EndObject)
			writeEnd();
		else if (o instanceof VaultFileInfo)
			writeFileInfo((VaultFileInfo)o);
		else if (o instanceof VaultException)
			writeException((VaultException)o);
		else
			throw new IOException("VaultOutputStream: Invalid Object Exception");
	}

    public void writeException(VaultException e)
        throws IOException
    {
        if (e != null)
        {
            objectOutputStream.writeInt(EXCEPTION_CODE);
            objectOutputStream.writeObject(e);
            objectOutputStream.flush();
        }
    }

	/**
	* Writes an object that is represented as a byte array
	* to this stream as a Vault packet.
	*
	* @param byteBuffer the object represented as a byte array
	* 	to be written.
	* @exception    IOException             if an I/O error occurs
	* 	during writing.
	*/
	public void writePacket(byte[] byteBuffer)
		throws IOException
	{
		// A null array throws NullPointerException here, before any bytes are written.
		writePacket(byteBuffer, byteBuffer.length);
	}

	public void writeEnd()
		throws IOException
	{
		objectOutputStream.writeInt(END_CODE);
		objectOutputStream.flush();
	}

	/**
	* Writes an object that is represented as a byte array
	* to this stream as a Vault packet.
	*
	* @param byteBuffer the object represented as a byte array
	* 	to be written.
	* @param len	the length to write.
	* @exception    IOException             if an I/O error occurs
	* 	during writing.
	*/
	public void writePacket(byte[] byteBuffer, int len)
		throws IOException
	{
	    writePacket(byteBuffer, 0, len);
	}
	/**
	* Writes an object that is represented as a byte array
	* to this stream as a Vault packet, compressing it if
	* compression is enabled.
	*
	* @param byteBuffer the object represented as a byte array
	* 	to be written.
	* @param offset the offset to begin writing from the array.
	* @param len	the length to write.
	* @exception    IOException             if an I/O error occurs
	* 	during writing.
	*/
	public void writePacket(byte[] byteBuffer, int offset, int len)
		throws IOException
	{
	    if (useCompression) {
		    VaultLog.debug("VaultOutputStream.writePacket", VaultLog.DEBUG, "Writing " + len + " bytes (will be compressed)");

            deflater.setInput( byteBuffer, offset, len );

	        // The deflater may hold input back, so one call can send zero, one or several
	        // compressed packets. Held data goes out only on flush().
	        while ( !deflater.needsInput() ) {
                // The counter is zero at the start of every pass, so each deflate fills
                // compressedPacket from offset 0.
                numOfBytesCompressed += deflater.deflate(compressedPacket, numOfBytesCompressed, compressedPacket.length-numOfBytesCompressed);
                // Tells flush() that a deflate stream is open and must be finished.
                bytesWereCompressed = true;

	            if (numOfBytesCompressed > 0 ) {
                    writeCompressedPacket (compressedPacket, numOfBytesCompressed);
	                numOfBytesCompressed = 0;
                }
            }
        } else {
		    VaultLog.debug("VaultOutputStream.writePacket", VaultLog.DEBUG, "Sending " + len + " (uncompressed) bytes [packetNum="+(packetNum++)+"]");

    		// The plain path does not flush, and a null array still advances packetNum.
    		if (byteBuffer != null)
	    	{
		    	objectOutputStream.writeInt(PACKET_CODE);
			    objectOutputStream.writeInt(len);
			    objectOutputStream.write(byteBuffer, offset, len);
        	}
        }
	}

	/**
	* Writes an already compressed packet to this stream.
	*
	* @param p the compressed packet to be written.
	* @exception    IOException             if an I/O error occurs
	* 	during writing.
	*/
	public void writePacket(CompressedPacket p)
		throws IOException
	{
		// The bytes are forwarded as they are, without passing through this stream's deflater.
		writeCompressedPacket(p.byteArray, p.byteArray.length);
	}

	public void writeStart()
		throws IOException
	{
		objectOutputStream.writeInt(START_CODE);
		objectOutputStream.flush();
	}

	/**
	* Writes an object that is represented as a VaultService
	* to this stream.
	*
	* @param service the object that represents the service.
	* @exception    IOException             if an I/O error occurs
	* 	during writing.
	*/
	public void writeService(VaultService service)
		throws IOException
	{
		if (service != null)
		{
			objectOutputStream.writeInt(SERVICE_CODE);
			objectOutputStream.writeObject(service);
			objectOutputStream.flush();
		}
	}


	/**
	* Flush the stream, finishing any pending compressed data.
	* @exception    IOException             if an I/O error occurs
	* 	during writing.
	*/
    public void flush()
        throws IOException
    {
        // With nothing compressed since the last flush, only the object stream is flushed.
        if (useCompression && bytesWereCompressed) {
            if (!deflater.finished()) {
                // finish() plus the loop drain all remaining output, one compressed packet per
                // pass, ending this deflate stream.
                deflater.finish();

                while (!deflater.finished() ) {
                    numOfBytesCompressed += deflater.deflate(compressedPacket, numOfBytesCompressed, compressedPacket.length-numOfBytesCompressed);
                    writeCompressedPacket(compressedPacket, numOfBytesCompressed);
                    numOfBytesCompressed = 0;
                }
            }

            // Starts a fresh deflate stream. The reader resets its inflater when it sees the
            // finished one.
            deflater.reset();
            bytesWereCompressed = false;
        }

        objectOutputStream.flush();
    }
} // class VaultOutputStream
