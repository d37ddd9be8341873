/*
 * Stand-in for the parameter collection of the ERP automation server's connection
 * (see Application).
 */
package baanautomationserver10;

import com.ms.com.ComFailException;
import com.ms.com.Variant;

import java.util.ArrayList;
import java.util.List;

public class CBaanParameters implements _CBaanParameters {
	private final List<CBaanParameter> items = new ArrayList<CBaanParameter>();
	private int nextKey = 1;

	public int Count() {
		return items.size();
	}

	public _CBaanParameter Item(Variant index) {
		int i = index.getInt();
		if (i < 1 || i > items.size())
			throw new ComFailException("No parameter " + i);
		return items.get(i - 1);
	}

	public _CBaanParameter Add(String name, int type, int kind, short size, Variant value, Variant flag) {
		CBaanParameter p = new CBaanParameter(name, "K" + nextKey++, kind, value);
		items.add(p);
		return p;
	}

	public void Remove(Variant key) {
		for (int i = 0; i < items.size(); i++)
			if (items.get(i).getKey().equals(key.getString())) {
				items.remove(i);
				return;
			}
		throw new ComFailException("No parameter with key " + key);
	}

	void clear() {
		items.clear();
	}

	List<CBaanParameter> all() {
		return items;
	}
}
