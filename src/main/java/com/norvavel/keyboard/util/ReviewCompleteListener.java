/*
 * Logs through Timber that a review flow has finished, with the ReviewInfo appended.
 * ReviewFlowListener attaches it to the task returned by launchReviewFlow.
 */
package com.norvavel.keyboard.util;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import timber.log.Timber;

/**
 * レビューフローの完了をログに出します。
 */
public final class ReviewCompleteListener implements OnCompleteListener<Void> {

  /**
   * Review 情報
   */
  final ReviewInfo info;

  public ReviewCompleteListener(ReviewInfo info) {
    this.info = info;
  }

  @Override
  public final void onComplete(Task<Void> it) {
    // Logs on every completion, whether the task succeeded or not.
    Timber.d("@@ Review launched!!!\n" + info);
  }

}
