package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

/**
 * Stand-in for Play Core's review manager. There is no store here: a review request fails, unless
 * a test lets it succeed.
 */
public class ReviewManager {
  private static boolean available;

  /** For tests only. */
  public static void setAvailable(boolean value) {
    available = value;
  }

  public Task<ReviewInfo> requestReviewFlow() {
    // The outcome is the static flag, not a request to the store.
    return new Task<>(available, available ? new ReviewInfo() : null);
  }

  public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
    return new Task<>(true, null);
  }
}
