class BxAds$30
implements Runnable {
    final String val$achievementId;
    final int val$increment;
    final BxAds this$0;

    BxAds$30(BxAds bxAds, int increment, String achievementId) {
        this.this$0 = bxAds;
        this.val$increment = increment;
        this.val$achievementId = achievementId;
    }

    public void run() {
        // A zero or negative increment is dropped without any call; only positive increments are
        // forwarded.
        if (this.val$increment > 0) {
            this.this$0._mainActivityGoogleServices.googleServicesUnlockIncrementalAchievement(this.val$achievementId, this.val$increment);
        }
    }
}
