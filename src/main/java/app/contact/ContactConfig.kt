package app.contact

import app.api.ApiHolder
import com.pelvivel.app.cylador.CylaDorApp

/**
 * Contact addresses shown by AppUtils2.showContactDialog, read from the remote config value
 * "contact_info" as the ad configs are; null while no remote config is loaded.
 */
object ContactConfig {

    @JvmStatic
    fun getContactInfo(): ContactInfo? {
        val json = CylaDorApp.getInstance().agConnectConfig?.getValueAsString("contact_info")
        if (json.isNullOrEmpty()) return null
        return runCatching { ApiHolder.defaultGson.fromJson(json, ContactInfo::class.java) }.getOrNull()
    }
}

data class ContactInfo(
    val contact: String? = null,
    val backupContact: String? = null,
    val type5Contact: String? = null,
    val type5BackupContact: String? = null,
    val type7Contact: String? = null,
    val type7BackupContact: String? = null,
)
