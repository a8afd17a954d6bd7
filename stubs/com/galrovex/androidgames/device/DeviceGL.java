/*
 * Stand-in for the device's OpenGL ES, which the host can't give: a GL11 whose calls draw nothing
 * and return defaults (0, false, null). The launcher and the tests hand it to the renderer as the
 * GL thread would hand the device's.
 */
package com.galrovex.androidgames.device;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL11;

public final class DeviceGL {
	private DeviceGL() {
	}

	public static GL11 create() {
		return (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						Class<?> type = method.getReturnType();
						if (type == boolean.class) {
							return false;
						}
						if (type == int.class) {
							return 0;
						}
						if (type == float.class) {
							return 0.0f;
						}
						if (method.getName().equals("toString")) {
							return "DeviceGL";
						}
						return null;
					}
				});
	}
}
