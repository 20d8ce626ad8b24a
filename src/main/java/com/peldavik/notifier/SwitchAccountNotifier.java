package com.peldavik.notifier;

/**
 * <p>Description: switchAccount callback</p>
 *
 */
public interface SwitchAccountNotifier extends LoginNotifier {
	
}
