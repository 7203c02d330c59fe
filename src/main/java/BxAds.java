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
		LoaderActivity.m_Activity.runOnUiThread(new ShowPlusOneRunnable(this));
	}

	public void BxAds_HidePlusOne() {
		LoaderActivity.m_Activity.runOnUiThread(new HidePlusOneRunnable(this));
	}

	public void BxAds_SignIn() {
		LoaderActivity.m_Activity.runOnUiThread(new SignInRunnable(this));
	}

	public void BxAds_ShowLeaderboard(String leaderboardId) {
		LoaderActivity.m_Activity.runOnUiThread(new ShowLeaderboardRunnable(this, leaderboardId));
	}

	public void BxAds_ShowLeaderboards() {
		LoaderActivity.m_Activity.runOnUiThread(new ShowLeaderboardsRunnable(this));
	}

	public void BxAds_SubmitScore(String leaderboardId, int score) {
		LoaderActivity.m_Activity.runOnUiThread(new SubmitScoreRunnable(this, score, leaderboardId));
	}

	public void BxAds_ShowAchievements() {
		LoaderActivity.m_Activity.runOnUiThread(new ShowAchievementsRunnable(this));
	}

	public void BxAds_UnlockAchievement(String achievementId) {
		LoaderActivity.m_Activity.runOnUiThread(new UnlockAchievementRunnable(this, achievementId));
	}

	public void BxAds_IncrementAchievement(String achievementId, int increment) {
		LoaderActivity.m_Activity.runOnUiThread(new IncrementAchievementRunnable(this, increment, achievementId));
	}

	public boolean BxAds_IsSignedIn() {
		return _mainActivityGoogleServices.isGoogleServicesSignedIn();
	}

	/**
	 * Runnable that forwards a +1 show request to _mainActivityGoogleServices.
	 */
	static class ShowPlusOneRunnable implements Runnable {
		final BxAds bxAds;

		ShowPlusOneRunnable(BxAds bxAds) {
			this.bxAds = bxAds;
		}

		public void run() {
			this.bxAds._mainActivityGoogleServices.googleServicesShowPlusOne();
		}
	}

	/**
	 * Runnable that forwards a +1 hide request to _mainActivityGoogleServices.
	 */
	static class HidePlusOneRunnable implements Runnable {
		final BxAds bxAds;

		HidePlusOneRunnable(BxAds bxAds) {
			this.bxAds = bxAds;
		}

		public void run() {
			this.bxAds._mainActivityGoogleServices.googleServicesHidePlusOne();
		}
	}

	/**
	 * Runnable that starts sign-in through SignInRequestRunnable.
	 */
	static class SignInRunnable implements Runnable {
		final BxAds bxAds;

		SignInRunnable(BxAds bxAds) {
			this.bxAds = bxAds;
		}

		public void run() {
			new SignInRequestRunnable(this).run();
		}
	}

	/**
	 * Runnable that starts sign-in through the services field of the outer runnable's BxAds.
	 */
	static class SignInRequestRunnable implements Runnable {
		final SignInRunnable outer;

		SignInRequestRunnable(SignInRunnable outer) {
			this.outer = outer;
		}

		public void run() {
			this.outer.bxAds._mainActivityGoogleServices.googleServicesSignIn();
		}
	}

	/**
	 * Captures leaderboardId when created and forwards it to show that leaderboard.
	 */
	static class ShowLeaderboardRunnable implements Runnable {
		final BxAds bxAds;
		final String leaderboardId;

		ShowLeaderboardRunnable(BxAds bxAds, String leaderboardId) {
			this.bxAds = bxAds;
			this.leaderboardId = leaderboardId;
		}

		public void run() {
			this.bxAds._mainActivityGoogleServices.googleServicesShowLeaderboard(this.leaderboardId);
		}
	}

	/**
	 * Runnable that forwards a request to show all leaderboards.
	 */
	static class ShowLeaderboardsRunnable implements Runnable {
		final BxAds bxAds;

		ShowLeaderboardsRunnable(BxAds bxAds) {
			this.bxAds = bxAds;
		}

		public void run() {
			this.bxAds._mainActivityGoogleServices.googleServicesShowLeaderboards();
		}
	}

	static class SubmitScoreRunnable implements Runnable {
		final BxAds bxAds;
		final String leaderboardId;
		final int score;

		SubmitScoreRunnable(BxAds bxAds, int score, String leaderboardId) {
			this.bxAds = bxAds;
			this.score = score;
			this.leaderboardId = leaderboardId;
		}

		public void run() {
			// Scores of zero or below are dropped, so only positive scores are submitted.
			if (this.score > 0) {
				this.bxAds._mainActivityGoogleServices.googleServicesSubmitScore(this.leaderboardId, this.score);
			}
		}
	}

	/**
	 * Runnable that forwards a request to show the achievements screen.
	 */
	static class ShowAchievementsRunnable implements Runnable {
		final BxAds bxAds;

		ShowAchievementsRunnable(BxAds bxAds) {
			this.bxAds = bxAds;
		}

		public void run() {
			this.bxAds._mainActivityGoogleServices.googleServicesShowAchievements();
		}
	}

	/**
	 * Captures achievementId and forwards it to unlock that achievement.
	 */
	static class UnlockAchievementRunnable implements Runnable {
		final String achievementId;
		final BxAds bxAds;

		UnlockAchievementRunnable(BxAds bxAds, String achievementId) {
			this.bxAds = bxAds;
			this.achievementId = achievementId;
		}

		public void run() {
			this.bxAds._mainActivityGoogleServices.googleServicesUnlockAchievement(this.achievementId);
		}
	}

	static class IncrementAchievementRunnable implements Runnable {
		final String achievementId;
		final int increment;
		final BxAds bxAds;

		IncrementAchievementRunnable(BxAds bxAds, int increment, String achievementId) {
			this.bxAds = bxAds;
			this.increment = increment;
			this.achievementId = achievementId;
		}

		public void run() {
			// A zero or negative increment is dropped without any call; only positive increments are
			// forwarded.
			if (this.increment > 0) {
				this.bxAds._mainActivityGoogleServices.googleServicesUnlockIncrementalAchievement(this.achievementId, this.increment);
			}
		}
	}
}
