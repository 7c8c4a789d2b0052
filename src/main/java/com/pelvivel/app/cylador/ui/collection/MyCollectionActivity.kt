package com.pelvivel.app.cylador.ui.collection

import android.os.Bundle
import androidx.activity.viewModels
import adapter.CollectionImageAdapter
import callerix.ItemClickListener
import app.ui.base.BaseActivity
import com.pelvivel.app.cylador.widget.ThreeColumnSpacingDecoration
import app.binding.ListPageBinding
import app.util2.setVisible
import app.file.SystemUtils
import app.home2.ImageViewModel

class MyCollectionActivity : BaseActivity() {

    private val viewModel: ImageViewModel by viewModels()

    private val binding: ListPageBinding by lazy {
        ListPageBinding.inflate(layoutInflater)
    }

    private val adapter: CollectionImageAdapter by lazy {
        CollectionImageAdapter().apply {
            listener = ItemClickListener(this, this@MyCollectionActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        SystemUtils.initStatusBar(this, true)
        loadCollections()
        binding.listView.addItemDecoration(ThreeColumnSpacingDecoration())

        binding.listView.adapter = adapter

        binding.iconImage.setOnClickListener {
            finish()
        }
    }

    private fun loadCollections() {
        viewModel.loadCollects().observe(this) { result ->
            if (result.isSuccess) {
                val data = result.getOrNull()
                binding.listView.setVisible(true)
                binding.userWorkerEmpty.setVisible(false)
                binding.listView.adapter = adapter
                adapter.replaceItems(data!!)
            } else {
                binding.listView.setVisible(false)
                binding.userWorkerEmpty.setVisible(true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        loadCollections()
    }
}
