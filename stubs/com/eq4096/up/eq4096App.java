package com.eq4096.up;

import android.app.Application;

/**
 * Stand-in for the eq4096 (Haoxin) SDK's Application base class (not the real SDK): HaoxinApplication's
 * lifecycle calls pass straight on to Application.
 */
public class eq4096App extends Application {
}
