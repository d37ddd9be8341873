/*
 * Stand-in for the ERP automation server's connection events, which an event sink implements.
 */
package baanautomationserver10;

public interface __CBaanConnection {
	void BaanClientRequest(String request, boolean[] cancel, String[] errorMsg);
}
