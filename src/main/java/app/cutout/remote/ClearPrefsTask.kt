/*
 * Wipes every stored payment preference, writing synchronously through commit().
 */
package app.cutout.remote

import alipay.sign.PayPreferences

class ClearPrefsTask {

    suspend operator fun invoke() {
        PayPreferences.preferences.edit().clear().commit()
    }

}
