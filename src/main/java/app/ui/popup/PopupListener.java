/*
 * Callback contract for the lifecycle of a BasePopupView: creation, before and after show, drag,
 * back press, and the stages of dismissal.
 */
package app.ui.popup;

import com.lxj.xpopup.core.BasePopupView;

public interface PopupListener {

	void onCreated(BasePopupView popupView);

	void onShow(BasePopupView popupView);

	boolean onBackPressed(BasePopupView popupView);

	void onDrag(BasePopupView popupView, int i);

	void onDismiss(BasePopupView popupView);

	void onBeforeDismiss(BasePopupView popupView);

	void onBeforeShow(BasePopupView popupView);

	void onDismissPrepared(BasePopupView popupView);
}
