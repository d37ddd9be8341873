package com.belnorex.genser;

import com.belnorex.util.VaultLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.OutputStream;

public class CommandService extends
		com.belnorex.genser.BaseService {
	public static final long serialVersionUID = 100020000000001L;
	/** What a client may send: the services and the plain Java types that they hold. */
	public static final ObjectInputFilter SERVICE_FILTER = ObjectInputFilter.Config.createFilter("com.belnorex.**;java.lang.*;java.util.*;java.io.File;!*");

	public void serve(InputStream i, OutputStream o) throws IOException {
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(i);
			in.setObjectInputFilter(SERVICE_FILTER);
			ConnectionContext context = getConnectionContext();

			Object obj = null;
			Service s = null;

			for (;;) {
				obj = in.readObject();
				if (obj instanceof Service) {
					s = (Service) obj;
					s.setConnectionContext(context);
					context.startService(s);
					s.serve(i, o);
					context.endService(s);
					if (s.isFinalService())
						break;
				}
			}
		} catch (ClassNotFoundException ce) {
			VaultLog.log(ce);
		} catch (IOException ioe) {
			VaultLog.log(ioe);
		} catch (Exception e) {
			VaultLog.log(e);
		} finally {
			if (in != null)
				in.close();
		}
	}
}
