/*
 * Stand-in for the ERP automation server's application interface, which these machines do not
 * have (see Application).
 */
package baanautomationserver10;

public interface _Application {
	_CBaanConnection GetBaanServerConnection();
}
