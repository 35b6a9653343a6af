/*
 * Turns a tag into its display label from the tag_labels string array, using the tag's index from
 * AppApplication.companion. Tags with a negative index are returned unchanged.
 */
package com.norvavel.keyboard.util;

import com.norvavel.keyboard.AppApplication;
import com.norvavel.keyboard.R;

public class TagLabelResolver {

  /**
   * タグのラベルを取得します。
   *
   * @param tag タグ
   * @return タグラベル
   */
  public static String getTagLabel(String tag) {
    AppApplication.Companion companion =
        AppApplication.companion;

    int index = companion.indexOfTag(tag);

    String tagLabel;
    if (index >= 0) {
      // Assumes tag_labels has the same order as the tags behind indexOfTag. An index past the
      // array's end throws.
      tagLabel = companion.getContext().getResources().getStringArray(R.array.tag_labels)[index];
    } else {
      tagLabel = tag;
    }

    return tagLabel;
  }
}
