/*
 * Stand-in for the ERP automation server's connection interface: the parameters of the
 * request being served.
 */
package baanautomationserver10;

public interface _CBaanConnection {
	_CBaanParameters getBaanParameters();
}
