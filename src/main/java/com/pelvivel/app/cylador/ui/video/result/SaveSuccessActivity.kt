/*
 * Shows the save-success screen: onCreate sets the inflated layout as content, sets up the status
 * bar and hides the clSaveNoWater view.
 */
package com.pelvivel.app.cylador.ui.video.result

import android.os.Bundle
import app.binding.ActivitySaveSuccessBinding
import app.file.initStatusBar
import app.ui.base.BaseActivity
import app.util2.hide
import route.PageRoute

@PageRoute
class SaveSuccessActivity : BaseActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding: ActivitySaveSuccessBinding by lazy {
        ActivitySaveSuccessBinding.inflate(this.layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initStatusBar(true)

        binding.clSaveNoWater.hide()

    }


}
