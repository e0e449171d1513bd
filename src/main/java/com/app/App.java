/*
 * Application subclass whose appKey is built by StringCipher from a fixed ciphertext during class
 * initialisation; onCreate passes the application and that key to UtilLib.c once the superclass
 * setup has run.
 */
package com.app;

import com.google.android.utils.UtilLib;
import com.google.android.utils.language.LBaseApplication;

import unnamed.StringCipher;

public class App extends LBaseApplication {

    // Stored encrypted, decrypted once when the class loads
    public static final String appKey = new StringCipher(StringCipher.defaultConfig(), "hkdfhiolsidoaidd")
            .decrypt("MCd/LHTpeLQVpuet5zYGvDc71Icyl5S1qORvZNr/dlKZQz/crUZFVnO27hX/OcmuLisxxpEGLkQiMXZeih/UpADYtOglSitpYflTbWvAZ6SORc1xbBm2aRg4s1DfsEKF");

    @Override
    public void onCreate() {
        super.onCreate();
        UtilLib.c(this, appKey);
    }


}
