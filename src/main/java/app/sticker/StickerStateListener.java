package app.sticker;

/**
 * Sticker状态监听器
 */
public interface StickerStateListener {
	/**
	 * 选中状态变化回调
	 */
	void onSelectionChanged(Sticker sticker, boolean isSelected);

	/**
	 * 翻转状态变化回调
	 */
	void onFlipChanged(Sticker sticker, boolean isFlippedHorizontally);

	/**
	 * 编辑状态变化回调（进入/退出编辑模式）
	 */
	void onEditStateChanged(Sticker sticker, boolean isEditing);
}
