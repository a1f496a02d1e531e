/**
 * Stand-in for the UC game SDK's event receiver (not the real SDK): a game subclasses it and marks
 * its methods with {@link Subscribe}.
 */
package cn.uc.gamesdk.even;

public abstract class SDKEventReceiver {
}
