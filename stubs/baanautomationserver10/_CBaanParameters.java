/*
 * Stand-in for the ERP automation server's parameter collection, indexed from 1.
 */
package baanautomationserver10;

import com.ms.com.Variant;

public interface _CBaanParameters {
	int Count();

	_CBaanParameter Item(Variant index);

	_CBaanParameter Add(String name, int type, int kind, short size, Variant value, Variant flag);

	void Remove(Variant key);
}
