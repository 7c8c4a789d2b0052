/*
 * Hosts an AllWorkerFragment in the playContainer view and lets the imageView close the screen.
 * start opens it from any Context; onCreate applies the secure flag before setting content, swaps
 * the fragment in, then gives it an AllWorkerItemAction bound to this activity as its item-click
 * handler.
 */
package com.pelvivel.app.cylador.ui.videopreview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding.CoverBinding
import app.file.initStatusBar
import app.ui.base.BaseActivity
import app.videopreview.AllWorkerItemAction
import com.pelvivel.app.cylador.ui.videopreview.fragment.AllWorkerFragment
import route.PageRoute

@PageRoute
class AllWorkerActivity : BaseActivity() {

    private val binding: CoverBinding by lazy {
        CoverBinding.inflate(this.layoutInflater)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AllWorkerActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applySecureFlag()
        setContentView(binding.root)
        initStatusBar(true)

        binding.imageView.setOnClickListener { finish() }

        val fragment = AllWorkerFragment.newInstance(Int.MAX_VALUE)
        supportFragmentManager
            .beginTransaction()
            .replace(binding.playContainer.id, fragment)
            .commitAllowingStateLoss()
        fragment.onItemClick = AllWorkerItemAction(this)

    }


}
