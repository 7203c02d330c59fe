/**
 * Captures achievementId and forwards it to unlock that achievement.
 */
class BxAds$29
implements Runnable {
    final String val$achievementId;
    final BxAds this$0;

    BxAds$29(BxAds bxAds, String achievementId) {
        this.this$0 = bxAds;
        this.val$achievementId = achievementId;
    }

    public void run() {
        this.this$0._mainActivityGoogleServices.googleServicesUnlockAchievement(this.val$achievementId);
    }
}
