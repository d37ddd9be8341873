/*
 * Runs one connection: it wraps the raw streams in object streams, then reads service objects one
 * after another and runs each with the connection context until a service marked final has run.
 * Every failure, including the peer closing the connection, is logged rather than rethrown. The
 * vault streams are closed on the way out.
 */
package com.belnorex.server.service;

import com.belnorex.VaultConnectionContext;
import com.belnorex.VaultInputStream;
import com.belnorex.VaultOutputStream;
import com.belnorex.genser.CommandService;
import com.belnorex.util.VaultLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class VaultCommandService extends CommandService {

    public static final long serialVersionUID = 400140000000001L;

    @Override
    public void serve(InputStream inStream, OutputStream outStream) throws IOException {
        ObjectInputStream objInStream = null;
        ObjectOutputStream objOutStream = null;
        VaultInputStream vaultInStream = null;
        VaultOutputStream vaultOutStream = null;
        try {
            VaultConnectionContext context = (VaultConnectionContext) getConnectionContext();
            if (context.getServerInfo().isLocal()) {
                // The output stream is built before the input one because an ObjectInputStream
                // constructor blocks until it reads the peer's stream header.
                objOutStream = new ObjectOutputStream(outStream);
                objInStream = new ObjectInputStream(inStream);
            } else { 
                // Remote connections get buffers sized to one packet plus 10 KiB of slack; a
                // packet size of 65536 gives 75776-byte buffers.
                int preferredBufferSize = context.getPacketSize() + 10*1024;
                BufferedOutputStream bufOutStream = new BufferedOutputStream(outStream, preferredBufferSize);
                BufferedInputStream bufInStream = new BufferedInputStream(inStream, preferredBufferSize);
                objOutStream = new ObjectOutputStream(bufOutStream);
                objInStream = new ObjectInputStream(bufInStream);
            }
            // The filter is installed before the first readObject, so it applies to every object
            // read on this connection.
            objInStream.setObjectInputFilter(SERVICE_FILTER);
            vaultOutStream = new VaultOutputStream(objOutStream);
            vaultInStream = new VaultInputStream(objInStream, inStream);
            // Flushing pushes this side's stream header out, which the peer needs before its own
            // input stream can open.
            vaultOutStream.flush();
            Object obj = null;
            VaultService service = null;
            while (true) {
                VaultLog.debug("VaultCommandService.serve", VaultLog.DEBUG, "*** begin loop");
                obj = vaultInStream.readObject();
                // Objects that are not services are skipped, and the loop reads the next one.
                if (obj instanceof VaultService) {
                    service = (VaultService) obj;
                    service.setConnectionContext(context);
                    context.startService(service);
                    service.serve(vaultInStream, vaultOutStream);
                    context.endService(service);
                    if (service.isFinalService()) {
                        break;
                    }
                }
                VaultLog.debug("VaultCommandService.serve", VaultLog.DEBUG, "*** end loop");
            } // while
        } catch (IOException ioe) {
            VaultLog.log(ioe);
        } catch (Exception e) {
            VaultLog.log(e);
        } finally {
            if (vaultInStream != null) {
                vaultInStream.close();
            }
            if (vaultOutStream != null) {
                vaultOutStream.close();
            }

        } // try
    }
}
