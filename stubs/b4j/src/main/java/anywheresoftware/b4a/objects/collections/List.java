// Stand-in for the B4J runtime's List (outside code no registry serves).
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * B4J List: a wrapped java.util.List.
 */
public class List extends AbsObjectWrapper<java.util.List<Object>> {

	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public int getSize() {
		return getObject() == null ? 0 : getObject().size();
	}
}
