package oss

import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.pelvivel.app.cylador.CylaDorApp

/**
 * The one OSS client of the app ("bucket-cylador" uploads, deletes and signed URLs of
 * AliyunController / CloudStorage). The bucket sits in cn-shanghai, the region of the imageseg and
 * videoenhan calls that read the uploaded images. Built on first use.
 */
object OssClientHolder {

    // The access key pair is not in the source: the settings cylador.ossAccessKeyId and
    // cylador.ossAccessKeySecret give it, blank by default.
    private val ACCESS_KEY_ID = System.getProperty("cylador.ossAccessKeyId", "")
    private val ACCESS_KEY_SECRET = System.getProperty("cylador.ossAccessKeySecret", "")

    private val ENDPOINT = System.getProperty("cylador.ossEndpoint", "https://oss-cn-shanghai.aliyuncs.com")

    val client: OSS by lazy {
        OSSClient(
            CylaDorApp.instance,
            ENDPOINT,
            OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET)
        )
    }
}
