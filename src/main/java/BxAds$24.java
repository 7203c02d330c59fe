/**
 * Runnable that starts sign-in through its nested runnable.
 */
class BxAds$24
implements Runnable {
    final BxAds this$0;

    BxAds$24(BxAds bxAds) {
        this.this$0 = bxAds;
    }

    public void run() {
        new BxAds$24$1(this).run();
    }
}
