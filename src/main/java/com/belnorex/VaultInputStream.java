package com.belnorex;

import com.belnorex.util.CompressedPacket;
import com.belnorex.util.EndObject;
import com.belnorex.util.StartObject;
import com.belnorex.util.VaultLog;
import com.belnorex.util.VaultProperties;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * This class allows a user to represent properly objects or data
 * streams as Vault objects or data streams.
 *
 * @see         VaultOutputStream
 */

public class VaultInputStream implements VaultConstants {
	/**
	 * These fields hold state across calls, so one stream should be read by only one thread at a
	 * time.
	 */
	private int objCode = 0;
	private int packetLen = 0;
    private Object obj = null;
	private byte[] byteArray = null;
	private final StartObject START_OBJECT = new StartObject();
	private final EndObject END_OBJECT = new EndObject();
	  
	Inflater inflater;
	byte[] decompressedPacket;
	int preferredPacketSize = -1;
	int numOfBytesDecompressed = 0;
	ByteArrayContainer arrayContainer;

    protected InputStream underlyingInputStream;
	protected ObjectInputStream objectInputStream;

  /**
  * Closes this input stream and releases any system resources
  * associated with this stream.
  *
  * @exception    IOException             if an I/O error occurs.
  */
  public void close() throws IOException {
	  // Ending the inflater frees its native memory, so no compressed packet can be read after
	  // close.
	  inflater.end();
	  objectInputStream.close();
  } // close()

	/**
	* Creates the <code>VaultInputStream</code> that reads Vault objects
	* from the given <code>ObjectInputStream</code>.
	*
	* @param objectInputStream       the <code>ObjectInputStream</code>
	* 	to read from.
	* @param underlyingInputStream      the <code>InputStream</code>
	* 	the object stream is built on.
	* @exception    IOException             if an I/O error occurs
	* 	during initialization.
	* 
	*/
	public VaultInputStream(ObjectInputStream objectInputStream, InputStream underlyingInputStream) throws IOException {
		this.underlyingInputStream = underlyingInputStream;
		this.objectInputStream = objectInputStream;

		inflater = new Inflater();

	    try {
	      // Stays -1 if the property is missing or not a number. Compressed reads allocate buffers
	      // of this size, so they need a positive value.
	      preferredPacketSize = Integer.parseInt(VaultProperties.getInstance().getProperty("Packet.preferredSize"));
	    } catch (Exception e) {
	      VaultLog.log("VaultInputStream", VaultLog.CRITICAL, "Missing property in Properties file: Packet.preferredSize");
	    }

		arrayContainer = new ByteArrayContainer();
	} // VaultInputStream(objectInputStream, underlyingInputStream)


  /**
  * Returns the result of calling <code>available</code> on the
  * underlying input stream.
  *
  * @return       the number of bytes that can be read from the underlying
  *                           stream without blocking.
  * @exception    IOException if an I/O error occurs.
  */
  public int available() throws IOException {
	return underlyingInputStream.available();
  } // available()

	/**
	* Reads an object that has been previously written as a Vault
	* object from this stream, decompressing compressed packets.
	*
    * @return the object read
	* @exception    IOException             if an I/O error occurs
	* 	during reading.
	*/
	public Object readObject()
		throws IOException
	{
		return readObject(true);
	}

	/**
	* Reads an object that has been previously written as a Vault
	* object from this stream.
	*
    * @param decompressData a boolean indicating whether or not
    * the data received should be automatically decompressed.
    * If it is false and a compressed packet is received, a
    * {@link CompressedPacket CompressedPacket} containing
    * compressed data will be returned.
    * @return the object read
    * @exception IOException if an I/O error occurs
    * 	during reading.
    */
    public Object readObject(boolean decompressData)
        throws IOException
    {
		// Every item starts with an int code. Packets then carry an int length and that many
		// bytes, start and end codes carry nothing, and every other code is followed by one
		// serialized object.
		objCode = objectInputStream.readInt();

		if (objCode == PACKET_CODE)
		{
			packetLen = objectInputStream.readInt();
			byteArray = new byte[packetLen];
			// Blocks until all packetLen bytes arrive, or throws EOFException if the stream ends
			// first.
			objectInputStream.readFully(byteArray);

			VaultLog.debug("VaultInputStream.readObject", VaultLog.DEBUG, "Got " + packetLen + " (uncompressed) bytes");

			obj = byteArray;
			byteArray = null;
		}
		else if (objCode == COMPRESSED_PACKET_CODE)
		{
		    packetLen = objectInputStream.readInt();
			byteArray = new byte[packetLen];
			objectInputStream.readFully(byteArray);

			VaultLog.debug("VaultInputStream.readObject", VaultLog.DEBUG, "Got " + packetLen + " (compressed) bytes");

            if (decompressData) {
                try {
                    // the sender starts a new compressed stream after each flush
                    if ( inflater.finished() ) inflater.reset();
                    inflater.setInput( byteArray, 0, packetLen);

                    // Each pass yields at most preferredPacketSize bytes. With a size of 4096,
                    // 10000 inflated bytes arrive as chunks of 4096, 4096 and 1808, each stored
                    // with its real count.
                    while ( !inflater.needsInput() ) {
                        decompressedPacket = new byte[ preferredPacketSize ];
                        numOfBytesDecompressed += inflater.inflate( decompressedPacket, 0, decompressedPacket.length );

                        arrayContainer.addElement( decompressedPacket, numOfBytesDecompressed );
                        numOfBytesDecompressed = 0;
                    }

                } catch ( DataFormatException de ) {
                    throw new IOException( "Invalid compressed data format" );
                }

                // Holds only this packet's output. The container is reset below, so the next read
                // starts empty.
                obj = arrayContainer.getBytes();

                VaultLog.debug("VaultInputStream.readObject", VaultLog.DEBUG, "Decompressed " + ((byte[])obj).length + " bytes");
                decompressedPacket = null;
                numOfBytesDecompressed = 0;
                arrayContainer.reset();
            } else {
                // The inflater is not fed here, so its state stays as it was.
                obj = new CompressedPacket(byteArray);

                VaultLog.debug("VaultInputStream.readObject", VaultLog.DEBUG, "Returning " + byteArray.length + " compressed bytes");
            }

            byteArray = null;
		}
		else if (objCode == START_CODE)
		{
			// The same marker instance is returned on every read; callers test it with instanceof.
			obj = START_OBJECT;
		}
		else if (objCode == END_CODE)
		{
			obj = END_OBJECT;
		}
		else
		{		
			try {
				// File info, service, exception and any other codes all land here and are read as
				// one serialized object.
				obj = objectInputStream.readObject();
			}
			catch (ClassNotFoundException ce) {
				VaultLog.log(ce);
				throw new IOException("Invalid Object Exception");
			}
		}
		return obj;
	} // readObject()

} // class VaultInputStream
