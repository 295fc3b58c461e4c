package call.flash.screen.app.phone.function.detail;

import call.flash.screen.app.phone.dto.DetailBean;
import call.flash.screen.app.phone.dto.ThemeInfo;

import java.util.List;

/**
 * Screen callbacks implemented by ThemeDetailActivity, which passes itself to
 * ThemeDetailPresenter.
 */
public interface ThemeDetailListener {

	public void showLocalState();

	public void showPreview(String linkUri, String terminalUri, String videoUri);

	/**
	 * isLocked is consulted only when hasDownloaded is false.
	 */
	public void updateApplyState(boolean hasDownloaded, boolean isUsing, boolean isLocked);

	public void onDetailLoaded(DetailBean detail);

	public void onThemeApplied(int resourceId, List<ThemeInfo> recommendData);

	public void onUnlockRequired();
}
