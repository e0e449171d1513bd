/*
 * Config has no fields; the constructor neither stores nor reads its key, and decrypt returns
 * whatever text it is given, including null.
 */
package unnamed;

/**
 * Stands where the app decrypts its hidden key. It decodes nothing: decrypt hands its text back as
 * given.
 */
public class StringCipher {

    public static class Config {
    }

    public StringCipher(Config config, String key) {
    }

    public static Config defaultConfig() {
        return new Config();
    }

    public String decrypt(String text) {
        return text;
    }
}
