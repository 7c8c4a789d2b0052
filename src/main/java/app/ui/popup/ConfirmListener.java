package app.ui.popup;

/**
 * Called when the confirm button of a confirm popup is clicked.
 */
public interface ConfirmListener {

	void onConfirm();
}
