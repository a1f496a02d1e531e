/** Stand-in for the NGA ad SDK's video ad listener (not the real SDK). */
package cn.sirius.nga.properties;

public interface NGAVideoListener {
	<T extends NGAdController> void onReadyAd(T controller);

	void onRequestAd();

	void onShowAd();

	void onClickAd();

	void onCloseAd();

	void onErrorAd(int code, String message);

	void onCompletedAd();
}
