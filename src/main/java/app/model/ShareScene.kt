/*
 * Maps chat and timeline share targets to WeChat scene codes.
 */
package app.model

sealed class ShareScene(val sceneCode: Int) {

    /**
     * 聊天界面
     */
    object Session : ShareScene(0)

    /**
     * 朋友圈
     */
    object Timeline : ShareScene(1)
}
