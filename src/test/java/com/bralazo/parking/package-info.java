/** The app's screens are laid out and drawn as on a phone, with real text measures. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.bralazo.parking;

import org.robolectric.annotation.GraphicsMode;
