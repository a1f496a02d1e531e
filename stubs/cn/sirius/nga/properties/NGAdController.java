/** Stand-in for the NGA ad SDK's ad controller (not the real SDK): shows a loaded ad. */
package cn.sirius.nga.properties;

public interface NGAdController {
	void showAd();
}
