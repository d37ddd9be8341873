/*
 * Stand-in for the ERP's virtual machine calling a static Java function, which these machines
 * cannot run: it calls the function with the arguments given, converted to its parameter types,
 * logs what arrives on the queues the function replies on (its parameters named queueTo...)
 * through QueueLogger, and prints the value the function returns, if any.
 *
 * java com.garrarix.baanvm.VMHost <class> <method> [argument ...]
 */
package com.garrarix.baanvm;

import com.garrarix.baanvm.queue.QueueLogger;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

public class VMHost {
	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("Usage: java com.garrarix.baanvm.VMHost <class> <method> [argument ...]");
			System.exit(2);
		}
		Method method = null;
		for (Method m : Class.forName(args[0]).getMethods())
			if (m.getName().equals(args[1]) && m.getParameterCount() == args.length - 2)
				method = m;
		if (method == null)
			throw new NoSuchMethodException(args[1] + " with " + (args.length - 2) + " arguments");

		Parameter[] parameters = method.getParameters();
		Object[] values = new Object[parameters.length];
		for (int i = 0; i < parameters.length; i++) {
			String a = args[i + 2];
			Class<?> type = parameters[i].getType();
			if (type == int.class)
				values[i] = Integer.valueOf(a);
			else if (type == long.class)
				values[i] = Long.valueOf(a);
			else if (type == boolean.class)
				values[i] = Boolean.valueOf(a);
			else
				values[i] = a;
			if (type == int.class && parameters[i].getName().startsWith("queueTo"))
				QueueListenerDaemon.installListener((Integer) values[i], new QueueLogger((Integer) values[i]));
		}
		Object result = method.invoke(null, values);
		Queue.waitUntilIdle(10000);
		if (method.getReturnType() != void.class)
			System.out.println(result);
		System.exit(0);
	}
}
