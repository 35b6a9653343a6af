package com.google.android.play.core.tasks;

/** Stand-in for Play Core's task: here every task is already complete, so listeners run at once. */
public class Task<ResultT> {
  private final boolean successful;
  private final ResultT result;

  public Task(boolean successful, ResultT result) {
    this.successful = successful;
    this.result = result;
  }

  public boolean isSuccessful() {
    return successful;
  }

  public ResultT getResult() {
    if (!successful) {
      throw new IllegalStateException("The task failed");
    }
    return result;
  }

  public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
    if (successful) {
      // Runs at once on the caller's thread, where Play Core uses the main thread.
      listener.onSuccess(result);
    }
    return this;
  }

  public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
    listener.onComplete(this);
    return this;
  }
}
