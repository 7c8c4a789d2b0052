/*
 * Gives empty defaults for most PopupListener callbacks so that subclasses override only what they
 * need. onShow and onBeforeDismiss are left abstract, so every concrete subclass must implement
 * them.
 */
package app.ui.popup;

import com.lxj.xpopup.core.BasePopupView;

public abstract class PopupListenerAdapter implements PopupListener {
	@Override
	public void onCreated(BasePopupView popupView) {

	}

	/**
	 * Returns false unless a subclass overrides it.
	 */
	@Override
	public boolean onBackPressed(BasePopupView popupView) {
		return false;
	}

	@Override
	public void onDrag(BasePopupView popupView, int i) {

	}

	@Override
	public void onDismiss(BasePopupView popupView) {

	}

	@Override
	public void onBeforeShow(BasePopupView popupView) {

	}

	@Override
	public void onDismissPrepared(BasePopupView popupView) {

	}

}
