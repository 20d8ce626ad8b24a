package cn.uc.gamesdk.open;

/**
 * Stand-in for the UC game SDK's callback type.
 */
public interface UCCallbackListener<T> {
	void callback(int statusCode, T data);
}
