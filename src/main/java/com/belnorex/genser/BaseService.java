package com.belnorex.genser;

import com.belnorex.util.VaultLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BaseService implements Service, Cloneable {
	public static final long serialVersionUID = 100010000000001L;
	private transient ConnectionContext context;
	private boolean finalService = false;

	public void setConnectionContext(ConnectionContext c) {
		context = c;
	}

	public void setFinalService(boolean finalService) {
		this.finalService = finalService;
	}

	public Service newInstance() {
		Service s = null;
		try {
			s = (Service) clone();
		} catch (CloneNotSupportedException e) {
			VaultLog.log(e);
		}
		return s;
	}

	public boolean isFinalService() {
		return finalService;
	}

	public void serve(InputStream i, OutputStream o) throws IOException {
	}

	public ConnectionContext getConnectionContext() {
		return context;
	}
}
