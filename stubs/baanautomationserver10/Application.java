/*
 * Stand-in for the ERP's COM automation server, which these machines do not have.
 * Its one connection takes requests on standard input, one a line: the request's name, then
 * name=value parameters (a value in double quotes may hold spaces; [a,b,c] is a list; an output
 * parameter is named with an empty value, name=). For each line it fills the connection's
 * parameters, calls BaanClientRequest on the connected sink, then prints the request and every
 * parameter with its value. The end of input sends SHUTDOWN.
 */
package baanautomationserver10;

public class Application implements _Application {
	private CBaanConnection connection;

	public _CBaanConnection GetBaanServerConnection() {
		if (connection == null)
			connection = new CBaanConnection(System.in, System.out);
		return connection;
	}
}
