package com.belnorex.genser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

public interface Service extends Serializable {
	long serialVersionUID = 100030000000001L;

	void setConnectionContext(ConnectionContext context);
	void setFinalService(boolean value);
	Service newInstance();
	boolean isFinalService();
	void serve(InputStream i, OutputStream o) throws IOException;
	ConnectionContext getConnectionContext();
}
