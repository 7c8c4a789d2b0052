package app.sticker;

public final class StickerAttrs {

	/**
	 * Fixed int ids. Each entry's position is its index, so keep the order stable.
	 */
	public static final int[] attrs = new int[] {2130968721, 2130968722, 2130968746, 2130969819, 2130969822, 2130969823};
}
