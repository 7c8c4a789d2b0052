/*
 * Builds the settings screen: it inflates the layout, styles the status bar and attaches a click
 * listener to each row: back, user agreement, privacy policy, permission manager, about us, log
 * off and personal ad. Each listener receives its row view, the value 300 and this activity.
 */
package com.pelvivel.app.cylador.ui.setting

import android.os.Bundle
import app.ui.base.BaseActivity
import app.binding.ActivitySettingBinding
import app.setting.action.LogOffClickListener
import app.setting.action.PrivacyPolicyClickListener
import app.setting.action.SettingAboutClickListener
import app.setting.action.SettingDialogClickListener
import app.setting.action.SettingFinishClickListener
import app.setting.action.SettingPermissionClickListener
import app.setting.action.UserAgreementClickListener
import app.file.initStatusBar
import app.util2.setVisible

class SettingActivity : BaseActivity() {


    /**
     * Lazy, so inflation happens on first access, which is setContentView in onCreate.
     */
    private val binding by lazy {
        ActivitySettingBinding.inflate(this.layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initStatusBar(true)

        // The log-off row and its divider start hidden. The row's listener is still attached
        // below, so it can only fire if the row is made visible again.
        binding.llLogOff.setVisible(false)
        binding.dividerLogOff.setVisible(false)
        binding.backBtn.setOnClickListener(
            SettingFinishClickListener(
                binding.backBtn,
                300,
                this
            )
        )

        binding.llUserAgreement.setOnClickListener(
            UserAgreementClickListener(
                binding.llUserAgreement,
                300,
                this
            )
        )

        binding.llPrivacyPolicy.setOnClickListener(
            PrivacyPolicyClickListener(
                binding.llPrivacyPolicy,
                300,
                this
            )
        )

        binding.llPermissionManager.setOnClickListener(
            SettingPermissionClickListener(
                binding.llPermissionManager,
                300,
                this
            )
        )
        binding.llAboutUs.setOnClickListener(
            SettingAboutClickListener(
                binding.llAboutUs,
                300,
                this
            )
        )

        binding.llLogOff.setOnClickListener(
            LogOffClickListener(
                binding.llLogOff,
                300,
                this
            )
        )

        binding.llPersonalAd.setOnClickListener(
            SettingDialogClickListener(
                binding.llPersonalAd,
                300,
                this
            )
        )
    }


    companion object {
        const val defaultCode = 0
    }

}
