package com.pelvivel.app.cylador.data.bean.baidu

import serialization.ConfigField

/**
 * Defaults send version 4.0 and alpha 0.0; template and target images must always be supplied.
 */
data class TellaZaStaticReq(@ConfigField("version") val version: String = "4.0",
                              @ConfigField("alpha") val alpha: Float = 0.0f,//为比重
                              @ConfigField("image_template") val imageTemplate: ImageTemplate,
                              @ConfigField("image_target") val imageTarget: ImageTarget)
