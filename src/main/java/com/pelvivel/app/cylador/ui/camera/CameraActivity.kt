/*
 * Reads the launch options from the intent and passes them as arguments to a CameraFragment placed
 * in the camera container. A fragment restored after recreation is reused and not added again,
 * since the add transaction runs only for a newly built fragment. Every onCreate then sets a
 * CameraResultDelegate callback on whichever fragment is used. Missing extras fall back to showing
 * the face, using the front camera and hiding the source, and the id info bean may be null.
 */
package com.pelvivel.app.cylador.ui.camera

import android.os.Bundle
import androidx.core.os.bundleOf
import app.ui.base.BaseActivity
import camera.CameraFragment
import camera.CameraResultDelegate
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.IdInfoBean
import app.binding.MainFrameBinding
import route.PageRoute
import app.file.SystemUtils

@PageRoute
class CameraActivity : BaseActivity() {

    /**
     * Set in onCreate; reading it earlier throws, because it is lateinit.
     */
    lateinit var mCameraFragment: CameraFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = MainFrameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemUtils.initStatusBar(this)

        val idInfoBean = intent.getParcelableExtra<IdInfoBean>("id_info_bean")
        val needShowFace = intent.getBooleanExtra("need_show_face", true)
        val backCamera = intent.getBooleanExtra("back_camera", false)

        val isShowSource = intent.getBooleanExtra("isShowSource", false)
        // A recreated screen keeps the fragment that the FragmentManager restored.
        mCameraFragment = supportFragmentManager.findFragmentById(R.id.camera) as? CameraFragment ?: CameraFragment().apply {
            arguments = bundleOf(
                "isShowSource" to isShowSource,
                "id_info_bean" to idInfoBean,
                "need_show_face" to needShowFace,
                "back_camera" to backCamera
            )
        }.also {
            // Runs only on the new fragment, because the `also` call applies to the
            // `CameraFragment().apply` result and not to the whole elvis expression.
            supportFragmentManager.beginTransaction()
                .add(R.id.camera, it)
                .commit()
        }

        mCameraFragment.setCallback(CameraResultDelegate(this))
    }


}
