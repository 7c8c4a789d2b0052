package app.sticker;

import com.xiaopo.flying.sticker.StickerView;

/**
 * Hooks for drag, delete, click and add events. Every method here has an empty body and ignores
 * its arguments.
 */
public final class StickerEvents {

	/**
	 * 拖拽事件
	 * @param listener 监听器
	 * @param sticker 贴纸
	 */
	public static void onStickerDragged(StickerView.OnStickerOperationListener listener, Sticker sticker) {
	}

	/**
	 * 删除事件
	 * @param listener 监听器
	 * @param sticker 贴纸
	 */
	public static void onStickerDeleted(StickerView.OnStickerOperationListener listener, Sticker sticker) {
	}

	/**
	 * 贴纸高亮事件
	 * @param listener 监听器
	 * @param sticker 贴纸
	 */
	public static void onStickerClicked(StickerView.OnStickerOperationListener listener, Sticker sticker) {
	}

	/**
	 * 添加事件
	 * @param listener 监听器
	 * @param sticker 贴纸
	 */
	public static void onStickerAdded(StickerView.OnStickerOperationListener listener, Sticker sticker) {
	}

}
