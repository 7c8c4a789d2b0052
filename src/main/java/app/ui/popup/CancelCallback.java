package app.ui.popup;

/**
 * Called when the cancel action of a popup is chosen.
 */
public interface CancelCallback {

	void onCancel();
}
