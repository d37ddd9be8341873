/*
 * Stand-in for the ERP automation server's parameter: a name, a value, and its kind
 * (getParameterType: 1 input, 2 output).
 */
package baanautomationserver10;

import com.ms.com.Variant;

public interface _CBaanParameter {
	String getName();

	Variant getValue();

	void setValue(Variant value);

	int getParameterType();

	String getKey();
}
