/** Stand-in for the NGA ad SDK's interstitial ad listener (not the real SDK). */
package cn.sirius.nga.properties;

public interface NGAInsertListener {
	void onShowAd();

	void onRequestAd();

	<T extends NGAdController> void onReadyAd(T controller);

	void onErrorAd(int code, String message);

	void onCloseAd();

	void onClickAd();
}
