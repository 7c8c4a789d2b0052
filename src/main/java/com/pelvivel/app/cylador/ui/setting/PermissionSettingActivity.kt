/*
 * Shows whether camera and storage permissions are granted and lets the user open this app's
 * system details screen to change them. onCreate colours each tip label as open or closed and
 * wires the row click listeners. openSettings builds the details intent and picks a launcher by
 * whether camera is among the denied permissions. Coming back through cameraLauncher re-checks
 * camera and recolours its label, while storageLauncher hands its result to
 * PermissionResultCallback. Both launchers are registered as property initialisers, before the
 * activity starts, which the Activity Result API requires.
 */
package com.pelvivel.app.cylador.ui.setting

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.base.BaseActivity
import app.ui.base.PermissionResultCallback
import app.binding.ActivityPermissionSettingBinding
import app.setting.action.PermissionCameraClickListener
import app.setting.action.PermissionCameraGrantClickListener
import app.setting.action.PermissionFinishClickListener
import com.galberio.cylador.video.cutout.R
import config.PermissionConfig
import permission.PermissionUtils
import app.file.initStatusBar
import app.util2.setTextColorRes

class PermissionSettingActivity : BaseActivity() {

    /**
     * Lazy, so the layout is inflated on first access, which is the setContentView call in
     * onCreate.
     */
    val binding by lazy {
        ActivityPermissionSettingBinding.inflate(this.layoutInflater)
    }

    /**
     * The result code is ignored. Camera is re-checked on return because the user may have changed
     * the grant on the settings screen.
     */
    private val cameraLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
            binding.tvPermissionTipCamera.setText(R.string.permission_setting_open)
            binding.tvPermissionTipCamera.setTextColorRes(R.color.color_FF35393B)
        } else {
            binding.tvPermissionTipCamera.setText(R.string.permission_setting_close)
            binding.tvPermissionTipCamera.setTextColorRes(R.color.color_A6A6A6)
        }
    }


    private val storageLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PermissionResultCallback(this)
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initStatusBar(true)

        // Granted shows the open text in the dark colour, and otherwise the close text in grey,
        // the same rule the camera launcher callback applies.
        if (PermissionUtils.hasPermissions(this, *arrayOf("android.permission.CAMERA"))) {
            binding.tvPermissionTipCamera.setText(R.string.permission_setting_open)
            binding.tvPermissionTipCamera.setTextColorRes(R.color.color_FF35393B)
        } else {
            binding.tvPermissionTipCamera.setText(R.string.permission_setting_close)
            binding.tvPermissionTipCamera.setTextColorRes(R.color.color_A6A6A6)
        }


        // All configured storage permissions are spread into a single check, so the storage label
        // reflects the whole list together.
        if (PermissionUtils.hasPermissions(
                this,
                *PermissionConfig.storagePermissions.toTypedArray()
            )
        ) {
            binding.tvPermissionTipStorage.setText(R.string.permission_setting_open)
            binding.tvPermissionTipStorage.setTextColorRes(R.color.color_FF35393B)
        } else {
            binding.tvPermissionTipStorage.setText(R.string.permission_setting_close)
            binding.tvPermissionTipStorage.setTextColorRes(R.color.color_A6A6A6)
        }

        binding.backBtn.setOnClickListener(
            PermissionFinishClickListener(
                binding.backBtn,
                300,
                this
            )
        )


        binding.clCamera.setOnClickListener(
            PermissionCameraClickListener(
                binding.clCamera,
                300,
                this
            )
        )
        binding.clStorage.setOnClickListener(
            PermissionCameraGrantClickListener(
                binding.clStorage,
                300,
                this
            )
        )

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the runtime permission result and this activity on to PermissionUtils after the
        // framework's own handling.
        PermissionUtils.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    companion object {
        const val defaultCode = 0

        /**
         * 打开应用设置界面
         */
        @JvmStatic
        fun openSettings(activity: PermissionSettingActivity, deniedPermissions: List<String>) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val packageName = activity.packageName
            // A "package" URI with this app's package name points the details screen at this app.
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            // A denied list that contains camera goes through cameraLauncher so the camera label
            // refreshes on return. Any other list, including an empty one, uses storageLauncher.
            if (deniedPermissions.contains(Manifest.permission.CAMERA)) {
                activity.cameraLauncher.launch(intent)
            } else {
                activity.storageLauncher.launch(intent)
            }
        }

    }

}
