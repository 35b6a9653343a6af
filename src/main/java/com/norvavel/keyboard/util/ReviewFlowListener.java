package com.norvavel.keyboard.util;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/**
 * レビュー情報を受け取ったらレビューフローを開始します。
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {

  final ReviewManager reviewManager;
  final Activity activity;
  public ReviewFlowListener(ReviewManager reviewManager, Activity activity) {
    this.reviewManager = reviewManager;
    this.activity = activity;
  }

  /**
   * The review flow starts only when flow.isSuccessful() holds. Otherwise no review is launched and the
   * result is never read.
   */
  @Override
  public final void onComplete(Task<ReviewInfo> flow) {
    if (flow.isSuccessful()) {
      ReviewInfo reviewInfo = flow.getResult();
      // The same ReviewInfo is handed on so it can be logged when the flow completes.
      reviewManager.launchReviewFlow(activity, reviewInfo)
          .addOnCompleteListener(new ReviewCompleteListener(reviewInfo));
    }
  }

}
