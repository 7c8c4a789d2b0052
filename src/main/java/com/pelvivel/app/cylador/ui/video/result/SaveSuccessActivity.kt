package com.pelvivel.app.cylador.ui.video.result

import android.os.Bundle
import app.binding.ToolbarContentBinding
import system.initStatusBar
import app.ui.base.BaseActivity
import util.hide
import route.PageRoute

@PageRoute
class SaveSuccessActivity : BaseActivity() {

    private val binding: ToolbarContentBinding by lazy {
        ToolbarContentBinding.inflate(this.layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first use of binding inflates the layout here, and the lazy delegate reuses it
        // afterwards.
        setContentView(binding.root)
        initStatusBar(true)

        binding.clSaveNoWater.hide()

    }


}
