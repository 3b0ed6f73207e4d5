/* Stand-in for a remote object method invocation service (an osid.OsidRomiManager), which no package
   registry serves: written from this tree's callers. The other side is this class in the same process,
   reached only through bytes. */
package romi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import osid.OsidException;
import osid.OsidOwner;

/**
 * Sends each call across serialization: the target object and the arguments are written to bytes,
 * the other side reads its own copy of them, calls the method there and writes back the result or
 * the message of what it threw.
 */
public class OsidRomiManager
	implements osid.OsidRomiManager {

	private OsidOwner owner = null;

	public OsidRomiManager() {
	}

	public OsidOwner getOwner() throws OsidException {
		return owner;
	}

	public void updateOwner(OsidOwner owner) throws OsidException {
		this.owner = owner;
	}

	public void updateConfiguration(Map configuration) throws OsidException {
	}

	public void osidVersion_1_0() throws OsidException {
	}

	/**
	 * The argument types are not read: the callers send none, or the values' own strings. The method
	 * is found by its name and argument count.
	 */
	public Object invoke(Object object, String methodName, String[] argumentTypes, Serializable[] arguments)
		throws OsidException {
		Object[] reply;
		try {
			reply = (Object[]) read(serve(write(new Object[] {object, methodName, arguments})));
		} catch (Exception e) {
			throw new OsidException(e.toString());
		}
		if (null != reply[1]) {
			throw new OsidException((String) reply[1]);
		}
		return reply[0];
	}

	/**
	 * The other side: reads {target, method name, arguments}, calls the method on that copy and
	 * answers {result, null}, or {null, message} when the call fails.
	 */
	static byte[] serve(byte[] request)
		throws IOException {
		Object[] reply;
		try {
			Object[] call = (Object[]) read(request);
			reply = new Object[] {call(call[0], (String) call[1], (Object[]) call[2]), null};
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			reply = new Object[] {null, null != cause.getMessage() ? cause.getMessage() : cause.toString()};
		} catch (Exception e) {
			reply = new Object[] {null, e.toString()};
		}
		return write(reply);
	}

	static Object call(Object target, String methodName, Object[] arguments)
		throws Exception {
		Method[] methods = target.getClass().getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(methodName) && fits(methods[i].getParameterTypes(), arguments)) {
				return methods[i].invoke(target, arguments);
			}
		}
		throw new NoSuchMethodException(target.getClass().getName() + "." + methodName + " with " + arguments.length + " arguments");
	}

	/**
	 * True when there is one argument a parameter, each null for an object parameter or an instance
	 * of the parameter's type, a wrapper standing for its primitive.
	 */
	static boolean fits(Class[] types, Object[] arguments) {
		if (types.length != arguments.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			if (null == arguments[i] ? types[i].isPrimitive() : !MethodType.methodType(types[i]).wrap().returnType().isInstance(arguments[i])) {
				return false;
			}
		}
		return true;
	}

	static byte[] write(Object value)
		throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(value);
		out.close();
		return bytes.toByteArray();
	}

	static Object read(byte[] bytes)
		throws IOException, ClassNotFoundException {
		return new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
	}
}
