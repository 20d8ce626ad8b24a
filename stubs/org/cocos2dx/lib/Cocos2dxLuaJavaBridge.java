package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cocos2d-x Lua bridge: there is no Lua engine, so each call is kept, in order,
 * as "functionId:value" for a run to print and check.
 */
public class Cocos2dxLuaJavaBridge {

	public static final List<String> calls = new ArrayList<String>();

	public static final List<Integer> released = new ArrayList<Integer>();

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		calls.add(luaFunctionId + ":" + value);
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		released.add(luaFunctionId);
		return 0;
	}
}
