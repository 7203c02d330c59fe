import com.bxgoogle.IGooglePlayServices;
import com.cytelor.marmalade.LoaderActivity;
import com.cytelor.marmalade.bxcustom.BxActivity;

/**
 * Bridges the native side's Google Play Games calls to the activity; each call is posted to the
 * UI thread.
 */
class BxAds {
	IGooglePlayServices _mainActivityGoogleServices = BxActivity.singleton;

	public void BxAds_ShowPlusOne() {
		LoaderActivity.m_Activity.runOnUiThread(new BxAds$21(this));
	}

	public void BxAds_HidePlusOne() {
		LoaderActivity.m_Activity.runOnUiThread(new BxAds$22(this));
	}

	public void BxAds_SignIn() {
		LoaderActivity.m_Activity.runOnUiThread(new BxAds$24(this));
	}

	public void BxAds_ShowLeaderboard(String leaderboardId) {
		LoaderActivity.m_Activity.runOnUiThread(new BxAds$25(this, leaderboardId));
	}

	public void BxAds_ShowLeaderboards() {
		LoaderActivity.m_Activity.runOnUiThread(new BxAds$26(this));
	}

	public void BxAds_SubmitScore(String leaderboardId, int score) {
		LoaderActivity.m_Activity.runOnUiThread(new BxAds$27(this, score, leaderboardId));
	}

	public void BxAds_ShowAchievements() {
		LoaderActivity.m_Activity.runOnUiThread(new BxAds$28(this));
	}

	public void BxAds_UnlockAchievement(String achievementId) {
		LoaderActivity.m_Activity.runOnUiThread(new BxAds$29(this, achievementId));
	}

	public void BxAds_IncrementAchievement(String achievementId, int increment) {
		LoaderActivity.m_Activity.runOnUiThread(new BxAds$30(this, increment, achievementId));
	}

	public boolean BxAds_IsSignedIn() {
		return _mainActivityGoogleServices.isGoogleServicesSignedIn();
	}
}
