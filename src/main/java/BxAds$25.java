/**
 * Captures leaderboardId when created and forwards it to show that leaderboard.
 */
class BxAds$25
implements Runnable {
    final BxAds this$0;
    final String val$leaderboardId;

    BxAds$25(BxAds bxAds, String leaderboardId) {
        this.this$0 = bxAds;
        this.val$leaderboardId = leaderboardId;
    }

    public void run() {
        this.this$0._mainActivityGoogleServices.googleServicesShowLeaderboard(this.val$leaderboardId);
    }
}
