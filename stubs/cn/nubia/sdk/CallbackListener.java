/** Stand-in for the nubia game SDK's callback (not the real SDK): a result code and its data. */
package cn.nubia.sdk;

public interface CallbackListener<T> {
	void callback(int resultCode, T data);
}
