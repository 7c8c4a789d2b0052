/*
 * Forwards the string and both ints to androidx.navigation.b_2.a and returns its result.
 */
package app.login2;

public abstract class IntArgHelper {
    public static int getInt(String str, int i, int i2) {
        return androidx.navigation.b_2.a(str, i, i2);
    }
}
