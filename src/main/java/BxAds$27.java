class BxAds$27
implements Runnable {
    final BxAds this$0;
    final String val$leaderboardId;
    final int val$score;

    BxAds$27(BxAds bxAds, int score, String leaderboardId) {
        this.this$0 = bxAds;
        this.val$score = score;
        this.val$leaderboardId = leaderboardId;
    }

    public void run() {
        // Scores of zero or below are dropped, so only positive scores are submitted.
        if (this.val$score > 0) {
            this.this$0._mainActivityGoogleServices.googleServicesSubmitScore(this.val$leaderboardId, this.val$score);
        }
    }
}
