package com.belnorex.genser;

public interface ConnectionContext {
	void startService(Service service) throws Exception;
	void endService(Service service) throws Exception;
}
