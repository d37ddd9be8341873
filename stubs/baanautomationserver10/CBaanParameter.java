/*
 * Stand-in for one parameter of the ERP automation server's connection (see Application).
 */
package baanautomationserver10;

import com.ms.com.Variant;

public class CBaanParameter implements _CBaanParameter {
	private final String name;
	private final String key;
	private final int kind;
	private Variant value;

	CBaanParameter(String name, String key, int kind, Variant value) {
		this.name = name;
		this.key = key;
		this.kind = kind;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Variant getValue() {
		return value;
	}

	public void setValue(Variant value) {
		this.value = value;
	}

	public int getParameterType() {
		return kind;
	}

	public String getKey() {
		return key;
	}
}
