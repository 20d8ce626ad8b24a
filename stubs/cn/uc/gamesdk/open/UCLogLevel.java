package cn.uc.gamesdk.open;

/**
 * Stand-in for the UC game SDK's log levels.
 */
public enum UCLogLevel {
	DEBUG
}
